/*
 * Checks the call-screen style list. The stored style is shown as checked, a tap on another row
 * stores that style and moves the check mark, and Preview launches CallingActivity. Rows are read
 * as RecyclerView view holders, with adapter positions offset by one for the header row.
 */
package com.dranofen.fakecall2020.ui.callscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.ui.MainActivity;
import com.dranofen.fakecall2020.ui.call.CallingActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentCallScreenTest {

    private static View check(RecyclerView list, int style) {
        // Row 0 is the ad header, so style n is row n + 1.
        return list.findViewHolderForAdapterPosition(style + 1).itemView.findViewById(R.id.myImageViewCheck);
    }

    @Test
    public void aTapStoresTheStyleAndPreviewCallsOnIt() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.Companion.setInstance(null);
        PrefsManager prefs = PrefsManager.getInstance(app);
        // Style 3 is stored first so the check mark can be seen to move from adapter position 4 to
        // position 2.
        prefs.setCurScreenStyle(3);
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.fragmentCallScreen);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertEquals(View.VISIBLE, check(list, 3).getVisibility());
        // By the one-row offset, adapter position 2 is style 1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getCurScreenStyle());
        assertEquals(View.VISIBLE, check(list, 1).getVisibility());
        assertEquals(View.GONE, check(list, 3).getVisibility());

        // Empties the queue of activities started while opening the screen, so the next read
        // returns the one Preview starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        activity.findViewById(R.id.myButtonPreview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
        // Preview starts the call with "Data" set to true, as Call Now does on the main screen.
        assertTrue(call.getBooleanExtra("Data", false));
    }
}
