/*
 * Receives broadcasts and acts only on the connect action, reading its device extra as a
 * CharSequence cast to String.
 */
package com.belririo.rondurewifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GlobalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.rondruewifi.connect")) {
            String device = (String) intent.getCharSequenceExtra("device");
        }
    }

}
