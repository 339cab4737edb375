/*
 * Handles session and Wi-Fi bookkeeping for the main screen on top of SPUtils_ preferences. init
 * must run first to attach the IMainView that the display methods use. refresh re-sends the stored
 * email and password through XLinkRestClient, and disposeRefresh saves the returned tokens.
 * showDeviceID reads the saved device record, and disposeWifiSSID and disposeWifiSSID2 keep a JSON
 * array of distinct Wi-Fi names in the ssids preference.
 */
package com.belririo.rondurewifi.persistent;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.belririo.rondurewifi.activity.iview.IMainView;
import com.belririo.rondurewifi.utils.CommonUtils;
import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.XLinkRestClient;

import io.xlink.wifi.sdk.XDevice;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPersistent {
    private static final String TAG = MainPersistent.class.getSimpleName();
    IMainView iMainView;
    SPUtils_ sp;
    Context context;

    /**
     * Stores the view used by every later display call, so it must run before showDeviceID or
     * disposeWifiSSID.
     */
    public void init(IMainView iMainView) {
        this.iMainView = iMainView;
        iMainView.requestSSID();
        // 初始化震动
        iMainView.setVibrator(sp.isVibrator().get());
    }

    public void refresh() {
        try {
            JSONObject json = new JSONObject();
            // These read the credentials that LoginPersistent.disposeLogin stored.
            json.put("email", sp.loginName().get());
            json.put("password", sp.password().get());
            json.put("corp_id", "YOUR_CORP_ID");// 这里替换为真实的corp_id
            json.put("resource", "1");
            XLinkRestClient.refresh(context, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void disposeRefresh(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Same token save as after login, but without the credentials or navigation; a missing
            // key skips both the save and setAccessToken.
            sp.edit().userID().put(json.getInt("user_id")).authorize().put(json.getString("authorize"))
                    .accessToken().put(json.getString("access_token"))
                    .refreshToken().put(json.getString("refresh_token")).apply();
            XLinkRestClient.setAccessToken(json.getString("access_token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showDeviceID() {
        try {
            // 设置设备id
            if (!StringUtils.isEmpty(sp.xDevice().get())) {
                // The stored string is Gson JSON of an XDevice; if parsing fails or the MAC can't
                // be read from the result, the catch shows an empty ID instead.
                XDevice xDevice = new Gson().fromJson(sp.xDevice().get(), XDevice.class);
                iMainView.setDeviceID(xDevice.getMacAddress());
            } else {
                iMainView.setDeviceID("");
            }
        } catch (Exception e) {
            iMainView.setDeviceID("");
        }
    }

    public void logout() {
        // 清空用户信息
        sp.clear();
    }

    /**
     * The cast requires context to be an Activity, and any other Context type throws
     * ClassCastException. The result is appended to the ssids preference only if it is usable and
     * not yet listed.
     */
    public void disposeWifiSSID() {
        // 处理默认的wifi名称
        String ssid = CommonUtils.getWIFISSID((Activity) context);
        if (ssid != null) {
            try {
                // A placeholder name such as "<unknown ssid>" (14 characters) passes both tests,
                // so the user is prompted and nothing is recorded.
                if (ssid.length() > 10 && ssid.contains("unknown ssid")) {
                    iMainView.showToast("Please connect WiFi and open your current location");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty names and names starting with "BelririoAp-" are never added to the list.
        if (!StringUtils.isEmpty(ssid) && !ssid.startsWith("BelririoAp-")) {
            String ssids = sp.ssids().get();
            if (!StringUtils.isEmpty(ssids)) {
                JsonArray array = new Gson().fromJson(ssids, JsonArray.class);
                // Linear scan for an exact, case-sensitive match; a name already present leaves
                // the preference unchanged. Example: a stored ["Home"] with ssid "Office" becomes
                // ["Home","Office"], while ssid "Home" writes nothing.
                for (int i = 0; i < array.size(); i++) {
                    if (ssid.equals(array.get(i).getAsString())) {
                        return;
                    }
                }
                array.add(ssid);
                sp.ssids().put(array.toString());
            } else {
                // No list is saved yet, so a new one-element array is started.
                JsonArray array = new JsonArray();
                array.add(ssid);
                sp.ssids().put(new Gson().toJson(array));
            }
        }
    }

    /**
     * Identical to disposeWifiSSID, except that an unknown SSID returns without showing a toast.
     */
    public void disposeWifiSSID2() {
        // 处理默认的wifi名称
        String ssid = CommonUtils.getWIFISSID((Activity) context);
        if (ssid != null) {
            try {
                if (ssid.length() > 10 && ssid.contains("unknown ssid")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(ssid) && !ssid.startsWith("BelririoAp-")) {
            String ssids = sp.ssids().get();
            if (!StringUtils.isEmpty(ssids)) {
                JsonArray array = new Gson().fromJson(ssids, JsonArray.class);
                for (int i = 0; i < array.size(); i++) {
                    if (ssid.equals(array.get(i).getAsString())) {
                        return;
                    }
                }
                array.add(ssid);
                sp.ssids().put(array.toString());
            } else {
                JsonArray array = new JsonArray();
                array.add(ssid);
                sp.ssids().put(new Gson().toJson(array));
            }
        }
    }

    public void setVibrator(boolean isOpen) {
        sp.isVibrator().put(isOpen);
    }
}
