/*
 * Checks the call-info screen reached from MainActivity: typing and saving a caller, picking a
 * contact once the contacts permission is granted, and picking a gallery photo. Picks is a stub
 * ContentProvider registered under both the contacts authority and a "gallery" authority. It
 * answers by URI path with one fixed contact, that contact's number, or the path of a temporary
 * PNG. Each test resets PrefsManager, opens the screen through the home button, then feeds picker
 * replies back through ShadowActivity.receiveResult and reads the edit texts and stored
 * preferences.
 */
package com.dranofen.fakecall2020.ui.callinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.ui.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentCallInfoTest {
    private Application app;
    private PrefsManager prefs;

    /** The contacts and the gallery the user picks from: one contact with one number, one photo. */
    public static class Picks extends ContentProvider {
        /**
         * Must be set before a gallery query reaches the last branch of query, which reads its
         * path.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows;
            if (uri.getPath().startsWith("/contacts")) {
                rows = new MatrixCursor(new String[]{"_id", "has_phone_number", "display_name"});
                // The id 7 matches the phone row's contact_id below and the 7 that ends the picked
                // contact URI.
                rows.addRow(new Object[]{7, "1", "Jane Roe"});
            } else if (uri.getPath().startsWith("/data/phones")) {
                rows = new MatrixCursor(new String[]{"contact_id", "data1"});
                rows.addRow(new Object[]{7, "555-0100"});
            } else {
                rows = new MatrixCursor(new String[]{"_data"});
                rows.addRow(new Object[]{photo.getPath()});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Reports a successful start; the write methods below do nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsManager.Companion.setInstance(null);
        prefs = PrefsManager.getInstance(app);
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // One class serves both authorities, and query tells them apart by path alone.
        Robolectric.setupContentProvider(Picks.class, "com.android.contacts");
        Robolectric.setupContentProvider(Picks.class, "gallery");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Reaches the screen through the home button; each idle lets the posted navigation finish.
     */
    private static MainActivity openCallInfo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.myHomeButtonCallInfo).performClick();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typedCallerIsSavedAndHomeComesBack() {
        prefs.setCurrentCallerName("Old");
        MainActivity activity = openCallInfo();
        // The name field is expected to be prefilled from the stored caller name.
        assertEquals("Old", text(activity, R.id.myEditTextName));
        ((TextView) activity.findViewById(R.id.myEditTextName)).setText("Mom");
        ((TextView) activity.findViewById(R.id.myEditTextPhone)).setText("0987654321");
        activity.findViewById(R.id.myButtonSave).performClick();
        idle();
        assertEquals("Mom", prefs.getCurName());
        assertEquals("0987654321", prefs.getCurPhone());
        // Saving is expected to return to the home destination.
        assertEquals(R.id.nav_home, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void pickedContactFillsNameAndNumberOnceContactsAreGranted() {
        MainActivity activity = openCallInfo();
        activity.findViewById(R.id.myButtonPickContact).performClick();
        // The first click only requests the contacts permission, with code 102; the grant is set
        // on the application before the callback reports it, and the callback then opens the
        // picker.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The reply points at contact 7, which Picks resolves to Jane Roe and, through the phone
        // query, to 555-0100.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("Jane Roe", text(activity, R.id.myEditTextName));
        assertEquals("555-0100", text(activity, R.id.myEditTextPhone));
    }

    @Test
    public void pickedPhotoIsShownAndSaved() throws Exception {
        Picks.photo = File.createTempFile("jane", ".png");
        try (FileOutputStream out = new FileOutputStream(Picks.photo)) {
            // A 5 by 3 PNG, so the loaded thumbnail can be recognized by its intrinsic width of 5.
            Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = openCallInfo();
        activity.findViewById(R.id.myButtonPickImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        FragmentCallInfo callInfo = (FragmentCallInfo) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
        assertEquals(Picks.photo.getPath(), callInfo.getNewImagePath());
        ImageView thumb = activity.findViewById(R.id.myImageViewThumb);
        // Picasso decodes off the main thread, so the loop alternates a real 10 ms sleep with
        // looper idling, up to 200 rounds, until the width is 5.
        for (int i = 0; i < 200 && thumb.getDrawable().getIntrinsicWidth() != 5; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(5, thumb.getDrawable().getIntrinsicWidth());

        activity.findViewById(R.id.myButtonSave).performClick();
        // No idle follows the click, so the path must be stored during the click itself.
        assertEquals(Picks.photo.getPath(), prefs.getImagePath());
    }
}
