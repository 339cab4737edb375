/*
 * Backs the password-reset screen. The presenter validates the username and sends the request,
 * reading the username back through getUsername, and forget reports the outcome. init hands the
 * activity to the presenter, so it must run before done.
 */
package com.belririo.rondurewifi.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.iview.IForgetPassword;
import com.belririo.rondurewifi.persistent.ForgetPasswordPresenter;
import com.belririo.rondurewifi.utils.XlinkUtils;

public class ForgetPasswordActivity extends AppCompatActivity implements IForgetPassword {
    EditText et_username;
    Toolbar tb_toolbar;

    ForgetPasswordPresenter forgetPasswordPresenter;

    /**
     * Clears the title and makes the navigation icon close the screen. It then registers this
     * activity as the presenter's view so the presenter can call getUsername.
     */
    void init() {
        tb_toolbar.setTitle("");
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back);
        tb_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        forgetPasswordPresenter.setiForgetPassword(this);
    }

    /**
     * The emptiness check happens in the presenter, so no request is sent when it reports an empty
     * username.
     */
    void done() {
        if (forgetPasswordPresenter.isUsernameEmpty()){
            XlinkUtils.shortTips("username is empty!");
        }else{
            forgetPasswordPresenter.requestForgetPassword();
        }
    }

    /**
     * Status 0 closes the screen and shows a success tip; any other value keeps the screen open so
     * the user can retry.
     */
    void forget(int status, String responseString) {
        if (status == 0) {
            finish();
            XlinkUtils.shortTips("Send validation email successful!");
        } else {
            XlinkUtils.shortTips("Failed to send validation email, please try again later");
        }
    }

    @Override
    public String getUsername() {
        return et_username.getText().toString().trim();
    }
}
