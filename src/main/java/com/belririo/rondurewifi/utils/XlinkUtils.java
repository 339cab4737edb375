/*
 * Network check, byte formatting and short toasts that go through the application from
 * App.getApp() rather than a caller's context.
 */
package com.belririo.rondurewifi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.belririo.rondurewifi.App;

/**
 * Helpers for callers that have no context of their own: they use App.getApp().
 */
public class XlinkUtils {

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Each byte becomes two uppercase hex digits and a space, with the last space trimmed: {0x0A,
     * (byte) 0xFF} gives "0A FF", and an empty array gives an empty string.
     */
    public static String getHexBinString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X ", b));
        }
        return hex.toString().trim();
    }

    public static void shortTips(String message) {
        Toast.makeText(App.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
