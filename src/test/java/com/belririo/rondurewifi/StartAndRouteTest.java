/*
 * Starts the app the way the launcher does and checks where its splash screen sends the user: to
 * login for a new user, to the main screen once a login name is saved, and, when GPS is off, to a
 * "Tips" dialog first whose negative button still leads on to login. Each test uses launch() and
 * then hands the splash activity and the expected activity class to next().
 */
package com.belririo.rondurewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belririo.rondurewifi.activity.GuideActivity_;
import com.belririo.rondurewifi.activity.LoginActivity_;
import com.belririo.rondurewifi.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartAndRouteTest extends AppTest {

    /** Starts the app from its launcher entry and returns the splash screen after its two seconds. */
    private Activity launch() {
        // These Wi-Fi, storage and location permissions are granted before the splash screen is
        // built, so none of them is missing when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails unless the manifest's launcher entry is the splash activity, so every test begins
        // where a real start does.
        assertEquals(GuideActivity_.class.getName(), launcher.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideActivity_.class, launcher).setup().get();
        // 2100 ms is the two-second wait plus 100 ms of margin.
        idleFor(2100);
        return guide;
    }

    @Test
    public void newUserIsRoutedToLogin() {
        Activity login = next(launch(), LoginActivity_.class);
        System.out.println("The app opened " + login.getClass().getSimpleName() + ": "
                + describe(login.getWindow().getDecorView()));
    }

    @Test
    public void savedLoginIsRoutedToMain() {
        // A stored login name is the only setup that differs from newUserIsRoutedToLogin.
        sp.loginName().put("someone@example.com");
        next(launch(), MainActivity_.class);
    }

    @Test
    public void gpsOffAsksFirstAndCancelGoesOnToLogin() {
        setGps(false);
        Activity guide = launch();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        // With GPS off, this dialog is showing once launch() returns, ahead of any routing.
        assertEquals("Tips", shadowOf(tips).getTitle().toString());
        tips.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        next(guide, LoginActivity_.class);
    }
}
