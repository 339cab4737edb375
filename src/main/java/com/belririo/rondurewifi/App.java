/*
 * Ties the XLink SDK connection to the app's foreground state. Coming to the foreground
 * re-initializes and starts the agent, logs in with stored credentials and reconnects the saved
 * device; going to the background stops the agent and both SDK services. The listener callbacks
 * log status and, only while in the foreground, restart the agent or log in again. Pipe data from
 * devices is rebroadcast inside this package for other components to receive.
 */
package com.belririo.rondurewifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belririo.rondurewifi.utils.AppStateTracker;
import com.belririo.rondurewifi.utils.CommonUtils;
import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.X;
import com.belririo.rondurewifi.utils.XlinkUtils;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.XlinkTcpService;
import io.xlink.wifi.sdk.XlinkUdpService;
import io.xlink.wifi.sdk.bean.DataPoint;
import io.xlink.wifi.sdk.bean.EventNotify;
import io.xlink.wifi.sdk.listener.XlinkNetListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;

@EApplication
public class App extends MultiDexApplication implements XlinkNetListener {

    private static final String TAG = App.class.getSimpleName();

    /**
     * Assigned in onCreate, so getApp returns null before the application is created.
     */
    private static App app;

    /**
     * Holds the user id, auth token and saved device JSON read on foreground and in onDisconnect.
     */
    @Pref
    SPUtils_ sp;
    @Bean
    X x;

    @Override
    public void onCreate() {
        super.onCreate();

        app = this;
        // Each step below sits in its own try so one failing step does not skip the rest; init
        // runs first because the later steps go through getInstance.
        try {
            AppStateTracker.track(app, new AppStateTracker.AppStateChangeListener() {
                @Override
                public void appTurnIntoForeground() {    // 进入前台运行
                    Log.e("9999", "appTurnIntoForeground" + CommonUtils.isAppOnForeground(App.this.getApplicationContext()));
                    try {
                        XlinkAgent.init(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        XlinkAgent.getInstance().addXlinkListener(app);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        XlinkAgent.getInstance().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Logs in with whatever is stored, without the userID != 0 and non-empty
                        // token check that onDisconnect applies.
                        XlinkAgent.getInstance().login(sp.userID().get(), sp.authorize().get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The device is stored as Gson JSON; an empty string skips reconnecting.
                        // Only JsonSyntaxException is caught here.
                        if (!StringUtils.isEmpty(sp.xDevice().get())) {
                            x.connectDevice(new Gson().fromJson(sp.xDevice().get(), XDevice.class));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    try {
                        // These flags are set to false here and to true in appTurnIntoBackGround,
                        // so they track the foreground state.
                        XlinkUdpService.c_2 = false;
                        XlinkTcpService.h = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void appTurnIntoBackGround() {    // 进入后台运行
                    Log.e("9999", "appTurnIntoBackGround");
                    Log.e("++++isshow", " " + CommonUtils.isAppOnForeground(App.this.getApplicationContext()));
                    // The flags are set before the agent and the UDP and TCP services are stopped;
                    // foreground brings them back through start.
                    try {
                        XlinkUdpService.c_2 = true;
                        XlinkTcpService.h = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        XlinkAgent.getInstance().stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        App.this.stopService(new Intent(App.this.getApplicationContext(), XlinkUdpService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        App.this.stopService(new Intent(App.this.getApplicationContext(), XlinkTcpService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static App getApp() {
        return app;
    }


    @Override
    public void onStart(int err) {

        Log.d(TAG, "+++++XlinkNetListener onStart+++++");
        // True only when an active network exists and reports itself available.
        boolean netAvailable = false;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                netAvailable = true;
            }
        }
        // Example: err 0 logs "network available"; err 5 with no active network logs "failed to
        // connect to server"; err -2, or any nonzero err while a network is up, logs "network
        // unavailable".
        if(err == 0){
            Log.d(TAG, "+++++网络可用+++++");
        }else if(err != -2 && !netAvailable){
            Log.d(TAG, "+++++连接到服务器失败，请检查网络连接+++++");
        }else{
            Log.d(TAG, "+++++网络不可用，请检查网络连接+++++");
        }
    }

    @Override
    public void onLogin(int err) {
        if(err == 0){
            Log.d(TAG, "+++++云端网络已可用+++++");
        }else if(err != -2 && !XlinkUtils.isConnected() ){
            Log.d(TAG, "+++++连接到服务器失败，请检查网络连接+++++");
        }else{
            Log.d(TAG, "+++++网络不可用，请检查网络连接+++++");
        }
    }

    @Override
    public void onLocalDisconnect(int err) {
        try {
            Log.e("++ onLocalDisconnect", "+" + CommonUtils.isAppOnForeground(this));
            // Restarts the agent only for err -2 while the app is in the foreground, so
            // disconnects in the background leave it stopped.
            if (err == -2 && CommonUtils.isAppOnForeground(this)) {
                XlinkAgent.getInstance().start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "+++++本地网络已经断开+++++");
    }

    @Override
    public void onDisconnect(int err) {
        try {
            Log.e("++ onDisconnect", "+" + CommonUtils.isAppOnForeground(this));
            // For err -3 in the foreground, logs in again only when a nonzero user id and a
            // non-empty token are stored; otherwise nothing happens.
            if (err == -3 && CommonUtils.isAppOnForeground(this)) {
                int userID = sp.userID().get();
                String authToken = sp.authorize().get();
                if (userID != 0 && !StringUtils.isEmpty(authToken)) {
                    XlinkAgent.getInstance().login(userID, authToken);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecvPipeData(short i, XDevice xDevice, byte[] bytes) {
        // Both pipe callbacks forward just the payload bytes; the short value and the device are
        // dropped.
        messageForwarding(bytes);
    }

    /**
     * The state, data point and event callbacks do nothing.
     */
    @Override
    public void onDeviceStateChanged(XDevice xDevice, int deviceState) {
    }

    @Override
    public void onDataPointUpdate(XDevice xDevice, List<DataPoint> list, int i) {

    }

    @Override
    public void onEventNotify(EventNotify eventNotify) {

    }

    @Override
    public void onRecvPipeSyncData(short i, XDevice xDevice, byte[] bytes) {
        messageForwarding(bytes);
    }

    /**
     * Broadcasts the bytes under the extra "message" with a custom action; setPackage limits
     * delivery to receivers in this app, which must register for that action.
     */
    private void messageForwarding(byte[] bytes) {
        try {
            Intent intent = new Intent("com.rondruewifi.devicemessage");
            intent.setPackage(getPackageName());
            intent.putExtra("message", bytes);
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
