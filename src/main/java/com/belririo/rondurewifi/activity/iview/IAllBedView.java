/*
 * Callbacks a presenter drives on the all-beds screen: device lists arrive as JSON, plus bind or
 * change dialogs and messages.
 */
package com.belririo.rondurewifi.activity.iview;

import io.xlink.wifi.sdk.XDevice;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IAllBedView {

    void forwardConnectedBedActivity();

    void refreshView(JSONArray jAllDevice);

    void showBindDialog(JSONObject device);

    void showChangeDialog(XDevice xDevice);

    void hintMessage(String content);

}
