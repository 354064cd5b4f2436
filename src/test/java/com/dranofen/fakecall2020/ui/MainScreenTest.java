/*
 * Exercises the main screen: home buttons and drawer entries that navigate through the navigation
 * controller, the storage-permission gate before the ringtone screen, the share and rate intents,
 * the exit dialog, and the update dialog driven by a stored version record. Each test resets the
 * PrefsManager and UpdateDialog singletons and registers Picasso's provider by hand. It then opens
 * MainActivity and runs the main looper for 200 ms so that posted navigation and dialog work
 * completes before any assertion. Navigation is checked by reading the controller's current
 * destination id after each action.
 */
package com.dranofen.fakecall2020.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.service.FakeCallService;
import com.dranofen.fakecall2020.ui.call.CallingActivity;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.dialog.UpdateDialog;
import app.prefs.PrefsManager;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The two storage permissions, granted up front in the home-button test and reported as
     * granted in the ringtone permission result.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsManager.Companion.setInstance(null);
        // Reset together with the prefs singleton so that no test starts with a dialog instance
        // left over from another.
        UpdateDialog.instance = null;
        // The host starts no manifest provider by itself; Picasso takes its context from this one.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Moves the main looper's clock forward by 200 ms and runs every task that falls due in that
     * span, delayed posts included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    /** Clicks a home button, checks where it leads, and goes back home. */
    private static void opens(MainActivity activity, int button, int destination) {
        activity.findViewById(button).performClick();
        idle();
        assertEquals(destination, activity.navController.getCurrentDestination().getId());
        // Returns to home so that the next button is clicked from the screen that holds it.
        activity.navController.popBackStack();
        idle();
    }

    @Test
    public void homeButtonsOpenTheirScreensThroughTheGate() {
        // With storage already granted, every home button is expected to navigate directly.
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = open();
        // Opening the main screen is expected to start FakeCallService.
        assertEquals(FakeCallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        opens(activity, R.id.myHomeButtonCallInfo, R.id.fragmentCallInfo);
        opens(activity, R.id.myHomeButtonCallScreens, R.id.fragmentCallScreen);
        opens(activity, R.id.myHomeButtonSchedule, R.id.scheduleFragment);
        opens(activity, R.id.myHomeButtonVoice, R.id.voiceFragment);

        activity.findViewById(R.id.myHomeButtonCallNow).performClick();
        idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
        // Call Now passes "Data" as true, the same extra that CallingActivityTest sets as the
        // screen-on flag.
        assertTrue(call.getBooleanExtra("Data", false));
    }

    @Test
    public void ringtoneAsksForStorageAndGoesOnOnceGranted() {
        MainActivity activity = open();
        activity.findViewById(R.id.myHomeButtonRingtone).performClick();
        // Without a grant, the click only requests permission, with request code 138, and stays on
        // the home destination.
        assertEquals(138, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());

        // Reports both permissions as granted under the same code; the activity is then expected
        // to carry on to the voice screen with isRingtone set in its arguments.
        activity.onRequestPermissionsResult(138, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(R.id.voiceFragment, activity.navController.getCurrentDestination().getId());
        assertTrue(activity.navController.getCurrentBackStackEntry().getArguments().getBoolean("isRingtone"));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity activity = open();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // nav_home comes last, so the loop also checks that the drawer leads back home from the
        // policy screen.
        for (int id : new int[]{R.id.nav_settings, R.id.nav_history, R.id.nav_game, R.id.nav_policy, R.id.nav_home}) {
            drawer.getMenu().performIdentifierAction(id, 0);
            idle();
            assertEquals(id, activity.navController.getCurrentDestination().getId());
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is expected to be the store page address built from this package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksToExitAndRateOpensTheStorePage() {
        MainActivity activity = open();
        // Back on the home screen does not finish the activity; it shows the exit dialog. The
        // dialog's neutral button opens the market page, and its positive button, after a second
        // Back, finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.getExitDialog().dialog.isShowing());
        activity.getExitDialog().dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        activity.getExitDialog().dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoredNewerVersionShowsTheUpdateDialog() {
        // Stores a version record with version code 100 and force_update 0, so opening the screen
        // is expected to show the update dialog with the suggestion text rather than a forced one.
        PrefsHelper.getInstance(app).prefs.edit()
                .putString(PrefsHelper.KEY_VERSION_INFO, "{\"versioncode\":100,\"force_update\":0,\"nextone\":\"https://example.org/new\"}").commit();
        MainActivity activity = open();
        DialogFragment update = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        assertTrue(update.getDialog().isShowing());
        TextView message = update.getDialog().findViewById(R.id.myTextViewMsg);
        assertEquals(activity.getString(R.string.suggest_update), message.getText().toString());

        update.getDialog().findViewById(R.id.myButtonUpdate).performClick();
        idle();
        assertEquals("https://example.org/new", shadowOf(activity).getNextStartedActivity().getDataString());
        // After the click the fragment may still be dismissing or may have no dialog left, so
        // either state counts as closed.
        assertTrue(update.isRemoving() || update.getDialog() == null);
    }
}
