/*
 * Runs a runtime-permission request loop for an activity and reports the outcome through an
 * OnRequestPermissions callback. requestPermissions splits the ungranted permissions into ones to
 * ask for and ones the user must enable by hand, then shows the system dialog, reports rejection,
 * or reports success. The activity must pass its result to requestPermissionsResult, which asks
 * again for refused permissions by calling requestPermissions. State is kept between these calls,
 * so one instance must handle both halves of a request.
 */
package com.belririo.rondurewifi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * Counts calls to findDeniedPermissions on this instance and is never reset, so it decides
     * whether a denial is a first refusal, a repeat, or final.
     */
    private int count = 0;
    /**
     * Stored only when a system dialog is shown; a result carrying any other code skips the grant
     * check and counts as all granted.
     */
    private int requestCode;


    private static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    private static final String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
    private static final String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    private static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    private static final String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    private static final String WRITE_CALL_LOG = Manifest.permission.WRITE_CALL_LOG;
    private static final String ADD_VOICEMAIL = Manifest.permission.ADD_VOICEMAIL;
    private static final String USE_SIP = Manifest.permission.USE_SIP;
    private static final String PROCESS_OUTGOING_CALLS = Manifest.permission.PROCESS_OUTGOING_CALLS;


    private static final String CAMERA = Manifest.permission.CAMERA;


    private static final String BODY_SENSORS = Manifest.permission.BODY_SENSORS;

    private static final String SEND_SMS = Manifest.permission.SEND_SMS;
    private static final String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    private static final String READ_SMS = Manifest.permission.READ_SMS;
    private static final String RECEIVE_WAP_PUSH = Manifest.permission.RECEIVE_WAP_PUSH;
    private static final String RECEIVE_MMS = Manifest.permission.RECEIVE_MMS;

    private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static final String READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    private static final String WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR;
    private Activity activity;
    private OnRequestPermissions onRequestPermissions;
    /**
     * Both lists are rebuilt on each findDeniedPermissions call: deniedPermissions go to the
     * system dialog, needPermissions go to onReject.
     */
    private List<String> deniedPermissions;
    private List<String> needPermissions;

    /**
     * Trace for one permission P that the user keeps refusing: at count 0, P goes to
     * deniedPermissions; at count 1, it goes there again only while the system still offers a
     * rationale, else to needPermissions; at count 2, it goes to needPermissions. Granted
     * permissions go in neither list.
     */
    private void findDeniedPermissions(String[] permissions) {
        deniedPermissions = new ArrayList<>();
        needPermissions = new ArrayList<>();
        for (String value : permissions) {
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {//有未获得的权限
                if (count == 0) {  //首次申请权限
                    deniedPermissions.add(value);
                } else if (count == 2) { //已申请两次，需要手动开启
                    needPermissions.add(value);
                } else {//第二次申请权限
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {  //弹出权限说明，需要用户再次申请权限
                        deniedPermissions.add(value);
                    } else {   //已拒绝且勾选不再询问
                        needPermissions.add(value);
                    }
                }
            }
        }
        // Incremented even when nothing was denied, so later calls on this instance skip the
        // first-request branch.
        count++;
    }


    public void requestPermissions(Activity activity, String[] permissions, int requestCode, OnRequestPermissions onRequestPermissions) {
        this.activity = activity;
        this.onRequestPermissions = onRequestPermissions;
        findDeniedPermissions(permissions);
        // Asking comes first: permissions needing manual enabling are reported only once nothing
        // is left to ask for.
        if (deniedPermissions.size() > 0) {
            this.requestCode = requestCode;
            // The answer arrives later in the activity's result callback, which must forward it to
            // requestPermissionsResult.
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        } else if (needPermissions.size() > 0) {
            onRequestPermissions.onReject(needPermissions.toArray(new String[needPermissions.size()]));
        } else {//所有权限均已申请成功
            onRequestPermissions.onSuccess();
        }
    }

    private boolean disposeRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (this.requestCode == requestCode) {//匹配请求权限码
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//有拒绝的权限
                    return false;
                }
            }
        }
        // An empty grantResults array (an interrupted request) never reaches here.
        return true;  //都同意则返回没被拒绝状态
    }


    //权限请求结果返回后调用此方法
    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, OnRequestPermissions onRequestPermissions) {
        if (grantResults.length == 0) return;  // interrupted: neither granted nor refused
        boolean allGranted = disposeRequestPermissionsResult(requestCode, grantResults);
        // needPermissions is the list from the most recent findDeniedPermissions call.
        if (allGranted && needPermissions.size() == 0) {  //user granted  授权通过且没有需要申请的权限
            onRequestPermissions.onSuccess();
        } else if (!allGranted) { //user reject permission  重新请求被拒绝的权限
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // permissions and grantResults are parallel arrays, so index i names the
                    // permission whose result is grantResults[i].
                    deniedList.add(permissions[i]);
                }
            }
            // Asks again for only the refused permissions, using the stored activity, code and
            // callback rather than the callback passed here; count has advanced, so these are now
            // checked for a rationale or moved to manual enabling.
            requestPermissions(activity, deniedList.toArray(new String[deniedList.size()]), this.requestCode, this.onRequestPermissions);
        } else if (needPermissions.size() > 0) {  //有需要手动开启的权限
            onRequestPermissions.onReject(needPermissions.toArray(new String[needPermissions.size()]));
        }

    }


    public interface OnRequestPermissions {
        void onSuccess();

        void onReject(String[] permissions);
    }


}
