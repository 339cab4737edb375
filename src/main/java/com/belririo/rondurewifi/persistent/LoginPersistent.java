/*
 * Drives sign-in for a login screen: login reads the credentials from the attached ILoginView and
 * sends them through XLinkRestClient, and disposeLogin takes the server's JSON reply, saves tokens
 * and credentials in SPUtils_ and sends the view to the home screen. setILoginView must be called
 * before either method. login must also run first on the same instance, because disposeLogin saves
 * the loginName and password fields that login captured.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;
import android.util.Log;

import com.belririo.rondurewifi.activity.iview.ILoginView;
import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.XLinkRestClient;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPersistent {
    private static final String TAG = LoginPersistent.class.getSimpleName();
    SPUtils_ sp;
    Context context;
    private String loginName;
    private String password;
    private ILoginView iLoginView;
    /**
     * Only stored and returned here through setExit and isExit.
     */
    private boolean isExit = false;

    public void setILoginView(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    public void login() {
        loginName = iLoginView.getLoginName();
        password = iLoginView.getPassword();
        // If either field is empty, nothing is sent and no message is shown.
        if (!StringUtils.isEmpty(loginName) && !StringUtils.isEmpty(password)) {
            try {
                JSONObject json = new JSONObject();
                json.put("corp_id", "YOUR_CORP_ID");// 这里替换为真实的corp_id
                json.put("email", loginName);
                json.put("password", password);
                json.put("resource", 2);
                XLinkRestClient.login(context, json);
                Log.d(TAG, loginName + "+++++");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void disposeLogin(String result) {
        try {
            Log.d("aaa", "++++++" + sp.loginName().get());
            JSONObject json = new JSONObject(result);
            // All values go into one editor and are applied together; a missing key throws
            // JSONException before apply, so nothing is saved, the access token is not set and
            // forwardHome is not called.
            sp.edit().userID().put(json.getInt("user_id")).authorize().put(json.getString("authorize"))
                    .accessToken().put(json.getString("access_token"))
                    .refreshToken().put(json.getString("refresh_token")).loginName().put(loginName).password().put(password).apply();
            XLinkRestClient.setAccessToken(json.getString("access_token"));
            iLoginView.forwardHome();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public boolean isExit() {
        return isExit;
    }
}
