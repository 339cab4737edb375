/*
 * Drives adding a bed from start to end on a device whose Wi-Fi is connected to "HomeNet". It goes
 * from the bed list through the Wi-Fi choice and an empty password to the search, then connects
 * the first bed found and checks that it is stored and listed for the account. A second test
 * checks that the connection screen's Wi-Fi spinner refuses its first entry. Screens are chained
 * with next(), which consumes each started intent, and the shared cloudLog is read for what the
 * cloud process received.
 */
package com.belririo.rondurewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.rondurewifi.activity.AllBedActivity_;
import com.belririo.rondurewifi.activity.ConnectedBedActivity_;
import com.belririo.rondurewifi.activity.MainActivity_;
import com.belririo.rondurewifi.activity.SearchBedsActivity_;
import com.belririo.rondurewifi.activity.config.EnterPasswordsActivity_;
import com.belririo.rondurewifi.activity.config.FootUpAndDownActivity_;
import com.belririo.rondurewifi.activity.config.SetWiFiActivity_;
import com.google.gson.Gson;

import io.xlink.wifi.sdk.XDevice;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Adding a bed: Wi-Fi name and password, the search, and connecting a found bed. */
public class AddBedTest extends AppTest {

    /**
     * Runs before each test, after AppTest's setup. Grants the location and storage permissions up
     * front so no permission prompt interrupts the flow. It also reports both Wi-Fi connection
     * info with the SSID "HomeNet" and a connected Wi-Fi active network; every "HomeNet" asserted
     * below comes from here.
     */
    @Before
    public void onHomeWifi() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Accepts the newest alert dialog. idleFor(0) then runs whatever the click posted to the main
     * looper, so the caller can assert on its effects straight away.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    @Test
    public void fromAllBedsThroughTheSearchToTheMainScreen() throws Exception {
        // Each sign-in registers a fresh account, so the account starts with no beds and the final
        // count of one can only come from this flow.
        signIn();
        AllBedActivity_ allBeds = Robolectric.buildActivity(AllBedActivity_.class).setup().get();
        allBeds.findViewById(R.id.tv_allbed_connect).performClick();
        FootUpAndDownActivity_ footUpAndDown = next(allBeds, FootUpAndDownActivity_.class);
        footUpAndDown.findViewById(R.id.btn_footupanddown_confirm).performClick();
        // Confirming stores the current SSID as a JSON array of names, which the Wi-Fi list reads
        // next.
        assertEquals("[\"HomeNet\"]", sp.ssids().get());
        SetWiFiActivity_ setWifi = next(footUpAndDown, SetWiFiActivity_.class);
        ListView wifis = setWifi.findViewById(R.id.lv_setwifi_wifis);
        assertEquals("HomeNet", wifis.getAdapter().getItem(0));
        wifis.performItemClick(wifis.getChildAt(0), 0, 0);
        EnterPasswordsActivity_ passwords = next(setWifi, EnterPasswordsActivity_.class);
        assertEquals("HomeNet", ((TextView) passwords.findViewById(R.id.text_wifi_name)).getText().toString());
        // The password field is left empty, so instead of moving on the screen asks for
        // confirmation; no activity may start until the dialog is accepted.
        passwords.findViewById(R.id.btn_next_confirm).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please make sure this Wi-Fi does not have a password.", shadowOf(ask).getMessage().toString());
        assertTrue(shadowOf(passwords).peekNextStartedActivity() == null);
        confirm();
        // peek leaves the intent in place so next() below can still open the search screen from
        // it; the empty password extra matches the unfilled field.
        Intent search = shadowOf(passwords).peekNextStartedActivity();
        assertEquals("HomeNet", search.getStringExtra("ssid"));
        assertEquals("", search.getStringExtra("password"));

        SearchBedsActivity_ searchBeds = next(passwords, SearchBedsActivity_.class);
        RecyclerView found = searchBeds.findViewById(R.id.rv_searchbeds_beds);
        // Each round moves the main looper clock on by a second so delayed search work runs. Both
        // beds must be found, and the list must have laid out two rows so that row 0 can be read.
        waitFor(() -> {
            idleFor(1000);
            return found.getAdapter().getItemCount() == 2 && found.getChildCount() == 2;
        });
        // The cloud process logs the Wi-Fi settings each bed receives; the line ends after
        // "password " because the password is empty.
        assertTrue(cloudLog.contains("bed " + BED1 + " wifi HomeNet password "));
        assertEquals(BED1, ((TextView) found.getChildAt(0).findViewById(R.id.tv_itemconnectedbed_mac)).getText().toString());
        found.getChildAt(0).findViewById(R.id.tv_itemconnectedbed_opt).performClick();
        // Confirms the connect dialog. The search screen then finishes on its own, and only after
        // that is the main screen's intent checked.
        confirm();
        waitFor(searchBeds::isFinishing);
        next(searchBeds, MainActivity_.class);
        assertTrue(sp.xDevice().get().contains(BED1));
        // bind() writes access key 1, so a different key shows that the stored record was produced
        // by this connect flow.
        assertNotEquals(1, new Gson().fromJson(sp.xDevice().get(), XDevice.class).getAccessKey());
        ListView accountBeds = Robolectric.buildActivity(AllBedActivity_.class).setup().get().findViewById(R.id.smlv_allbed_beds);
        // A new bed list reads the account's beds from the cloud; exactly one means connecting
        // subscribed the account to BED1 and to no other bed.
        waitFor(() -> accountBeds.getAdapter().getCount() == 1);
    }

    @Test
    public void wifiSetupScreenRefusesThePlaceholder() {
        // One saved name yields two spinner entries; the test shows that position 0 is refused and
        // that position 1 is "HomeNet".
        sp.ssids().put("[\"HomeNet\"]");
        ConnectedBedActivity_ connectedBed = Robolectric.buildActivity(ConnectedBedActivity_.class).setup().get();
        Spinner ssids = connectedBed.findViewById(R.id.sp_connectedbed_ssid);
        assertEquals(2, ssids.getCount());
        connectedBed.findViewById(R.id.btn_connectedbed_connect).performClick();
        // With the first entry still selected, connecting only shows a toast and starts nothing.
        assertEquals("Please select Wi-Fi.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(connectedBed).peekNextStartedActivity() == null);
        ssids.setSelection(1);
        connectedBed.findViewById(R.id.btn_connectedbed_connect).performClick();
        assertEquals("HomeNet", next(connectedBed, SearchBedsActivity_.class).getIntent().getStringExtra("ssid"));
    }
}
