/*
 * Presenter for picking a Wi-Fi network and starting the bed search. setWifiList fills the view's
 * list from the SSIDs saved in preferences, or else from the current network, and always puts a
 * placeholder entry first. searchBeds refuses that placeholder and requires a Wi-Fi connection; on
 * Android M and later it also needs location permissions before it forwards the SSID and password.
 * init sets the view but not permissionsUtils, so setIConnectedBedView must also run before
 * searchBeds or disposeRequestPermissionsResult.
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

public class ConnectedBed2Presenter {
    SPUtils_ sp;
    Context context;
    private static final int requestCode = 1000;

    private PermissionsUtils permissionsUtils;

    private IConnectedBedView iConnectedBedView;

    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Entries shown by the view; index 0 is the placeholder that searchBeds rejects.
     */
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
        // This text must match the placeholder written in setWifiList exactly, or choosing the
        // placeholder would start a search.
        if(wifi.equals("----- Select Wi-Fi -----")){
            iConnectedBedView.hintMessage("Please select Wi-Fi.");
            return;
        }
        if(CommonUtils.isWifi(context)){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // The presenter's context, not the activity argument, is cast to Activity here, so
                // the context must be an Activity.
                permissionsUtils.requestPermissions(((Activity)context), permissions, requestCode, new PermissionsUtils.OnRequestPermissions() {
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
     * The SSID and password are read when the result arrives, so the search uses whatever the view
     * holds at that moment.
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
     * Shows one hint for each rejected entry, so two rejected location permissions show the same
     * message twice; permissions that are not listed show nothing.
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
     * Example: saved ["Home","Office"] gives the placeholder, Home, Office. With nothing saved,
     * the current SSID is listed and saved as a one-item array. An unknown SSID gives only the
     * placeholder and saves nothing. A null SSID leaves assids as it was, which is null on the
     * first call.
     */
    public void setWifiList() {
        String ssids=sp.ssids().get();
        JsonArray jsonArray = new Gson().fromJson(ssids, JsonArray.class);
        if (jsonArray == null||(jsonArray != null && jsonArray.size() == 0)) {
            String ssid = CommonUtils.getWIFISSID((Activity) context);

            if (ssid != null && (ssid.length() > 10) && ssid.contains("unknown ssid")) {
                this.assids = new String[1];
                assids[0] = "----- Select Wi-Fi -----";
            } else if (ssid != null) {
                this.assids = new String[2];
                assids[0] = "----- Select Wi-Fi -----";
                assids[1] = ssid;
                JsonArray w = new JsonArray();
                w.add(ssid);
                sp.ssids().put(w.toString());
            }
        } else {
            assids = new String[jsonArray.size() + 1];
            assids[0] = "----- Select Wi-Fi -----";
            for (int i = 0; i < jsonArray.size(); i++) {
                assids[i + 1] = jsonArray.get(i).getAsString();
            }
        }
        iConnectedBedView.setWiFiList(assids);
    }

    /**
     * Sets the view and fills the list; permissionsUtils stays unset until setIConnectedBedView
     * runs.
     */
    public void init( IConnectedBedView view) {
        this.iConnectedBedView=view;
        setWifiList();
    }
}
