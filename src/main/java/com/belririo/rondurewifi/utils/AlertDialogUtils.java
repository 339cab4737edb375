/*
 * Shows the app's dialogs. ConnectDialog builds and shows an AlertDialog at once, and the
 * connectDialog overloads fill in a null title or a null cancel listener. The waiting dialog and
 * the search dialog are each held in one static field, so at most one of each is tracked. Opening
 * a new one first closes the old one, and dismiss or dismissSearch closes it and clears the field.
 */
package com.belririo.rondurewifi.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * The app's dialogs: questions with OK and Cancel, the waiting dialog and the search dialog.
 */
public class AlertDialogUtils {
    private static ProgressDialog loadDialog;
    private static ProgressDialog searchDialog;

    public interface OnConnectDialogClickListener {
        void onClick(ConnectDialog dialog);
    }

    /**
     * A message with an OK button, and a Cancel button that runs its listener or else just closes.
     */
    public static class ConnectDialog {
        private final AlertDialog dialog;

        /**
         * ok must not be null, since OK calls it directly. setCancelable(false) means back or a
         * tap outside does not close the dialog; only its buttons do.
         */
        ConnectDialog(Context context, String title, String message, OnConnectDialogClickListener ok,
                      OnConnectDialogClickListener cancel) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", (d, which) -> ok.onClick(this))
                    .setNegativeButton("Cancel", (d, which) -> {
                        if (cancel != null) {
                            cancel.onClick(this);
                        } else {
                            dismiss();
                        }
                    })
                    .show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }

    public static void connectDialog(Context context, String title, String message,
                                     OnConnectDialogClickListener ok, OnConnectDialogClickListener cancel) {
        // The dialog shows from the constructor, so the instance is not kept here; the listeners
        // receive it and can dismiss it.
        new ConnectDialog(context, title, message, ok, cancel);
    }

    public static void connectDialog(Context context, String title, String message, OnConnectDialogClickListener ok) {
        connectDialog(context, title, message, ok, null);
    }

    public static void connectDialog(Context context, String message, OnConnectDialogClickListener ok) {
        connectDialog(context, null, message, ok, null);
    }

    public static void loadDialog(Context context, String text) {
        dismiss();
        loadDialog = new ProgressDialog(context);
        loadDialog.setMessage(text);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    public static void dismiss() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * The message gets the network name on a second line: text "Searching" and ssid "Home" give
     * "Searching" then "Wi-Fi: Home". Unlike the waiting dialog, cancelable and the dismiss
     * listener come from the caller.
     */
    public static void loadSearchDialog(Context context, String text, boolean cancelable,
                                        DialogInterface.OnDismissListener onDismissListener, String ssid) {
        dismissSearch();
        searchDialog = new ProgressDialog(context);
        searchDialog.setMessage(text + "\nWi-Fi: " + ssid);
        searchDialog.setCancelable(cancelable);
        searchDialog.setOnDismissListener(onDismissListener);
        searchDialog.show();
    }

    /**
     * Clearing the field after dismissing makes a repeat call do nothing.
     */
    public static void dismissSearch() {
        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }
    }

    public static void toast(Context context, String title, int type, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
