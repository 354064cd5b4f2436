/*
 * Drives the app screen by screen in one Robolectric run. start() resolves the launcher activity,
 * sets up each activity from the intent it holds and passes it to show(), which prints its texts
 * through the recursive printTexts() and renders its decor view to a PNG. Between screens the main
 * looper is advanced in steps until the current activity starts another one, whose intent feeds
 * the next pass. Only that intent and the screen counter, which also numbers the files, carry over
 * between passes.
 */
package com.dranofen.fakecall2020;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way a phone's launcher does: the manifest's launcher activity
 * first, with the main looper and clock running, then each activity the app starts in turn. For each
 * screen it prints the visible texts and saves a PNG under target/launch/. No test: run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * Caps the walk so that an app which keeps starting activities still ends; a ninth screen is
     * never opened.
     */
    private static final int MAX_SCREENS = 8;
    /**
     * How long each screen gets to start the next activity; in 100 ms steps that is up to 50
     * polls.
     */
    private static final Duration WAIT = Duration.ofSeconds(5);

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // At least one launcher activity must resolve for the package, and the first match is the
        // one used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Naming the class makes the intent explicit, so getComponent() in the loop is non-null
        // for the first screen.
        Intent intent = launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        File dir = new File("target/launch");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            // Runs what onCreate and onResume posted, so the drawn screen shows their results.
            ShadowLooper.idleMainLooper();
            show(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            intent = null;
            // Each pass moves the looper's clock 100 ms so that delayed starts, such as a splash
            // timer, fire; the loop stops at the first started activity.
            for (long waited = 0; intent == null && waited < WAIT.toMillis(); waited += 100) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // An implicit intent names no class for Class.forName, so the walk ends here.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("The app asked for " + intent + ", which no activity of it handles.");
                intent = null;
            }
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // Before layout the decor view can measure 0; a 1080 x 1920 bitmap is used in that case.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
