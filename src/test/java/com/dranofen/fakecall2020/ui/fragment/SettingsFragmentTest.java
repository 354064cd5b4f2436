/*
 * Robolectric tests of the settings screen in MainActivity. The tests reach it through the
 * navigation drawer or through an intent with the FROM_NOTI extra, click setting rows, and check
 * both the values PrefsManager holds and what the rows' switches and texts show. setUp drops the
 * held PrefsManager so each test starts from a fresh one over this test's application, with the
 * ring time fixed at 30. After each UI action the main looper is idled so that posted work has run
 * before anything is asserted.
 */
package com.dranofen.fakecall2020.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.service.FakeCallService;
import com.dranofen.fakecall2020.ui.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private Application app;
    /**
     * Read back after clicks to see what the screen stored, as opposed to what it shows.
     */
    private PrefsManager prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without clearing the held instance, getInstance could hand back the one an earlier test
        // built, carrying its settings.
        PrefsManager.Companion.setInstance(null);
        prefs = PrefsManager.getInstance(app);
        // A known starting value, so the 45 asserted after picking in the dialog can only come
        // from that pick.
        prefs.setRingTime(30);
    }

    /** Opens MainActivity the way the service's notification does, which lands on Settings. */
    private ActivityController<MainActivity> openSettings() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("FROM_NOTI", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the navigation and view work that setup posted, so the setting rows exist when the
        // caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static boolean shown(MainActivity activity, int row) {
        // Each setting row is an included layout with its own mySwitchStatus, so the switch is
        // found inside the row's view; this reads the displayed state, not the stored preference.
        return ((SwitchCompat) activity.findViewById(row).findViewById(R.id.mySwitchStatus)).isChecked();
    }

    @Test
    public void switchesFlipAndStayFlippedAndShakeRestartsTheService() {
        // Reached from the drawer, so the recreated activity restores this Settings screen's views.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops services started during launch, so getNextStartedService below returns the one
        // started by the shake click.
        shadowOf(app).clearStartedServices();
        controller.get().findViewById(R.id.mySettingItemShake).performClick();
        controller.get().findViewById(R.id.mySettingItemVibrate).performClick();
        assertTrue(prefs.isShakeToReceiveCall());
        // Turning shake on is expected to start FakeCallService; the vibrate click afterwards
        // leaves it as the next started service.
        assertEquals(FakeCallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get(), R.id.mySettingItemShake));
        // Power was never clicked, so it must still read off, which shows that flipping two rows
        // left a third untouched.
        assertFalse(shown(controller.get(), R.id.mySettingItemPower));
        assertTrue(shown(controller.get(), R.id.mySettingItemVibrate));
    }

    @Test
    public void ringTimeDialogStoresTheChoiceAndTheRowShowsIt() {
        MainActivity activity = openSettings().get();
        activity.findViewById(R.id.mySettingItemEndRingTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycleview);
        // The third entry in the ring-time list (adapter position 2) is the one that stores 45
        // seconds.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(45, prefs.getRingTime());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's label is the end_call_after_seconds format filled with the stored 45, checked
        // after the dialog is dismissed and the looper has run.
        assertEquals(String.format(activity.getString(R.string.end_call_after_seconds), 45),
                ((TextView) activity.findViewById(R.id.myTextViewIncomingCall)).getText().toString());
    }
}
