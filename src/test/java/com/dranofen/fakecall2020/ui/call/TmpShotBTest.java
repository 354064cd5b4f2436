package com.dranofen.fakecall2020.ui.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotBTest {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shot_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        android.app.Application ap = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, ap.getPackageName() + ".com.squareup.picasso");
        PrefsManager.Companion.setInstance(null);
        PrefsManager p = PrefsManager.getInstance(ap);
        p.setCurrentCallerName("Alice Smith"); p.setCurrentCallerPhone("0123 456 789"); p.setRingTime(30);
        for (int s : new int[]{7}) {
            p.setCurScreenStyle(s);
            Intent i = new Intent(ap, CallingActivity.class).putExtra("Data", s != 7 || true);
            CallingActivity a = Robolectric.buildActivity(CallingActivity.class, i).setup().get();
            shot(a, "style" + s);
            if (s == 0) { a.answerCall(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }
            if (s == 0) {
                com.dranofen.fakecall2020.ui.widget.call.CallingBottomView bv = a.findViewById(com.dranofen.fakecall2020.R.id.myCallingBottomView);
                bv.callState = app.ui.call.slide.state.CallState.TALKING; bv.talkingButton.startTalking();
                shot(a, "style0talk");
            }
        }
        Intent e = new Intent(ap, CallEndActivity.class).putExtra("key_time", 75);
        shot(Robolectric.buildActivity(CallEndActivity.class, e).setup().get(), "end");
    }
}
