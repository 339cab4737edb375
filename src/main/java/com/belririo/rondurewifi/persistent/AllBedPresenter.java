/*
 * Presenter for a user's bed list. requestDevices asks XLinkRestClient for the saved user's
 * devices, and the response string comes back through disposeRequestDevices, which keeps it both
 * as raw JSON in jdevs and as XDevice objects in beds, index for index. Binding writes one device
 * as JSON to preferences, and both isUseing overloads compare MAC addresses against that saved
 * copy. unsubscribe stores deleteIndex so that the no-argument isUseing can later tell whether the
 * removed bed is the bound one. setiAllBedView must run before the permission methods, since it
 * creates permissionsUtils.
 */
package com.belririo.rondurewifi.persistent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belririo.rondurewifi.activity.iview.IAllBedView;
import com.belririo.rondurewifi.utils.PermissionsUtils;
import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.X;
import com.belririo.rondurewifi.utils.XLinkRestClient;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllBedPresenter {
    private static final String TAG = AllBedPresenter.class.getSimpleName();
    /**
     * Set by AllBedPresenter_ in init_, together with sp and x; on an instance built without it,
     * all three stay null.
     */
    Context context;
    SPUtils_ sp;
    X x;
    private IAllBedView iAllBedView;
    private List<XDevice> beds;
    /**
     * Index of the bed last passed to unsubscribe, read by isUseing(); it is 0 until the first
     * unsubscribe.
     */
    private int deleteIndex= 0;

    private PermissionsUtils permissionsUtils;
    /**
     * 1001 here, while the connect and guide presenters use 1000.
     */
    private static final int requestCode = 1001;

    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Starts empty, so showBindDialog(int) before the first response ends in the caught
     * JSONException rather than a null array.
     */
    private JSONArray jdevs = new JSONArray();


    /**
     * True when the given device has the same MAC as the device saved in preferences. When nothing
     * is saved, or the device is null because its record lacks a field, this is always false.
     */
    public boolean isUseing(XDevice xDevice){
        Log.d(TAG, "++++待绑定的设备：" + new Gson().toJson(xDevice));
        if (xDevice != null && !StringUtils.isEmpty(sp.xDevice().get())){
            Log.d(TAG, "++++已绑定的设备：" + sp.xDevice().get());
            XDevice device = new Gson().fromJson(sp.xDevice().get(), XDevice.class);
            if (xDevice.getMacAddress().equals(device.getMacAddress())) return true;
        }
        return false;
    }

    /**
     * Checks the bed at deleteIndex against the bound device; beds must already be loaded and hold
     * a non-null entry at that index.
     */
    public boolean isUseing(){

        Log.e(TAG, "+++index = " + deleteIndex);
        XDevice device = beds.get(deleteIndex);

        if (!StringUtils.isEmpty(sp.xDevice().get())){
            XDevice boundDevice = new Gson().fromJson(sp.xDevice().get(), XDevice.class);
            Log.e(TAG, "+++ now bind:" +  boundDevice.getMacAddress() +"., delete bed:" + device.getMacAddress() );
            if (device.getMacAddress().equals(boundDevice.getMacAddress())){
                return true;
            }
        }
        return false;
    }
    /**
     * Must run before connectNewBed or disposeRequestPermissionsResult, because permissionsUtils
     * is created only here.
     */
    public void setiAllBedView(IAllBedView iAllBedView) {
        this.iAllBedView = iAllBedView;
        permissionsUtils = new PermissionsUtils();
    }

    public void requestDevices() {
       // Nothing is returned here; disposeRequestDevices is the method that takes the response
       // string.
       XLinkRestClient.getDevices(context, sp.userID().get());
    }

    /**
     * Parses the response as a JSON array of device records. A record that json2XDevice cannot
     * convert still adds null to beds, so beds.get(i) and jdevs.getJSONObject(i) always refer to
     * the same record. If the response is not a JSON array, the constructor throws before jdevs is
     * assigned, so the old list stays and the view is not refreshed.
     */
    public void disposeRequestDevices(String result){
        try {
            jdevs = new JSONArray(result);
            beds = new ArrayList<>();
            if (jdevs.length() != 0){
                for(int i=0; i < jdevs.length(); i++){
                    XDevice xDevice = json2XDevice(jdevs.getJSONObject(i));
                    beds.add(xDevice);

                }
            }
            // The view gets the raw array, not the converted beds.
            iAllBedView.refreshView(jdevs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the device to preferences first, then connects from the saved copy, so the connection
     * always matches what is stored. A record that lacks a field is not bound.
     */
    public void bindDevice(JSONObject jdev){
        XDevice xDevice = json2XDevice(jdev);
        if (xDevice == null) return;
        sp.xDevice().put(new Gson().toJson(xDevice));

        try {
            if(!StringUtils.isEmpty(sp.xDevice().get())){
                XDevice device = new Gson().fromJson(sp.xDevice().get(), XDevice.class);
                x.connectDevice(device);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    public void unbindDevice(){

        // An empty string is what the isEmpty checks in isUseing and bindDevice read as nothing
        // bound.
        sp.xDevice().put("");
    }

    public void unsubscribe(int index) {
        // beds must be loaded and index in range. A null entry returns early without changing
        // deleteIndex.
        if (beds.get(index) == null) return;
        deleteIndex = index;
        // deleteIndex is recorded before the request, so a later isUseing() checks this same bed.
        XLinkRestClient.unsubscribeDevice(context, beds.get(index).getDeviceId(), sp.userID().get());



    }

    public void showChangeDeviceNameDialog(XDevice device) {
        iAllBedView.showChangeDialog(device);
    }

    public void showBindDialog(JSONObject jdev){
        iAllBedView.showBindDialog(jdev);
    }

    /**
     * Looks up the raw record at the list index. An already bound device gets no dialog, and an
     * index outside jdevs is caught and logged.
     */
    public void showBindDialog(int index){
        try {
            JSONObject jdev = jdevs.getJSONObject(index);
            if (isUseing(json2XDevice(jdev))) return;
            iAllBedView.showBindDialog(jdev);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void changeDeviceName(XDevice device,String deviceName) {
        XLinkRestClient.changeDeviceName(context, String.valueOf(device.getDeviceId()), deviceName);
    }

    /**
     * The result is ignored; the whole list is requested again to show the new name.
     */
    public void disposeChangeDeviceName(String result) {
        requestDevices();
    }
    public List<XDevice> getBeds() {
        // Creates an empty list on demand so callers before the first response never get null; the
        // next disposeRequestDevices replaces it.
        if(beds == null) beds = new ArrayList<>();
        return beds;
    }
    /**
     * Converts one server record into the wrapper {"protocol":1,"device":{...}} passed to
     * XlinkAgent.JsonToDevice. Fields are renamed (mac to macAddress, id to deviceID, and so on)
     * and version is fixed at 2. A missing or non-numeric field makes getInt or getString throw,
     * which is caught, so the result is null.
     */
    private XDevice json2XDevice(JSONObject device){
        XDevice xDevice = null;
        try {
            int mcuVersion = device.getInt("mcu_version");
            int firmwareVersion = device.getInt("firmware_version");
            String macAddress =  device.getString("mac");
            String productId = device.getString("product_id");
            int deviceId =device.getInt("id");
            int accessKey = device.getInt("access_key");
            JSONObject deviceJson = new JSONObject();
            deviceJson.put("protocol", 1);

            JSONObject data = new JSONObject();
            data.put("macAddress", macAddress);
            data.put("deviceID", deviceId);
            data.put("version", 2);
            data.put("mcuHardVersion", mcuVersion);
            data.put("mucSoftVersion", firmwareVersion);
            data.put("productID", productId);
            data.put("accesskey", accessKey);
            deviceJson.put("device", data);
            xDevice = XlinkAgent.JsonToDevice(deviceJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  xDevice;
    }


    /**
     * On Android M and later, the location permissions are requested at runtime before the connect
     * screen opens, and a rejection only shows a hint. Older versions forward at once.
     */
    public void connectNewBed(Activity activity){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            permissionsUtils.requestPermissions(activity, permissions, requestCode, new PermissionsUtils.OnRequestPermissions() {
                @Override
                public void onReject(String[] permission) {
                    iAllBedView.hintMessage("You need to manually allow the application to get the location permissions");
                }

                @Override
                public void onSuccess() {
                    iAllBedView.forwardConnectedBedActivity();
                }
            });
        }else{
            iAllBedView.forwardConnectedBedActivity();
        }
    }

    /**
     * Passes a permission result to PermissionsUtils with the same two outcomes as connectNewBed.
     */
    public void disposeRequestPermissionsResult(int code,String[] permission,int[] grantResults ) {
        permissionsUtils.requestPermissionsResult(code, permission, grantResults, new PermissionsUtils.OnRequestPermissions() {
            @Override
            public void onReject(String[] permission) {
                iAllBedView.hintMessage("You need to manually allow the application to get the location permissions");
            }

            @Override
            public void onSuccess() {

                iAllBedView.forwardConnectedBedActivity();
            }
        });

    }

}
