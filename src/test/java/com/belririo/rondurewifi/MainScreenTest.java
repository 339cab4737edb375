/*
 * Exercises the main screen with the login and bound bed kept in SPUtils_. A stale access token is
 * refreshed on start, the bound bed's MAC is shown, and the vibrate switch survives recreation.
 * Drawer rows start their screens, and a Wi-Fi change appends the new SSID to the saved names only
 * once. Logout clears the login and returns to the login screen.
 */
package com.belririo.rondurewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belririo.rondurewifi.activity.AllBedActivity_;
import com.belririo.rondurewifi.activity.LoginActivity_;
import com.belririo.rondurewifi.activity.MainActivity_;
import com.belririo.rondurewifi.activity.PersonalActivity_;
import com.belririo.rondurewifi.activity.SettingsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

/** The main screen: the bound bed, the vibrate switch, the drawer, Wi-Fi names and logout. */
public class MainScreenTest extends AppTest {

    /**
     * Only the Wi-Fi connection info changes; each test still sends the network-change broadcast
     * itself.
     */
    private void connectWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void refreshesTheLoginShowsTheBoundBedAndKeepsTheVibrateSetting() throws Exception {
        signIn();
        bind(BED1, 1001);
        // Overwrites the valid token from signIn so the screen must fetch a new one; the wait ends
        // once the stored token differs.
        sp.accessToken().put("stale");
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ main = controller.get();
        waitFor(() -> !sp.accessToken().get().equals("stale"));
        assertEquals(BED1, ((TextView) main.findViewById(R.id.tv_main_deviceid)).getText().toString());
        ((SwitchCompat) main.findViewById(R.id.sc_main_vibrator)).setChecked(true);
        // Destroys the first screen so the second one reads the switch state from storage, not
        // from a live view.
        controller.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertTrue(((SwitchCompat) main.findViewById(R.id.sc_main_vibrator)).isChecked());
        assertTrue(sp.isVibrator().get());
    }

    @Test
    public void drawerOpensTheOtherScreens() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        int[] rows = {R.id.ll_main_allbed, R.id.ll_main_personal, R.id.ll_main_settings};
        Class<?>[] screens = {AllBedActivity_.class, PersonalActivity_.class, SettingsActivity_.class};
        // getNextStartedActivity consumes the intent, so each round sees only the screen its own
        // row started.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.ll_main_privacy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());
    }

    @Test
    public void networkChangeRemembersTheWifiName() {
        sp.ssids().put("[\"Office\"]");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        connectWifi("HomeNet");
        // idleFor(600) moves the looper clock on so delayed handling of the broadcast runs;
        // "HomeNet" is appended after the saved "Office".
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idleFor(600);
        assertEquals("[\"Office\",\"HomeNet\"]", sp.ssids().get());
        // A second change to the same SSID leaves the list as it was, with no duplicate.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idleFor(600);
        assertEquals("[\"Office\",\"HomeNet\"]", sp.ssids().get());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        signIn();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.btn_main_logout).performClick();
        // Logout empties the login name and sets the user ID to 0.
        assertEquals("", sp.loginName().get());
        assertEquals(0, (int) sp.userID().get());
        assertTrue(main.isFinishing());
        next(main, LoginActivity_.class);
    }
}
