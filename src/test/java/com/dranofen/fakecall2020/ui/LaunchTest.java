/*
 * Drives the splash and privacy-policy screens under Robolectric and checks the preferences they
 * leave behind. Each test starts from a fresh PrefsManager singleton so stored values cannot carry
 * over between tests. The splash test polls the main looper until a next screen starts: first with
 * the privacy flag unset, which leads to the policy screen, then with it set, which leads to the
 * main screen. The policy test clicks Next with and without the checkbox and reads the flag back.
 */
package com.dranofen.fakecall2020.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.dranofen.fakecall2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private PrefsManager prefs;

    @Before
    public void setUp() {
        // Clearing the shared instance makes getInstance below build a manager against this test's
        // application instead of keeping one from an earlier test.
        PrefsManager.Companion.setInstance(null);
        prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the splash until it starts the next screen (the schedules load, then one second). */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent intent = null;
        // Each round pairs a real 10 ms sleep, which gives work outside the main looper time to
        // post its result, with 100 ms of looper time; the loop stops at the first started
        // activity.
        for (int i = 0; intent == null && i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Stays null if nothing started after all 300 rounds, about 30 s of looper time.
        return intent;
    }

    @Test
    public void firstLaunchStoresDefaultsAndOpensPolicyThenMain() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PolicyActivity.class.getName(), next(splash).getComponent().getClassName());
        // A first launch is expected to write these caller and ring defaults before leaving the
        // splash.
        assertEquals(3, prefs.getCurScreenStyle());
        assertEquals(30, prefs.getRingTime());
        assertEquals("Unknown", prefs.getCurName());
        assertEquals("0123456789", prefs.getCurPhone());
        assertTrue(prefs.isVibration());

        prefs.setFlag("key_AcceptPrivacy", true);
        // A negative ring time is stored before the second launch, and the splash is expected to
        // put back the default of 30.
        prefs.setRingTime(-1);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(30, prefs.getRingTime());
    }

    @Test
    public void policyNeedsTheCheckboxBeforeMain() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // With the box unchecked, Next only shows a toast: no activity starts and the flag stays
        // false.
        policy.findViewById(R.id.myButtonNext).performClick();
        assertEquals(policy.getString(R.string.agree_policy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(policy).getNextStartedActivity());
        assertFalse(prefs.getFlag("key_AcceptPrivacy"));

        ((CheckBox) policy.findViewById(R.id.myCheckBox)).setChecked(true);
        policy.findViewById(R.id.myButtonNext).performClick();
        assertTrue(prefs.getFlag("key_AcceptPrivacy"));
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }
}
