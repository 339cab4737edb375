/*
 * Receives discovered XDevice lists, bind prompts, progress dialogs whose cancellability the
 * caller chooses, toasts and navigation to the main screen.
 */
package com.belririo.rondurewifi.activity.iview;

import io.xlink.wifi.sdk.XDevice;

import java.util.List;

public interface ISearchBedsView {
    void refreshSearchBedAdapter(List<XDevice> list);

    void showBindDialog(XDevice xDevice);

    void dismissDialog();

    void showDialog(String msg, boolean isCancel);

    void showToast(String msg);

    void forwardMainActivity();
}
