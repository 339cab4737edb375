/*
 * Runs the device-search screen. onResume stores the Wi-Fi SSID and password, restarts a Timer
 * that broadcasts a search intent, and shows the "Searching..." dialog. getSearchDevice scans by
 * product id through XlinkAgent, keeps found devices unique by MAC address in devices, pushes the
 * list to the view and hides the dialog once the list is non-empty. startSimpleConfig and
 * disposeConnectSpecifiedWiFi send the credentials through XLinkRestClient, and stopConfigWifi
 * cancels the timer and resets the config counters. The package-private context, sp and x fields
 * must be set before use, as SearchBedsPresenter_ does.
 */
package com.belririo.rondurewifi.persistent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.belririo.rondurewifi.activity.iview.ISearchBedsView;
import com.belririo.rondurewifi.utils.AlertDialogUtils;
import com.belririo.rondurewifi.utils.CommonUtils;
import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.X;
import com.belririo.rondurewifi.utils.XLinkRestClient;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.listener.ScanDeviceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchBedsPresenter {
    private static final String TAG = SearchBedsPresenter.class.getSimpleName();

    /**
     * Must be an Activity for isConnectionAp, showDialogNow and dismissDialogNow, which cast it.
     */
    Context context;
    SPUtils_ sp;
    X x;
    private ISearchBedsView iSearchBedsView;
    private String ssid, wifiPassword;
    private XDevice xDevice;
    /**
     * Created lazily by getDevices; cleanList replaces it with a new empty list.
     */
    private List<XDevice> devices;
    /**
     * Limits configureAction to one run until stopConfigWifi clears it.
     */
    private boolean isStartSimpleConfig = false;
    private Timer timer;

    public void setISearchBedsView(ISearchBedsView i) {
        this.iSearchBedsView = i;
    }

    public List<XDevice> getDevices() {
        if(devices==null)devices = new ArrayList<>();
        return devices;
    }

    public SearchBedsPresenter() {
    }

    /**
     * Cancels any earlier timer before creating a new one, so repeated calls keep a single
     * broadcaster running.
     */
    public void onResume(String ssid, String wifi_password) {
        this.ssid = ssid;
        this.wifiPassword = wifi_password;
        try {
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // periodically ask the receiver to trigger a device search
            timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   // Skips the broadcast once stopConfigWifi has cleared the
                                   // field. The first run comes after 100 ms, then one every 2000
                                   // ms.
                                   if (timer != null) {
                                       context.sendBroadcast(new Intent("com.rondruewifi.searchdevice"));
                                   }
                               }
                           }
                    , 100, 2000);
            showDialogNow();
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * fastConfig is post-incremented, so configWifi is sent on the first six calls (counter 0
     * through 5) until stopConfigWifi sets it back to 0.
     */
    public void startSimpleConfig() {
        if(isConnectionAp() && !isStartSimpleConfig){
             configureAction();
            isStartSimpleConfig = true;
        }
        if(fastConfig++<=5)
        XLinkRestClient.configWifi(context, ssid, wifiPassword);
    }
    private int fastConfig = 0;
    public boolean isConnectionAp() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (wifiManager.getConnectionInfo() == null) {
                return false;
            }
            try {
                // The cast to Activity sits inside the try, so a non-Activity context ends in the
                // catch and then returns false.
                String name = CommonUtils.getWIFISSID((Activity) context);
                if (name != null) {
                    // True for any SSID shorter than 8 characters, or a longer one not starting
                    // with "BelririoAp"; false when no SSID is read or on error.
                    return name.length() >= 8 && !name.startsWith("BelririoAp") || name.length() < 8;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Resets both counters, so the next startSimpleConfig runs configureAction once again and
     * sends up to six more requests.
     */
    public void stopConfigWifi() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isStartSimpleConfig = false;
        fastConfig = 0;
        XLinkRestClient.stopConfigs();
    }

    private void configureAction() {
    }

    public void subscribeDevice(XDevice xd){
        xDevice = xd;
        x.subscribe(xd);
    }

    /**
     * The listener runs once per device found. A device whose MAC is already in the list is not
     * added again, and the dialog is dismissed whenever the list is non-empty.
     */
    public void getSearchDevice() {
        int rs = XlinkAgent.getInstance().scanDeviceByProductId("YOUR_XLINK_PRODUCT_ID", new ScanDeviceListener() {
            @Override
            public void onGotDeviceByScan(XDevice device) {
                try {
                    Log.d("+++++收索到设备：" ,new Gson().toJson(device));
                    if (!isDeviceExist(device))
                    {
                        devices.add(device);
                        iSearchBedsView.refreshSearchBedAdapter(devices);
                    }
                    if (devices.size() > 0) {
                        AlertDialogUtils.dismissSearch();
                        isShowDialog = false;
                    } else {
                        showDialogNow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // rs is the scan call's return code. 0 does nothing, and -4 logs and restarts the agent
        // only when CommonUtils.isWifi reports Wi-Fi. Other negative codes are only logged, and
        // positive codes are ignored.
        switch (rs) {
            case 0:
                break;
            case -1:
                Log.d(TAG, "+++++调用扫描失败,错误代码：" + rs + "+++++");
                break;
            case -2:
                Log.d(TAG, "+++++调用扫描失败,错误代码：" + rs + "+++++");
                break;
            case -3:
                Log.d(TAG, "+++++调用扫描失败,错误代码：" + rs + "+++++");
                break;
            case -4:
                Log.d(TAG, "+++++未开启局域网服务+++++");
                if(CommonUtils.isWifi(context)){
                    XlinkAgent.getInstance().start();
                }
                break;
            case -5:
                Log.d(TAG, "+++++调用扫描失败,错误代码：" + rs + "+++++");
                break;
            case -6:
                Log.d(TAG, "+++++调用扫描失败,错误代码：" + rs + "+++++");
                break;
            case -10:
                Log.d(TAG, "+++++手机无网络/wifi环境+++++");
                break;
            default:
                if (rs < 0)
                Log.d(TAG, "+++++调用扫描失败,错误代码：" + rs + "+++++");
        }
    }

    /**
     * Linear scan comparing MAC strings with equals; the incoming device's MAC must be non-null.
     */
    private boolean isDeviceExist(XDevice device) {
        boolean result = false;
        for (int i = 0; i < devices.size(); i++) {
            if (device.getMacAddress().equals(devices.get(i).getMacAddress())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void save(String macAddress) {
        sp.xDevice().put(macAddress);
    }

    /**
     * Closes the search dialog first, then maps a subscription status to the view. 0 opens the
     * main activity, 110 and -100 show the offline toast, and any other value shows the retry
     * toast.
     */
    public void subscribe(int idx) {
        try {
            AlertDialogUtils.dismissSearch();
            isShowDialog = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.e("+++++xlxink", "Status=" + idx);
            switch (idx) {
                case 0:
                    iSearchBedsView.forwardMainActivity();
                    break;
                case 110:
                case -100:
                    iSearchBedsView.showToast("Device is offline,please wait for a while and click again.");
                    break;
                default:
                    iSearchBedsView.showToast("Please wait for a while and click again.");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setWifiEnabled up to three times with a 500 ms sleep after each, so it can block the
     * caller for about 1.5 s. It returns true once the state matches, and returns true at once if
     * the state already matched.
     */
    private boolean wifiSwitch(Context context, boolean enable) {
        boolean result = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled() != enable) {
            for (int i = 0; i != 3; i++) {
                wifiManager.setWifiEnabled(enable);
                SystemClock.sleep(500);
                if (wifiManager.isWifiEnabled() == enable) {
                    result = true;
                    break;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * WPA is checked first, so a capabilities string naming both WPA and WEP gives 2. WEP alone
     * gives 1, and anything else gives 0.
     */
    private int getType(ScanResult s) {
        int result = 0;
        if (s.capabilities.contains("WPA")) {
            result = 2;
        } else if (s.capabilities.contains("WEP")) {
            result = 1;
        }
        return result;
    }

    /**
     * Only the CONNECTED state sends configWifi with the stored ssid and password; the other
     * branches take no action.
     */
    public void disposeConnectSpecifiedWiFi(Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
        } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
            Log.d(TAG, "*****发送配网请求");
            XLinkRestClient.configWifi(context, ssid, wifiPassword);
        } else {
            NetworkInfo.DetailedState state = info.getDetailedState();
            if (state == NetworkInfo.DetailedState.CONNECTING) {
            } else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
            } else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            } else if (state == NetworkInfo.DetailedState.FAILED) {
            }
        }
    }


    /**
     * Tracks whether the search dialog is up. getSearchDevice, subscribe and cleanList also clear
     * it after AlertDialogUtils.dismissSearch.
     */
    private boolean isShowDialog = false;

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public void showDialogNow(){
        if (!isShowDialog() && !((Activity) context).isFinishing()) {
            iSearchBedsView.showDialog("Searching...", true);
            setShowDialog(true);
        }
    }

    public void dismissDialogNow(){
        if (isShowDialog() && !((Activity) context).isFinishing()) {
            iSearchBedsView.dismissDialog();
            setShowDialog(false);
        }
    }

    /**
     * Empties and replaces the list, refreshes the view and reshows the dialog. onResume then
     * restarts the timer with the saved credentials, and its own showDialogNow call does nothing
     * because isShowDialog is already true.
     */
    public void cleanList() {
        try {
            AlertDialogUtils.dismissSearch();
            isShowDialog = false;
            devices.clear();
            devices = new ArrayList<>();
            iSearchBedsView.refreshSearchBedAdapter(devices);
            showDialogNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            onResume(ssid,wifiPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
