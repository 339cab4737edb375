/*
 * Forgot-password presenter: reads the username from the view and asks XLinkRestClient to send the
 * request, using the context that ForgetPasswordPresenter_ sets.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.belririo.rondurewifi.activity.iview.IForgetPassword;
import com.belririo.rondurewifi.utils.XLinkRestClient;

import org.apache.commons.lang3.StringUtils;

public class ForgetPasswordPresenter {
    Context context;
    IForgetPassword iForgetPassword;
    public void setiForgetPassword(IForgetPassword iForgetPassword) {
        this.iForgetPassword = iForgetPassword;
    }

    /**
     * StringUtils.isEmpty treats null and "" as empty, but not whitespace.
     */
    public boolean isUsernameEmpty(){
        if(StringUtils.isEmpty(iForgetPassword.getUsername())){
            return true;
        }
        return false;
    }

    /**
     * Sends the username as it is, without the isUsernameEmpty check.
     */
    public void requestForgetPassword() {
        String username = iForgetPassword.getUsername();
        XLinkRestClient.forgetPassword(context, username);
    }
}
