/*
 * Settings screen whose view fields and presenter are filled in from outside (by
 * SettingsActivity_) before init() runs. init sets up the toolbar and version label, then
 * registers the activity with the presenter as its ISettingView; onResume asks the presenter to
 * show the current selection, and the four showRemote methods each highlight exactly one of the
 * four style tabs. Click handlers pass tab choices to the presenter, open the emergency contact,
 * feedback and about screens, or show a password popup whose accepted input goes to the presenter.
 * changePassword reports the outcome of that request.
 */
package com.belririo.rondurewifi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.iview.ISettingView;
import com.belririo.rondurewifi.persistent.SettingsPresenter;
import com.belririo.rondurewifi.utils.AppUtils;
import com.belririo.rondurewifi.utils.XlinkUtils;

import org.apache.commons.lang3.StringUtils;

public class SettingsActivity extends AppCompatActivity implements ISettingView {

    /**
     * These package-private fields are not assigned here and must be set before init() runs.
     */
    Toolbar tb_toolbar;

    SettingsPresenter settingsPresenter;

    TextView style_Z;

    TextView style_P;

    TextView style_T;

    TextView style_G;

    TextView tvVersion;

    private PopupWindow popupWindow;

    void init() {
        tb_toolbar.setTitle("");
        setSupportActionBar(tb_toolbar);
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back1);
        tb_toolbar.setNavigationOnClickListener(view -> finish());
        // If the version lookup throws, only the stack trace is printed and the label keeps its
        // layout text.
        try {
            tvVersion.setText(AppUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is registered last, after the toolbar and label are ready, so presenter
        // callbacks find them set up.
        settingsPresenter.setISettingView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the highlighted tab is refreshed after returning from another
        // screen.
        settingsPresenter.showSelect();
    }

    void showZ(View view) {
        settingsPresenter.setZ();
    }

    void showP(View view) {
        settingsPresenter.setP();
    }

    void showT(View view) {
        settingsPresenter.setT();
    }

    void showG(View view) {
        settingsPresenter.setG();
    }

    void forwardEmergency(View view) {
        startActivity(new Intent(this, EmergencyContactActicity_.class));
    }

    void forwardFeedback(View view) {
        startActivity(new Intent(this, FeedbackActivity_.class));
    }

    void forwardAbout(View view) {
        startActivity(new Intent(this, AboutActivity_.class));
    }

    void chagePassword(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_changepassword_2, null);
        // The last argument makes the popup focusable, so the password field can take keyboard
        // input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even one wrapping no bitmap, is what lets setOutsideTouchable
        // close the popup on outside taps on older platform levels.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        EditText et_password = contentView.findViewById(R.id.et_changepassword_password);
        TextView tv_cancel = contentView.findViewById(R.id.tv_changepassword_cancel);
        TextView tv_ok = contentView.findViewById(R.id.tv_changepassword_ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, e.g. "  abc12  " becomes "abc12", length 5, which is
                // rejected below.
                String password = et_password.getText().toString().trim();
                // Whitespace-only input trims to "" and is caught here before the length check.
                if (StringUtils.isEmpty(password)) {
                    popupWindow.dismiss();
                    XlinkUtils.shortTips("password is empty!");
                } else if (password.length()<6) {
                    popupWindow.dismiss();
                    XlinkUtils.shortTips("Password " +
                            "length must be greater " +
                            "than 6 characters");
                } else {
                    // Only sends the request; the result comes back later through changePassword.
                    settingsPresenter.requestChangePassword(password);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Shown centered over the whole window, anchored to the decor view.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showRemoteZ() {
        // The four showRemote methods differ only in which tab gets its select drawable; each tab
        // keeps its own edge shape (left, mid, right, r) in both states.
        style_Z.setBackground(getResources().getDrawable(R.drawable.rs_left_select));
        style_P.setBackground(getResources().getDrawable(R.drawable.rs_mid_unselect));
        style_T.setBackground(getResources().getDrawable(R.drawable.rs_right_unselect));
        style_G.setBackground(getResources().getDrawable(R.drawable.rs_r_unselect));
    }

    @Override
    public void showRemoteP() {
        style_Z.setBackground(getResources().getDrawable(R.drawable.rs_left_unselect));
        style_P.setBackground(getResources().getDrawable(R.drawable.rs_mid_select));
        style_T.setBackground(getResources().getDrawable(R.drawable.rs_right_unselect));
        style_G.setBackground(getResources().getDrawable(R.drawable.rs_r_unselect));
    }

    @Override
    public void showRemoteT() {
        style_Z.setBackground(getResources().getDrawable(R.drawable.rs_left_unselect));
        style_P.setBackground(getResources().getDrawable(R.drawable.rs_mid_unselect));
        style_T.setBackground(getResources().getDrawable(R.drawable.rs_right_select));
        style_G.setBackground(getResources().getDrawable(R.drawable.rs_r_unselect));
    }

    @Override
    public void showRemoteG() {
        style_Z.setBackground(getResources().getDrawable(R.drawable.rs_left_unselect));
        style_P.setBackground(getResources().getDrawable(R.drawable.rs_mid_unselect));
        style_T.setBackground(getResources().getDrawable(R.drawable.rs_right_unselect));
        style_G.setBackground(getResources().getDrawable(R.drawable.rs_r_select));
    }

    /**
     * Status 0 is treated as success and opens the login screen; any other status only shows a
     * failure tip.
     */
    void changePassword(int status,
                        String responseString) {
        if (status == 0) {
            XlinkUtils.shortTips("Change password success!");
            startActivity(new Intent(this, LoginActivity_.class));
        } else {
            XlinkUtils.shortTips("Failed to change the password, please try again later!");
        }
    }
}
