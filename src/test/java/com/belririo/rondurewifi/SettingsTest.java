/*
 * Checks that choosing a remote style on the settings screen stores it, marks its tab as selected
 * and decides which remote the main screen inflates. It also checks that the settings rows open
 * the emergency contact, feedback and about screens in turn. Backgrounds are compared by the
 * drawable resource they were created from.
 */
package com.belririo.rondurewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belririo.rondurewifi.activity.AboutActivity_;
import com.belririo.rondurewifi.activity.EmergencyContactActicity_;
import com.belririo.rondurewifi.activity.FeedbackActivity_;
import com.belririo.rondurewifi.activity.MainActivity_;
import com.belririo.rondurewifi.activity.SettingsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings: the remote style is kept and shown on the main screen; the other rows open their screens. */
public class SettingsTest extends AppTest {

    @Test
    public void chosenRemoteStyleIsKeptAndShown() {
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        TextView p = settings.findViewById(R.id.style_P);
        TextView z = settings.findViewById(R.id.style_Z);
        p.performClick();
        assertEquals("P", sp.remoteStyle().get());
        // The P tab shows its selected drawable while Z falls back to its unselected one.
        assertEquals(R.drawable.rs_mid_select, shadowOf(p.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rs_left_unselect, shadowOf(z.getBackground()).getCreatedFromResId());
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(0);
        // The main screen built after the choice has a P remote view and no Z remote view.
        assertNotNull(main.findViewById(R.id.v_p_waist));
        assertNull(main.findViewById(R.id.v_z_extm1));

        // A fresh settings screen reads the kept style and shows P as selected.
        settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        assertEquals(R.drawable.rs_mid_select, shadowOf(settings.findViewById(R.id.style_P).getBackground()).getCreatedFromResId());
        settings.findViewById(R.id.style_G).performClick();
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(0);
        assertNotNull(main.findViewById(R.id.v_g_ubb));
    }

    @Test
    public void rowsOpenTheirScreensAndAboutShowsTheVersion() {
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        assertEquals("1.1.8", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        settings.findViewById(R.id.ll_settings_emergency).performClick();
        // next() consumes each started intent, so every click is matched to its own screen.
        next(settings, EmergencyContactActicity_.class);
        settings.findViewById(R.id.ll_settings_feedback).performClick();
        next(settings, FeedbackActivity_.class);
        settings.findViewById(R.id.ll_settings_about).performClick();
        next(settings, AboutActivity_.class);
    }
}
