/*
 * Presenter for picking a Wi-Fi network and starting the bed search. setWifiList builds the view's
 * list from the SSIDs saved in preferences, or from the current network, behind a placeholder
 * entry. searchBeds refuses the placeholder and needs a Wi-Fi connection; on Android M and later
 * it also needs storage and location permissions before it forwards the SSID and password to the
 * view. setIConnectedBedView must run before searchBeds, since it creates permissionsUtils.
 */
package com.belririo.rondurewifi.persistent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.belririo.rondurewifi.activity.iview.IConnectedBedView;
import com.belririo.rondurewifi.utils.CommonUtils;
import com.belririo.rondurewifi.utils.PermissionsUtils;
import com.belririo.rondurewifi.utils.SPUtils_;

public class ConnectedBedPresenter {
    SPUtils_ sp;
    Context context;
    private static final int requestCode = 1000;

    private PermissionsUtils permissionsUtils;

    private IConnectedBedView iConnectedBedView;

    /**
     * Both storage and location are requested, so either hint in showRejectHint can appear.
     */
    private String[] permissions = new String[]{

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private String[] assids;
    public void setIConnectedBedView(IConnectedBedView iConnectedBedView){
        this.iConnectedBedView=iConnectedBedView;
        permissionsUtils = new PermissionsUtils();
    }

    public boolean checkWifi() {
        if(CommonUtils.isWifi(context)){
            return true;
        }
        return false;
    }

    public void searchBeds(Activity activity) {
        String wifiPassword=iConnectedBedView.getWifiPassword();
        final String wifi = iConnectedBedView.getWiFi();
        // Must equal the placeholder in setWifiList, which in this class reads "WiFi" without the
        // hyphen.
        if(wifi.equals("----- Select WiFi -----")){
            iConnectedBedView.hintMessage("Please select Wi-Fi.");
            return;
        }
        if(CommonUtils.isWifi(context)){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // The activity argument is used for the request; context serves only the Wi-Fi
                // check.
                permissionsUtils.requestPermissions(activity, permissions, requestCode, new PermissionsUtils.OnRequestPermissions() {
                    @Override
                    public void onReject(String[] permission) {
                        showRejectHint(permission);
                    }

                    @Override
                    public void onSuccess() {
                        iConnectedBedView.forwardSearchBeds(wifi ,wifiPassword);
                    }
                });
            }else{
                iConnectedBedView.forwardSearchBeds(wifi ,wifiPassword);
            }
        }else {
            iConnectedBedView.hintMessage("Please connect your bed's Wi-Fi");
        }
    }

    /**
     * The SSID and password are read when the result arrives, not when searchBeds ran.
     */
    public void disposeRequestPermissionsResult(int code,String[] permission,int[] grantResults ) {
        final String wifiPwd = iConnectedBedView.getWifiPassword();
        final String wifi = iConnectedBedView.getWiFi();
        permissionsUtils.requestPermissionsResult(code, permission, grantResults, new PermissionsUtils.OnRequestPermissions() {
            @Override
            public void onReject(String[] permission) {
                showRejectHint(permission);
            }

            @Override
            public void onSuccess() {

                iConnectedBedView.forwardSearchBeds(wifi,wifiPwd);
            }
        });

    }

    /**
     * Shows one hint for each rejected entry, so rejecting both storage permissions repeats the
     * same message.
     */
    public void showRejectHint(String[] str) {

        for (int i = 0; i < str.length; i++) {
            switch (str[i]) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    iConnectedBedView.hintMessage("You need to manually allow the application to read and write external storage permissions");
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    iConnectedBedView.hintMessage("You need to manually allow the application to get the location permissions");
                    break;

            }

        }
    }
    /**
     * Example: saved ["Home"] gives the placeholder, Home. With nothing saved, the current SSID is
     * added and stored as a one-item array. An unknown SSID gives only the placeholder, and a null
     * SSID leaves assids unchanged. context must be an Activity because of the cast.
     */
    public void setWifiList() {
        String ssids=sp.ssids().get();
        JsonArray jsonArray = new Gson().fromJson(ssids, JsonArray.class);
        if (jsonArray == null||(jsonArray != null && jsonArray.size() == 0)) {
            String ssid = CommonUtils.getWIFISSID((Activity) context);

            if (ssid != null && (ssid.length() > 10) && ssid.contains("unknown ssid")) {
                this.assids = new String[1];
                assids[0] = "----- Select WiFi -----";
            } else if (ssid != null) {
                this.assids = new String[2];
                assids[0] = "----- Select WiFi -----";
                assids[1] = ssid;
                JsonArray w = new JsonArray();
                w.add(ssid);
                sp.ssids().put(w.toString());
            }
        } else {
            assids = new String[jsonArray.size() + 1];
            assids[0] = "----- Select WiFi -----";
            for (int i = 0; i < jsonArray.size(); i++) {
                assids[i + 1] = jsonArray.get(i).getAsString();
            }
        }
        iConnectedBedView.setWiFiList(assids);
    }
}
