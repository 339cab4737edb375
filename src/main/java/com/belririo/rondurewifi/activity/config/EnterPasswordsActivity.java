/*
 * Asks for the password of the Wi-Fi network named by wifiName, then starts a bed search through
 * ConnectedBed2Presenter. EnterPasswordsActivity_ fills the view fields and calls init once the
 * layout is set, and it also wires the confirm button. onResume registers this activity as the
 * presenter's view each time. The IConnectedBedView methods expose the SSID and the typed
 * password, show messages as toasts, and open SearchBedsActivity_ with the ssid and password.
 */
package com.belririo.rondurewifi.activity.config;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.SearchBedsActivity_;
import com.belririo.rondurewifi.activity.iview.IConnectedBedView;
import com.belririo.rondurewifi.persistent.ConnectedBed2Presenter;
import com.belririo.rondurewifi.utils.AlertDialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * input wifi passwords activity
 */
public class EnterPasswordsActivity extends AppCompatActivity implements IConnectedBedView {
    Toolbar tb_toolbar;
    String wifiName;
    ConnectedBed2Presenter connectedBedPresenter;
    EditText et_wifi_password;
    TextView text_wifi_name;

    @Override
    protected void onResume() {
        super.onResume();
        // The view is registered before setWifiList, so that call already has this activity to
        // report to.
        connectedBedPresenter.setIConnectedBedView(this);
        connectedBedPresenter.setWifiList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void init() {
        text_wifi_name.setText(wifiName);
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back);
        tb_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter receives this activity only after the toolbar has been set up.
        connectedBedPresenter.init(EnterPasswordsActivity.this);
    }

    void confirm() {
        String wifiPassword = et_wifi_password.getText().toString();
        // An empty password means an open network: the search starts only after the user accepts
        // the dialog.
        if (wifiPassword.length() == 0) {
            AlertDialogUtils.connectDialog(EnterPasswordsActivity.this, "Tips", "Please make sure this Wi-Fi does not have a password.", new AlertDialogUtils.OnConnectDialogClickListener() {
                @Override
                public void onClick(AlertDialogUtils.ConnectDialog dialog) {
                    dialog.dismiss();
                    searchBeds(0);
                }
            });
        } else {
            // Any whitespace triggers a confirmation. For example, "my pass" shows the dialog,
            // while "mypass" starts the search at once.
            if (containSpace(wifiPassword)) {
                AlertDialogUtils.connectDialog(EnterPasswordsActivity.this, "Tips", "The Wi-Fi password contains Space. Do you want to continue?", new AlertDialogUtils.OnConnectDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogUtils.ConnectDialog dialog) {
                        dialog.dismiss();
                        searchBeds(1);
                    }
                });
            } else {
                searchBeds(1);
            }
        }
    }

    /**
     * Returns true at the first whitespace character of any kind, such as a space, tab or newline;
     * an empty input gives false.
     */
    public static boolean containSpace(CharSequence inputString) {
        Pattern p = Pattern.compile("\\s+");

        Matcher m = p.matcher(inputString);

        return m.find();
    }

    public void searchBeds(int type) {
        connectedBedPresenter.searchBeds(this);
    }

    @Override
    public void setWiFiList(String[] wifiList) {

    }

    public void goToNewBedsActivity() {

    }

    @Override
    public String getWiFi() {
        return wifiName;
    }

    @Override
    public String getWifiPassword() {
        // Reads the field live, so the value reflects any edits made after confirm.
        return et_wifi_password.getText().toString();
    }

    @Override
    public void hintMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void forwardSearchBeds(String ssid, String password) {
        // The extras use the keys "password" and "ssid", which the search screen reads under those
        // names.
        Intent intent = new Intent(this, SearchBedsActivity_.class);
        intent.putExtra("password", password);
        intent.putExtra("ssid", ssid);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Every permission result goes to the presenter together with its request code.
        connectedBedPresenter.disposeRequestPermissionsResult(requestCode,
                permissions, grantResults);
    }
}
