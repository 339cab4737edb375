/*
 * Receives refreshed network names and opens the password page for a chosen one.
 */
package com.belririo.rondurewifi.activity.iview;

import java.util.ArrayList;

public interface ISelectWifiView {

    void refreshWifiLists(ArrayList<String> wifiLists);

    void goToPasswordsPageWithName(String wifiName);
}
