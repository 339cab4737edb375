/*
 * Collects a Wi-Fi network and its password for the bed and hands them to a ConnectedBedPresenter.
 * Each onResume registers this activity with the presenter again and asks it for the network list.
 * The IConnectedBedView methods let the presenter read the chosen network and password, fill the
 * spinner, show messages and open SearchBedsActivity_. The fields are assigned from outside this
 * class before use.
 */
package com.belririo.rondurewifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.iview.IConnectedBedView;
import com.belririo.rondurewifi.persistent.ConnectedBedPresenter;

/*
 * 设备未连接上网络时，使用此界面配网
 * */

public class ConnectedBedActivity extends AppCompatActivity implements IConnectedBedView {

    EditText et_password;

    Spinner sp_ssid;

    Toolbar tb_toolbar;

    ConnectedBedPresenter connectedBedPresenter;

    void init() {
        tb_toolbar.setTitle("");
        // register back 's callback
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back);
        tb_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectedBedActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Done on every resume, so coming back to this screen reloads the network list.
        connectedBedPresenter.setIConnectedBedView(ConnectedBedActivity.this);
        connectedBedPresenter.setWifiList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        connectedBedPresenter.disposeRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
     * 配网并跳转到展示配网过程的界面
     * */
    void searchBeds(View v) {
        connectedBedPresenter.searchBeds(this);
    }

    /*
     * 获取手机连接的wifi的密码
     * */
    @Override
    public String getWifiPassword() {
        // Surrounding spaces are removed, so a password with leading or trailing spaces is passed
        // on without them.
        return et_password.getText().toString().trim();
    }

    /*
     * 跳转 SearchBedsActivity
     * */
    @Override
    public void forwardSearchBeds(String ssid, String password) {
        Intent intent = new Intent(ConnectedBedActivity.this, SearchBedsActivity_.class);
        intent.putExtra("password", password);
        intent.putExtra("ssid", ssid);
        startActivity(intent);
    }

    @Override
    public void setWiFiList(String[] wifiList) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, wifiList);
        // Closed rows use the platform item layout, while the open drop-down uses the app's own
        // spinner layout.
        arrayAdapter.setDropDownViewResource(R.layout.spinner);

        sp_ssid.setAdapter(arrayAdapter);
    }

    @Override
    public String getWiFi() {
        // Returns null when the spinner has no selected item, for example when the list is empty.
        return (String) sp_ssid.getSelectedItem();
    }

    @Override
    public void hintMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
