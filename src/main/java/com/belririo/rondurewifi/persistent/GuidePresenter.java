/*
 * Startup flow for the guide screen. requestPermission turns Wi-Fi on if it is off, asks on
 * Android M and later for Wi-Fi, storage and location permissions, and then calls autoLogin
 * whether they are granted or not. autoLogin goes on to goNext only when GPS is on and otherwise
 * asks the view to prompt for it. goNext picks the login or home screen from the saved login name.
 * init must run first, since it sets the view and creates permissionsUtils.
 */
package com.belririo.rondurewifi.persistent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.belririo.rondurewifi.activity.iview.IGuideView;
import com.belririo.rondurewifi.utils.CommonUtils;
import com.belririo.rondurewifi.utils.PermissionsUtils;
import com.belririo.rondurewifi.utils.SPUtils_;

import org.apache.commons.lang3.StringUtils;

public class GuidePresenter {
    SPUtils_ sp;
    private IGuideView iGuideView;
    Context context;
    private boolean isLogin=false;
    private PermissionsUtils permissionsUtils;
    private static final int requestCode=1000;
    private String[] permissions = new String[]{
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,

    };

    public void init(IGuideView iGuideView){
        this.iGuideView=iGuideView;
        permissionsUtils = new PermissionsUtils();
    }
    /**
     * With GPS off nothing else is called, so reaching login or home needs another call after GPS
     * is turned on.
     */
    public void autoLogin() {
        if(CommonUtils.isOpenGps(context)){
            goNext();
        }else {
            showOpenGPS();
        }
    }
    /*
    forward login if no login name is saved, else forward home
     */
    public void goNext(){

            if(StringUtils.isEmpty(sp.loginName().get())){
                iGuideView.forwardLogin();
            }else {
                iGuideView.forwardHome();
            }

    }

    private void showOpenGPS(){
        iGuideView.showOpenGps();
    }

    public void requestPermission(Activity activity) {
        // Wi-Fi is switched on before the permission request, whatever its outcome.
        if(!CommonUtils.isWifi(activity)) CommonUtils.openwifi(activity);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            permissionsUtils.requestPermissions(activity, permissions, requestCode, new PermissionsUtils.OnRequestPermissions() {
                @Override
                public void onReject(String[] permission) {
                    // A rejection still goes on to autoLogin, so in this method missing
                    // permissions never block startup.
                    autoLogin();
                }

                @Override
                public void onSuccess() {
                    autoLogin();
                }
            });
        }else{
            autoLogin();
        }
    }

    /**
     * Both outcomes call autoLogin, as in requestPermission.
     */
    public void disposeRequestPermissionsResult(int code,String[] permission,int[] grantResults ) {
        permissionsUtils.requestPermissionsResult(code, permission, grantResults, new PermissionsUtils.OnRequestPermissions() {
            @Override
            public void onReject(String[] permission) {
                autoLogin();
            }

            @Override
            public void onSuccess() {
                autoLogin();
            }
        });

    }
}
