package com.belririo.rondurewifi.utils.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Passes each Wi-Fi network or state change on as the app-only broadcast
 * "com.rondruewifi.changenet": int extra "status" is the network's type (-1 for none) and String
 * extra "responseString" its extra info.
 */
public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Not every intent carries EXTRA_NETWORK_INFO, so fall back to the active network, which
        // may also be null.
        if (info == null) {
            info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        }
        Intent changeNet = new Intent("com.rondruewifi.changenet");
        changeNet.setPackage(context.getPackageName());
        // -1 is the same value as ConnectivityManager.TYPE_NONE.
        changeNet.putExtra("status", info == null ? -1 : info.getType());
        changeNet.putExtra("responseString", info == null ? null : info.getExtraInfo());
        context.sendBroadcast(changeNet);
    }
}
