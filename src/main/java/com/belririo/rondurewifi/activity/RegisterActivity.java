/*
 * Collects registration input and hands the work to RegisterPresenter, which calls back through
 * the IRegisterView methods. A subclass sets the views and the presenter before init() runs.
 * register shows a loading dialog and asks the presenter to register, and the server result
 * arrives later through disposeRegister. On success a toast is shown and the login screen opens.
 */
package com.belririo.rondurewifi.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.iview.IRegisterView;
import com.belririo.rondurewifi.persistent.RegisterPresenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;
import com.belririo.rondurewifi.utils.CommonUtils;
import com.belririo.rondurewifi.utils.XlinkUtils;

public class RegisterActivity extends AppCompatActivity implements IRegisterView {
    Toolbar tb_toolbar;
    EditText et_loginName;
    EditText et_password;
    EditText et_rePassword;

    RegisterPresenter registerPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter receives this view each time the screen resumes.
        registerPresenter.onResume(this);
    }

    void init() {
        tb_toolbar.setTitle("");
        setSupportActionBar(tb_toolbar);
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back);tb_toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The loading dialog stays up until the presenter calls dismissDialog.
     */
    void register(View view) {
        AlertDialogUtils.loadDialog(this, "");
        registerPresenter.register();
    }

    void disposeRegister(int status, String responseString) {
        registerPresenter.disposeRegister(status, responseString);
    }

    @Override
    public String getLoginName() {
        // All three getters trim surrounding whitespace, so a password made only of spaces reads
        // as empty.
        return et_loginName.getText().toString().trim();
    }

    @Override
    public void setPassword(String pwd) {
        et_password.setText(pwd);
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void dismissDialog() {
        AlertDialogUtils.dismiss();
    }

    @Override
    public String getRepassword() {
        return et_rePassword.getText().toString().trim();
    }

    @Override
    public void showToast(String message) {
        XlinkUtils.shortTips(message);
    }

    @Override
    public void showSuccessDialog() {
        CommonUtils.showToastTipsCenter(RegisterActivity.this, "Registered successfully");//注册成功
        // Starts LoginActivity_ 200 ms after the toast and then finishes, so pressing back does
        // not return to registration.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(RegisterActivity.this, LoginActivity_.class));
            finish();
        }, 200);
    }
}
