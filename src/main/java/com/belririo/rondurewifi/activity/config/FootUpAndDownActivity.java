/*
 * Gates Wi-Fi setup on location services, which CommonUtils.isOpenGps reports, so that the current
 * SSID can be read. On every resume and on confirm, if location is on, the current SSID is
 * appended to a JSON array of remembered SSIDs kept in the ssids preference. If location is off, a
 * dialog either opens the system location settings or shows a toast on cancel. confirm also opens
 * SetWiFiActivity_ when location is on.
 */
package com.belririo.rondurewifi.activity.config;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.belririo.rondurewifi.R;
import com.belririo.rondurewifi.utils.AlertDialogUtils;
import com.belririo.rondurewifi.utils.CommonUtils;
import com.belririo.rondurewifi.utils.SPUtils_;

import org.apache.commons.lang3.StringUtils;

public class FootUpAndDownActivity extends AppCompatActivity {

    Toolbar tb_toolbar;
    SPUtils_ sp;

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on each resume means that returning from the location settings screen saves the
        // SSID right away.
        if (CommonUtils.isOpenGps(FootUpAndDownActivity.this)) {
            saveWiFiName();
        } else {
            // The first listener opens the system location settings; the second only dismisses the
            // dialog and shows a toast.
            AlertDialogUtils.connectDialog(FootUpAndDownActivity.this, "Tips",getResources().getString(R.string.turn_on_location_function),
                    new AlertDialogUtils.OnConnectDialogClickListener() {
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
                            CommonUtils.showToastTipsCenter(FootUpAndDownActivity.this,
                                    getResources().getString(R.string.turn_on_location_function_cancel));
                        }
                    });


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void init() {
        tb_toolbar.setNavigationIcon(R.mipmap.icon_back);
        tb_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void confirm() {
        if (CommonUtils.isOpenGps(FootUpAndDownActivity.this)) {
            saveWiFiName();
            // The next screen opens even when saveWiFiName returns early for an unknown SSID.
            startActivity(new Intent(this, SetWiFiActivity_.class));
        } else {
            AlertDialogUtils.connectDialog(FootUpAndDownActivity.this, "Tips",getResources().getString(R.string.turn_on_location_function),
                    new AlertDialogUtils.OnConnectDialogClickListener() {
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
                            CommonUtils.showToastTipsCenter(FootUpAndDownActivity.this,
                                    getResources().getString(R.string.turn_on_location_function_cancel));
                        }
                    });


        }
    }

    private void saveWiFiName() {
        String wifissid = CommonUtils.getWIFISSID(this);
        if (wifissid != null) {
            try {
                // The placeholder is 14 characters long, so it passes the length guard; names of
                // 10 characters or fewer skip the unknown check.
                if (wifissid.length() > 10) {
                    if (wifissid.contains("unknown ssid")) {
                        showToast("Please connect WiFi and open your current location");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null or empty SSID is never stored, because StringUtils.isEmpty is true for both.
        if (!StringUtils.isEmpty(wifissid)) {
            // SSIDs starting with this prefix are never remembered.
            if (!wifissid.startsWith("BelririoAp-")) {
                String ssids = sp.ssids().get();
                if (!StringUtils.isEmpty(ssids)) {
                    // Each SSID is stored at most once, in first-seen order. For example, with
                    // stored ["Home"], the SSID "Office" gives ["Home","Office"], while "Home"
                    // returns early and leaves the array unchanged.
                    JsonArray jsonArray = new Gson().fromJson(ssids, JsonArray.class);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (wifissid.equals(jsonArray.get(i).getAsString()))
                            return;

                    }
                    jsonArray.add(wifissid);
                    sp.ssids().put(jsonArray.toString());
                } else {
                    // The first save creates a one-element array and serializes it as JSON.
                    JsonArray array = new JsonArray();
                    array.add(wifissid);
                    sp.ssids().put(new Gson().toJson(array));
                }
            }
        }
    }


    private void showToast(final String s) {
        // Shows the message as a centered toast.
        CommonUtils.showToastTipsCenter(FootUpAndDownActivity.this, s);
    }
}
