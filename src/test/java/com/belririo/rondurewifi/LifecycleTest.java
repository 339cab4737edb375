/*
 * Checks two things the application object handles. The first test signs in, binds BED1 and counts
 * lines from the cloud process as the main screen starts, stops and resumes. It expects one SDK
 * login for each entry to the foreground, new probes each time, and no log entry carrying the
 * authorize string. The second test feeds pipe frames built by frame() straight into the app's
 * pipe callbacks and reads the live-readings fragment's text views.
 */
package com.belririo.rondurewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belririo.rondurewifi.activity.MainActivity_;
import com.belririo.rondurewifi.activity.fragment.RealtimeDoubleFragment_;

import io.xlink.wifi.sdk.XlinkTcpService;
import io.xlink.wifi.sdk.XlinkUdpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app in the foreground and background, and the bed's data coming back from the SDK. */
public class LifecycleTest extends AppTest {

    /**
     * Counts exact matches in the shared cloudLog. That log fills for the whole run, so tests
     * compare counts before and after instead of absolute values. Iterating is fine while the
     * reader thread appends, because the list is copy-on-write.
     */
    private int lines(String text) {
        int count = 0;
        for (String line : cloudLog) {
            if (line.equals(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void foregroundStartsTheAgentAndReconnectsTheBedBackgroundStopsIt() throws Exception {
        String authorize = signIn().getString("authorize");
        bind(BED1, 1001);
        // Baselines are taken before the screen starts.
        int logins = lines("POST /sdk/login -> 200");
        int probes = lines("GET /sdk/probe -> 200");
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        assertEquals(logins + 1, lines("POST /sdk/login -> 200"));
        assertTrue(lines("GET /sdk/probe -> 200") > probes);
        // Both SDK service flags are expected to be false while the screen is in the foreground
        // and true once it is stopped.
        assertFalse(XlinkUdpService.c_2 || XlinkTcpService.h);
        // No logged message may contain the authorize string from the sign-in.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains(authorize));
        }

        main.pause().stop();
        assertTrue(XlinkUdpService.c_2 && XlinkTcpService.h);
        probes = lines("GET /sdk/probe -> 200");
        // Returning to the foreground logs in once more, making two logins in total since the
        // baseline.
        main.start().resume();
        assertEquals(logins + 2, lines("POST /sdk/login -> 200"));
        assertTrue(lines("GET /sdk/probe -> 200") > probes);
        assertFalse(XlinkUdpService.c_2 || XlinkTcpService.h);
    }

    @Test
    public void pipeDataFromTheBedReachesTheLiveReadings() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RealtimeDoubleFragment_ readings = new RealtimeDoubleFragment_();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, readings).commitNow();
        // By the expected values below, 0x01 sets heart rate and 0x03 breath rate, each 0x4D adds
        // one turn and each 0x4B adds one movement. The left side gets two turns and one movement;
        // the right side gets one turn and three movements.
        byte[][] frames = {frame(0, 0x01, 62), frame(0, 0x03, 14), frame(0, 0x4D, 0), frame(0, 0x4D, 0), frame(0, 0x4B, 0),
                frame(1, 0x01, 70), frame(1, 0x03, 16), frame(1, 0x4D, 0), frame(1, 0x4B, 0), frame(1, 0x4B, 0), frame(1, 0x4B, 0)};
        for (byte[] frame : frames) {
            app.onRecvPipeData((short) 0, null, frame);
        }
        idleFor(0);
        // The order matches ids: left then right for heart rate, breath rate, turning and
        // movement.
        String[] expected = {"62", "70", "14", "16", "2", "1", "1", "3"};
        int[] ids = {R.id.tv_realtimedouble_lheartrate, R.id.tv_realtimedouble_rheartrate, R.id.tv_realtimedouble_lbreathrate,
                R.id.tv_realtimedouble_rbreathrate, R.id.tv_realtimedouble_lturning, R.id.tv_realtimedouble_rturning,
                R.id.tv_realtimedouble_lmovement, R.id.tv_realtimedouble_rmovement};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) host.findViewById(ids[i])).getText().toString());
        }
        // A 0x4A frame for the left side, sent through the sync callback, clears only the left
        // heart rate; the right keeps 70.
        app.onRecvPipeSyncData((short) 0, null, frame(0, 0x4A, 0));
        idleFor(0);
        assertEquals("", ((TextView) host.findViewById(R.id.tv_realtimedouble_lheartrate)).getText().toString());
        assertEquals("70", ((TextView) host.findViewById(R.id.tv_realtimedouble_rheartrate)).getText().toString());

        // Off screen the view is gone but the fragment still counts what arrives.
        host.getSupportFragmentManager().beginTransaction().detach(readings).commitNow();
        app.onRecvPipeData((short) 0, null, frame(1, 0x4B, 0));
        idleFor(0);
        host.getSupportFragmentManager().beginTransaction().attach(readings).commitNow();
        app.onRecvPipeData((short) 0, null, frame(1, 0x4B, 0));
        idleFor(0);
        // Right movement was 3. One frame while detached and one after attaching make 5, so the
        // count survived while the view was gone.
        assertEquals("5", ((TextView) host.findViewById(R.id.tv_realtimedouble_rmovement)).getText().toString());
    }

    /** A frame from the bed: type 0x84, side (0 left, 1 right) at 11, reading at 12, its value at 13. */
    private static byte[] frame(int side, int reading, int value) {
        byte[] frame = new byte[20];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0x84;
        frame[11] = (byte) side;
        frame[12] = (byte) reading;
        frame[13] = (byte) value;
        return frame;
    }
}
