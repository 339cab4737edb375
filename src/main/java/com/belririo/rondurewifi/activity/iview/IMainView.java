/*
 * Callbacks for requesting the SSID and showing the device ID, vibration state, the remote and
 * toasts.
 */
package com.belririo.rondurewifi.activity.iview;

public interface IMainView {

    void requestSSID();

    void setDeviceID(String string);

    void setVibrator(boolean b);

    void vibratorChangeListener();

    void showRemote();

    void showToast(String str);
}
