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
        long t0=System.nanoTime();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" Application app = RuntimeEnvironment.get");
        PrefsManager.Companion.setInstance(null);
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" PrefsManager.Companion.setInstance(null)");
        PrefsManager prefs = PrefsManager.getInstance(app);
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" PrefsManager prefs = PrefsManager.getIns");
        prefs.setCurScreenStyle(3);
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" prefs.setCurScreenStyle(3);");
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" Robolectric.setupContentProvider(Picasso");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" MainActivity activity = Robolectric.buil");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" shadowOf(Looper.getMainLooper()).idle();");
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.fragmentCallScreen);
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" Navigation.findNavController(activity, R");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" shadowOf(Looper.getMainLooper()).idle();");

        RecyclerView list = activity.findViewById(R.id.recycleview);
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" RecyclerView list = activity.findViewByI");
        assertEquals(View.VISIBLE, check(list, 3).getVisibility());
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" assertEquals(View.VISIBLE, check(list, 3");
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" list.findViewHolderForAdapterPosition(2)");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" shadowOf(Looper.getMainLooper()).idle();");
        assertEquals(1, prefs.getCurScreenStyle());
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" assertEquals(1, prefs.getCurScreenStyle(");
        assertEquals(View.VISIBLE, check(list, 1).getVisibility());
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" assertEquals(View.VISIBLE, check(list, 1");
        assertEquals(View.GONE, check(list, 3).getVisibility());
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" assertEquals(View.GONE, check(list, 3).g");

        while (shadowOf(activity).getNextStartedActivity() != null) { }
        activity.findViewById(R.id.myButtonPreview).performClick();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" activity.findViewById(R.id.myButtonPrevi");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" shadowOf(Looper.getMainLooper()).idle();");
        Intent call = shadowOf(activity).getNextStartedActivity();
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" Intent call = shadowOf(activity).getNext");
        assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" assertEquals(CallingActivity.class.getNa");
        assertTrue(call.getBooleanExtra("Data", false));
        System.out.println("DBG "+(System.nanoTime()-t0)/1000000+" assertTrue(call.getBooleanExtra('Data', ");
    }
}
