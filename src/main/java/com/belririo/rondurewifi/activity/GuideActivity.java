/*
 * Shows a full-screen background image, then after a delay asks the presenter to handle
 * permissions. The presenter routes the app onward by calling back forwardHome, forwardLogin or
 * showOpenGps. The countdown starts in onResume and is cancelled in onPause, so the delay restarts
 * whenever the screen comes back to the front. Permission results go straight back to the
 * presenter.
 */
package com.belririo.rondurewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.iview.IGuideView;
import com.belririo.rondurewifi.persistent.GuidePresenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;
import com.belririo.rondurewifi.utils.CommonUtils;
import com.belririo.rondurewifi.utils.SPUtils_;

public class GuideActivity extends AppCompatActivity implements IGuideView {

    GuidePresenter guidePresenter;
    SPUtils_ sp;

    /**
     * Created in onCreate, started in onResume, cancelled in onPause and cleared in onDestroy.
     */
    private CountDownTimer cdt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Called after the content view is set, giving the presenter this activity as its view
        // before the timer can finish.
        guidePresenter.init(this);

        // Show the splash for two seconds, then ask for permissions
        cdt = new CountDownTimer(2000, 1000) {
            // Ticks every second but does nothing; only the end of the countdown matters.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Fires about 2000 ms after start(), unless onPause cancels it first.
                guidePresenter.requestPermission(GuideActivity.this);
            }
        };
    }


    /**
     * A LinearLayout that fills its parent and shows the bg image; no XML layout is used.
     */
    private View initView() {
        LinearLayout mLinearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.setLayoutParams(mLayoutParams);
        mLinearLayout.setBackgroundResource(R.mipmap.bg);

        return mLinearLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If starting throws, the splash step is skipped and the user goes straight to login.
            cdt.start();
        }catch (Exception e){
            forwardLogin();
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here means a screen paused at 1.5 s waits a full 2 s again after resuming,
        // because start() restarts the countdown.
        if (cdt != null) {
            cdt.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cdt != null) {
            cdt = null;
        }
    }

    @Override
    public void forwardHome() {
        // finish() follows, so pressing back from the next screen does not return to this one.
        Intent intent = new Intent(this, MainActivity_.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardLogin() {
        Intent intent = new Intent(this, LoginActivity_.class);
        startActivity(intent);
        finish();
    }

    /**
     * The first button closes the dialog and opens the system location settings. The second button
     * shows a notice and lets the presenter continue via goNext without location.
     */
    @Override
    public void showOpenGps() {
        AlertDialogUtils.connectDialog(this, "Tips", getResources()
                .getString(R.string.turn_on_location_function), new AlertDialogUtils.OnConnectDialogClickListener() {

            @Override
            public void onClick(AlertDialogUtils.ConnectDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }, new AlertDialogUtils.OnConnectDialogClickListener() {

            @Override
            public void onClick(AlertDialogUtils.ConnectDialog dialog) {
                dialog.dismiss();
                CommonUtils.showToastTipsCenter(GuideActivity.this, getResources()
                        .getString(R.string.turn_on_location_function_cancel));
                guidePresenter.goNext();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called; every result is handed to the presenter along with its request
        // code.
        guidePresenter.disposeRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
