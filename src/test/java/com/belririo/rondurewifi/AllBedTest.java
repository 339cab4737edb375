/*
 * Checks the account's bed list against the beds the cloud process serves. Tapping a row and
 * confirming stores it as the bound bed, and the more button renames it through a popup. Swiping
 * left exposes a delete button that removes the bed and clears the bound bed when it was that one.
 * A device-list broadcast with a keyless record replaces the list without changing the bound bed.
 * Each test starts from open(), which signs a new account in and subscribes it to BED1 and then
 * BED2.
 */
package com.belririo.rondurewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belririo.rondurewifi.activity.AllBedActivity_;
import com.belririo.rondurewifi.activity.MainActivity_;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The account's beds from the cloud stand-in: bind, rename and swipe to delete. */
public class AllBedTest extends AppTest {

    /**
     * The open screen's list, set by open() and read by rowText() and swipeLeft().
     */
    private SwipeMenuListView beds;

    /**
     * Waits until the adapter holds count beds and the list has also laid out count child views,
     * since rows are read by child index; for example, open(2) returns once both subscribed beds
     * are on screen.
     */
    private AllBedActivity_ open(int count) throws Exception {
        JSONObject auth = signIn();
        subscribe(auth, BED1);
        subscribe(auth, BED2);
        AllBedActivity_ allBeds = Robolectric.buildActivity(AllBedActivity_.class).setup().get();
        beds = allBeds.findViewById(R.id.smlv_allbed_beds);
        waitFor(() -> beds.getAdapter().getCount() == count && beds.getChildCount() == count);
        return allBeds;
    }

    /**
     * position is a child index, not an adapter position; the two coincide here because every row
     * fits on screen.
     */
    private String rowText(int position, int id) {
        return ((TextView) beds.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void tapAndUseBindsTheBed() throws Exception {
        open(2);
        // Row 1 holds BED2, the second bed subscribed.
        assertEquals(BED2, rowText(1, R.id.tv_itemallbed_mac));
        beds.performItemClick(beds.getChildAt(1), 1, 1);
        AlertDialog use = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Use this bed", shadowOf(use).getMessage().toString());
        use.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(sp.xDevice().get().contains(BED2));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertEquals(BED2, ((TextView) main.findViewById(R.id.tv_main_deviceid)).getText().toString());
    }

    @Test
    public void moreRenamesTheBed() throws Exception {
        open(2);
        beds.getChildAt(0).findViewById(R.id.ll_itemallbed_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_changedevicename_devicename)).setText("Guest room");
        popup.getContentView().findViewById(R.id.tv_changedevicename_ok).performClick();
        // Checking the child count first keeps rowText from reading a row that the rebuilt list
        // has not laid out yet.
        waitFor(() -> beds.getChildCount() == 2 && rowText(0, R.id.tv_itemallbed_mark).equals("Guest room"));
    }

    /** Swipes the row left and returns the delete button that this shows. */
    private View swipeLeft(int position) {
        View row = beds.getChildAt(position);
        // Each row's second child holds the swipe menu, and the menu's first child is the delete
        // button; the menu stays hidden until a swipe.
        View deleteButton = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        assertEquals(View.GONE, ((View) deleteButton.getParent()).getVisibility());
        // Touches at the row's vertical middle and drags from x 250 to x 50 within 100 ms, a
        // leftward move of 200 px. All three events share the same down time so they form one
        // gesture.
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        beds.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 250, y, 0));
        beds.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
        beds.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, y, 0));
        assertEquals(View.VISIBLE, ((View) deleteButton.getParent()).getVisibility());
        return deleteButton;
    }

    @Test
    public void swipeLeftAndDeleteUnsubscribesAndUnbinds() throws Exception {
        // BED1 is bound first, so deleting row 0 (BED1) must also clear the stored bound bed to an
        // empty string.
        bind(BED1, 1001);
        open(2);
        swipeLeft(0).performClick();
        waitFor(() -> beds.getAdapter().getCount() == 1);
        assertEquals("", sp.xDevice().get());
        waitFor(() -> beds.getChildCount() == 1 && rowText(0, R.id.tv_itemallbed_mac).equals(BED2));
    }

    @Test
    public void aBedRecordWithoutItsKeyIsListedButNeitherBoundNorDeleted() throws Exception {
        bind(BED1, 1001);
        AllBedActivity_ allBeds = open(2);
        // setPackage keeps the broadcast inside the app. Status 0 with a one-device array replaces
        // the two-bed list, so the count drops to 1; the record has no access key field.
        allBeds.sendBroadcast(new Intent("com.rondruewifi.devices").setPackage(app.getPackageName()).putExtra("status", 0)
                .putExtra("responseString", "[{\"id\":1009,\"mac\":\"AC:CF:23:00:00:09\",\"product_id\":\"" + PRODUCT
                        + "\",\"name\":\"Spare\",\"mcu_version\":1,\"firmware_version\":1}]"));
        waitFor(() -> beds.getAdapter().getCount() == 1 && beds.getChildCount() == 1);
        assertEquals("AC:CF:23:00:00:09", rowText(0, R.id.tv_itemallbed_mac));
        // Tries to delete the keyless row; the row tap below still finds it at position 0.
        swipeLeft(0).performClick();
        idleFor(0);
        beds.performItemClick(beds.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // After tapping and confirming the keyless row, BED1 is still the bound bed, so it was
        // neither replaced nor cleared.
        assertTrue(sp.xDevice().get().contains(BED1));
    }
}
