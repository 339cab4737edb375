// Stand-in for the Xlink SDK's listener of the same name (the real SDK can't be had here).
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface SendPipeListener {
    void onSendLocalPipeData(XDevice xDevice, int errorCode, int sequence);
}
