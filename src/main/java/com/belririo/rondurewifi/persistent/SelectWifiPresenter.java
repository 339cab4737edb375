/*
 * Reads a JSON list of SSIDs saved under sp.ssids(), parses it with Gson into ssids and hands it
 * to the view. goToPasswordsPage then maps a tapped list position back to its SSID.
 */
package com.belririo.rondurewifi.persistent;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belririo.rondurewifi.activity.iview.ISelectWifiView;
import com.belririo.rondurewifi.utils.SPUtils_;

import java.util.ArrayList;
import java.util.List;

public class SelectWifiPresenter {
    Context context;
    SPUtils_ sp;

    private ISelectWifiView iSelectWifiView;

    public void init(ISelectWifiView iSelectWifiView) {
        this.iSelectWifiView = iSelectWifiView;
        Gson gs = new Gson();
        ArrayList<String> ssiLists = gs.fromJson(sp.ssids().get(),
                new TypeToken<List<String>>() {
                }.getType()
        );
        // When parsing yields null, ssids is null too and the view is not refreshed.
        this.ssids = ssiLists;
        if (ssiLists != null) {
            iSelectWifiView.refreshWifiLists(ssiLists);
        }
    }

    private ArrayList<String> ssids = new ArrayList<String>();

    /**
     * init must run first, and position must be an index into the list that init loaded.
     */
    public void goToPasswordsPage(int position) {
        String ssid = ssids.get(position);
        iSelectWifiView.goToPasswordsPageWithName(ssid);
    }

    public SelectWifiPresenter() {
    }

    public void onDestroy() {

    }


}
