/*
 * Presses the remote's views with raw touch events and counts, in the cloud process log, the pipe
 * frames each bed received. A press on the flat control sends one frame, and its release sends
 * four ZERO frames. Holding head up repeats its frame until release, and with no bound bed a press
 * only shows a toast. All counts are taken relative to values read before the press, since the log
 * is shared by the whole run.
 */
package com.belririo.rondurewifi;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belririo.rondurewifi.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Z remote on the main screen drives the bound bed through the SDK. */
public class RemoteTest extends AppTest {
    private static final String FLAT = "AA03000F00122334450000040100000008F24055";
    private static final String HEAD_UP = "AA03000F00122334450000040101000000F94055";
    private static final String ZERO = "AA03000F00122334450000040100000000FA4055";

    /**
     * Down time and event time are the same, and the touch lands at (5, 5), inside the view.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    private static int framesTo(String mac, String frame) {
        int count = 0;
        for (String line : cloudLog) {
            if (line.equals("bed " + mac + " pipe " + frame)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Binds BED2 with ID 1002 and lets the main looper run for 100 ms so the screen's startup work
     * is done before any press.
     */
    private MainActivity_ mainWithBed() throws Exception {
        signIn();
        bind(BED2, 1002);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(100);
        return main;
    }

    @Test
    public void pressSendsTheButtonsFrameThenZeros() throws Exception {
        MainActivity_ main = mainWithBed();
        int zeros = framesTo(BED2, ZERO);
        int flats = framesTo(BED2, FLAT);
        View flat = main.findViewById(R.id.v_z_flat);
        touch(flat, MotionEvent.ACTION_DOWN);
        waitFor(() -> framesTo(BED2, FLAT) == flats + 1);
        touch(flat, MotionEvent.ACTION_UP);
        // After release the clock moves on a second, and four more ZERO frames must reach BED2;
        // for example, a count of 10 before must become 14.
        idleFor(1000);
        waitFor(() -> framesTo(BED2, ZERO) == zeros + 4);
    }

    @Test
    public void holdingHeadUpRepeatsUntilRelease() throws Exception {
        MainActivity_ main = mainWithBed();
        View headUp = main.findViewById(R.id.v_z_headup);
        int before = framesTo(BED2, HEAD_UP);
        touch(headUp, MotionEvent.ACTION_DOWN);
        // Requires at least three repeats while held, without assuming an exact rate.
        waitFor(() -> framesTo(BED2, HEAD_UP) >= before + 3);
        touch(headUp, MotionEvent.ACTION_UP);
        // The 200 ms pause lets frames sent before the release reach the log; no new frame may
        // arrive in the following 1.1 s.
        Thread.sleep(200);
        int held = framesTo(BED2, HEAD_UP);
        Thread.sleep(1100);
        assertEquals(held, framesTo(BED2, HEAD_UP));
    }

    @Test
    public void withoutABedThePressAsksForOne() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(100);
        int lines = cloudLog.size();
        touch(main.findViewById(R.id.v_z_flat), MotionEvent.ACTION_DOWN);
        assertEquals("Please connect a bed.", ShadowToast.getTextOfLatestToast());
        // An unchanged log size shows that nothing was sent to the cloud process.
        assertEquals(lines, cloudLog.size());
    }
}
