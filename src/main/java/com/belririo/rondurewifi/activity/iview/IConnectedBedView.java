/*
 * Lets a presenter fill a Wi-Fi list, read the entered credentials and start a bed search.
 */
package com.belririo.rondurewifi.activity.iview;

public interface IConnectedBedView {

    void setWiFiList(String[] wifiList);

    String getWiFi();

    String getWifiPassword();

    void forwardSearchBeds(String wiFi, String password);

    void hintMessage(String content);

}
