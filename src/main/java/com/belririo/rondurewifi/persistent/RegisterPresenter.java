/*
 * Validates a sign-up form and submits it: register checks the email and passwords from
 * IRegisterView and, if every check passes, posts them through XLinkRestClient, and
 * disposeRegister reports the outcome. onResume must attach the view first.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.activity.iview.IRegisterView;
import com.belririo.rondurewifi.utils.AlertDialogUtils;
import com.belririo.rondurewifi.utils.XLinkRestClient;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter {
    Context context;
    private IRegisterView iRegisterView;
    private String reg = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

    public void onResume(IRegisterView iRegisterView) {
        this.iRegisterView = iRegisterView;
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast, dismisses the
     * AlertDialogUtils dialog and sends nothing.
     */
    public void register() {
        try {
            String loginName = iRegisterView.getLoginName();
            if (StringUtils.isEmpty(loginName)) {
                iRegisterView.showToast("Email address can't be empty");
                AlertDialogUtils.dismiss();
                return;
            }
            if (!loginName.matches(reg)) {
                iRegisterView.showToast("Email address incorrect");
                AlertDialogUtils.dismiss();
                return;
            }
            String password = iRegisterView.getPassword();
            String rePassword = iRegisterView.getRepassword();
            // Five characters are rejected and six are accepted.
            if (password.length() < 6) {
                iRegisterView.showToast("The password length must be greater than 6");
                AlertDialogUtils.dismiss();
                return;
            }
            if (!password.equals(rePassword)) {
                iRegisterView.showToast("The two passwords don't match");
                AlertDialogUtils.dismiss();
                return;
            }
            JSONObject json = new JSONObject();
            json.put("email", loginName);
            json.put("password", password);
            XLinkRestClient.register(context, json);
        } catch (JSONException e) {
            e.printStackTrace();
            AlertDialogUtils.dismiss();
        }
    }

    public void disposeRegister(int status, String result) {
        // Only status is read: 0 means success, and any other value shows a failure toast.
        iRegisterView.dismissDialog();
        if (status == 0) {
            iRegisterView.showSuccessDialog();
        } else {
            iRegisterView.showToast("Registration failed");
        }
    }
}
