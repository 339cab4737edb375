/*
 * Backs the login screen: it supplies the typed credentials to the persistence helper, navigates
 * to registration, password reset or home, and handles a double back-press to quit. The exit flag
 * lives in the persistence helper. A first back press sets it, and a delayed message clears it two
 * seconds later. disposeLogin passes a successful response to the helper and reports any failure
 * with a toast.
 */
package com.belririo.rondurewifi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belririo.rondurewifi.activity.iview.ILoginView;
import com.belririo.rondurewifi.persistent.LoginPersistent;
import com.belririo.rondurewifi.utils.CustomerView;
import com.belririo.rondurewifi.utils.XlinkUtils;

public class LoginActivity extends AppCompatActivity implements ILoginView {

    EditText et_loginName;
    EditText et_password;

    LoginPersistent loginPersistent;
    /**
     * Created on the thread that builds the activity. Any message it receives clears the exit
     * flag, which ends the two-second window for a second back press.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loginPersistent.setExit(false);
        }
    };

    void init(){
        // Must run before login(), so the helper can read the credentials through getLoginName and
        // getPassword.
        loginPersistent.setILoginView(this);
    }

    void login() {
        loginPersistent.login();
    }

    void forwardRegister(View view) {
        Intent intent = new Intent(this, RegisterActivity_.class);
        startActivity(intent);
    }

    void forget(){
        Intent intent = new Intent(this,ForgetPasswordActivity_.class);
        startActivity(intent);
    }

    @Override
    public String getLoginName() {
        // Trimmed, so "  bob " becomes "bob". getPassword likewise trims surrounding spaces from
        // the password.
        return et_loginName.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void forwardHome() {
        // finish() follows, so back from home does not return to the login screen.
        Intent intent = new Intent(this, MainActivity_.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void exit() {
        // First press: set the flag, show a tip and schedule the reset in 2000 ms. A second press
        // before then finishes the activity and ends the process.
        if (!loginPersistent.isExit()) {
            loginPersistent.setExit(true);
            XlinkUtils.shortTips("Press the exit procedure again");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);//退出
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is not called for the back key, so its default handling there is
            // skipped and exit() decides instead.
            exit();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    void disposeLogin(int status ,String responseString){
        // Status 0 hands the raw response to the helper for parsing; any other status only shows a
        // failure toast.
        if (status == 0){
            loginPersistent.disposeLogin(responseString);
        }else{
            CustomerView.showToast(this,"log in fail");
        }
    }
}
