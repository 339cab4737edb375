// Stand-in for the Xlink SDK's UDP service (the real SDK can't be had here): the app only sets its
// flag and stops it; the stand-in agent talks to stubs/xlink-cloud itself.
package io.xlink.wifi.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XlinkUdpService extends Service {
    /** Set by the app while it is in the background. */
    public static boolean c_2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
