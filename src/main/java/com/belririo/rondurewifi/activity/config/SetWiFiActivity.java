package com.belririo.rondurewifi.activity.config;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.activity.adapter.SelectWifiAdapter;
import com.belririo.rondurewifi.activity.iview.ISelectWifiView;
import com.belririo.rondurewifi.persistent.SelectWifiPresenter;

import java.util.ArrayList;

/**
 * Lists the saved Wi-Fi names; tapping one opens the password screen for it. Fields are filled in
 * by SetWiFiActivity_ before init runs.
 */
public class SetWiFiActivity extends AppCompatActivity implements ISelectWifiView {
    Toolbar tb_toolbar;
    ListView lv_wifis;
    SelectWifiPresenter selectWifiPresenter;

    private SelectWifiAdapter adapter;

    /**
     * SetWiFiActivity_ calls this once the views are bound. The list starts empty and is filled in
     * onResume.
     */
    void init() {
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back);
        tb_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SelectWifiAdapter(this, this, new ArrayList<>());
        lv_wifis.setAdapter(adapter);
        lv_wifis.setOnItemClickListener((parent, view, position, id) -> selectWifiPresenter.goToPasswordsPage(position));
    }

    /**
     * The list is reloaded on every resume, so names saved on the previous screen show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is injected before super.onCreate, so it is already set on the first
        // resume.
        selectWifiPresenter.init(this);
    }

    @Override
    public void refreshWifiLists(ArrayList<String> wifiLists) {
        adapter.setWifiList(wifiLists);
        // Needed for the list view to redraw with the new names.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void goToPasswordsPageWithName(String wifiName) {
        // The chosen name reaches EnterPasswordsActivity_ as its wifiName extra.
        EnterPasswordsActivity_.intent(this).wifiName(wifiName).start();
    }
}
