/*
 * Shows a short toast with the given text in the supplied context.
 */
package com.belririo.rondurewifi.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomerView {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
