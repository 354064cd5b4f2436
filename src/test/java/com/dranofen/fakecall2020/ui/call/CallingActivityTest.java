/*
 * Drives CallingActivity under Robolectric through ringing, answering, hanging up, declining,
 * timing out and the iOS-style screen. setUp stores a caller name, a phone number and a 15-second
 * ring time in a fresh PrefsManager. call() then stores the screen style and launches the activity
 * with the "Data" extra as the screen-on flag. Gestures are built as raw MotionEvents on the
 * bottom view from each handle's centre and travel distance, and time moves on the main looper's
 * clock in whole seconds. Assertions read back the shown texts, the vibrator and audio-mode
 * shadows, the call status and the next started activity.
 */
package com.dranofen.fakecall2020.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.ui.widget.call.CallingBottomView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.call.fragment.CallingFragment;
import app.call.fragment.IosCallFragment;
import app.prefs.PrefsManager;
import app.ui.call.slide.SlideHandle;
import app.ui.call.slide.state.SlideState;
import app.ui.effect.PulseDotsEffect;

@RunWith(RobolectricTestRunner.class)
public class CallingActivityTest {
    private Application app;
    private PrefsManager prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsManager.Companion.setInstance(null);
        prefs = PrefsManager.getInstance(app);
        prefs.setCurrentCallerName("Alice");
        prefs.setCurrentCallerPhone("0123 456");
        // A 15-second ring time: anUnansweredCallEndsAfterTheRingTime expects the call to still
        // ring at 14 s and to have ended by 16 s.
        prefs.setRingTime(15);
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
    }

    private CallingActivity call(int style) {
        return call(style, true);
    }

    private CallingActivity call(int style, boolean screenOn) {
        // The style is stored before the activity is built, because the assertions expect the
        // screen to follow the stored style.
        prefs.setCurScreenStyle(style);
        Intent intent = new Intent(app, CallingActivity.class).putExtra("Data", screenOn);
        CallingActivity activity = Robolectric.buildActivity(CallingActivity.class, intent).setup().get();
        // Zero seconds runs only the tasks already due, such as posts made during setup, without
        // moving the clock.
        idle(0);
        return activity;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event at view-local coordinates with down time and event time 0; it is
        // recycled after dispatch because obtain takes events from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a ringing handle by the given share of its way to the centre, and lets go. */
    private static void drag(CallingBottomView view, SlideHandle handle, float share) {
        // A handle left of the view's midpoint moves right and one to the right moves left; for
        // example, a left handle with distance 200 and share 0.5 moves by +100 px.
        float way = (handle.centerX < view.getWidth() / 2f ? handle.distance : -handle.distance) * share;
        touch(view, MotionEvent.ACTION_DOWN, handle.centerX, handle.centerY);
        touch(view, MotionEvent.ACTION_MOVE, handle.centerX + way, handle.centerY);
        touch(view, MotionEvent.ACTION_UP, handle.centerX + way, handle.centerY);
    }

    private static String text(CallingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewShowsTheStoredCallerOnTheStoredStyle() {
        CallingActivity activity = call(3);
        // Style 3 is expected to give CallingFragment, while style 7 gives IosCallFragment.
        assertTrue(activity.getFragment() instanceof CallingFragment);
        assertEquals("Alice", text(activity, R.id.myTextViewName));
        assertEquals("0123 456", text(activity, R.id.myTextViewPhoneNumber));
        // Style 3 is a circle style: pulsing dots beside the handles.
        CallingBottomView bottom = activity.findViewById(R.id.myCallingBottomView);
        assertTrue(bottom.idleRing instanceof PulseDotsEffect);
    }

    @Test
    public void answerCountsTheSecondsAndHangingUpShowsTheEndScreenWithThatLength() {
        prefs.setFlag("key_Vibration", true);
        prefs.getPrefs().edit().putString("key_VoicePath", "/sdcard/voice.mp3").commit();
        // Robolectric's media player needs registered info for a data source before it can play
        // it, so the stored voice path gets a 60-second entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CallingActivity activity = call(1);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        CallingBottomView bottom = activity.findViewById(R.id.myCallingBottomView);
        // A full-distance drag answers the call: vibration stops and the audio mode switches to
        // in-call.
        drag(bottom, bottom.answerButton, 1f);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        // Talking past the ring time: the countdown no longer ends the call.
        idle(20);
        assertFalse(activity.isFinishing());
        // Twenty seconds after answering, the timer reads 00:20, although the 15-second ring time
        // has passed.
        assertEquals("00:20", text(activity, R.id.myTextViewIncomingCall));

        // A tap on the talking button hangs up, restores the normal audio mode and starts
        // CallEndActivity with the name and the 00:20 length.
        touch(bottom, MotionEvent.ACTION_DOWN, bottom.talkingButton.centerX, bottom.talkingButton.centerY);
        touch(bottom, MotionEvent.ACTION_UP, bottom.talkingButton.centerX, bottom.talkingButton.centerY);
        assertTrue(activity.isFinishing());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallEndActivity.class.getName(), next.getComponent().getClassName());

        // The intent CallingActivity started is fed into a real CallEndActivity to check the
        // values it carries.
        CallEndActivity end = Robolectric.buildActivity(CallEndActivity.class, next).setup().get();
        assertEquals("Alice", ((TextView) end.findViewById(R.id.myTextViewName)).getText().toString());
        assertEquals("00:20", ((TextView) end.findViewById(R.id.myTextViewCallTime)).getText().toString());
        end.findViewById(R.id.myButtonClose).performClick();
        assertTrue(end.isFinishing());
    }

    @Test
    public void aHandleLetGoHalfwayReturnsAndAnswersNothing() {
        CallingActivity activity = call(1);
        CallingBottomView bottom = activity.findViewById(R.id.myCallingBottomView);
        // Half the travel is not enough to answer: after a second the handle is back to IDLE, the
        // hang-up handle is fully opaque again (alpha 255), and the status stays 0.
        drag(bottom, bottom.answerButton, 0.5f);
        idle(1);
        assertEquals(SlideState.IDLE, bottom.answerButton.state);
        assertEquals(255, bottom.hangupButton.alpha);
        assertEquals(0, activity.getCallStatus().get());
    }

    @Test
    public void declineEndsTheCallWithoutEndScreen() {
        CallingActivity activity = call(1);
        CallingBottomView bottom = activity.findViewById(R.id.myCallingBottomView);
        drag(bottom, bottom.hangupButton, 1f);
        assertTrue(activity.isFinishing());
        // Declining finishes without starting the end screen, unlike hanging up after an answer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnansweredCallEndsAfterTheRingTime() {
        CallingActivity activity = call(1);
        // Fourteen seconds is below the 15-second ring time; the next two seconds pass it.
        idle(14);
        assertFalse(activity.isFinishing());
        idle(2);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void style7ShowsTheIosScreen() {
        CallingActivity activity = call(7);
        assertTrue(activity.getFragment() instanceof IosCallFragment);
        assertEquals("Alice", text(activity, R.id.myTextViewName));
        // The phone was unlocked, so Accept and Decline show instead of the slider.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myLayoutScreenOn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.slideView).getVisibility());

        // Accept sets the status to 1 and starts the timer shown in the phone-number field, so
        // after 3 s it reads 00:03.
        activity.findViewById(R.id.myImageButtonTakeCall).performClick();
        assertEquals(1, activity.getCallStatus().get());
        idle(3);
        assertEquals("00:03", text(activity, R.id.myTextViewPhoneNumber));
        // The call button first shows the call-ending text, and the activity finishes one second
        // later.
        activity.findViewById(R.id.myButtonCallingButton).performClick();
        assertEquals(app.getString(R.string.call_ending), text(activity, R.id.myTextViewPhoneNumber));
        idle(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCallOnTheLockScreenShowsOverItAndTheIosSliderAnswers() {
        // screenOn false stands for a locked phone: the window gets FLAG_SHOW_WHEN_LOCKED, and the
        // slider replaces the Accept and Decline buttons.
        CallingActivity activity = call(7, false);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        View slider = activity.findViewById(R.id.slideView);
        assertEquals(View.VISIBLE, slider.getVisibility());
        float y = slider.getHeight() / 2f;
        // The drag starts half the slider's height in from its left edge and moves to its full
        // width; the move alone answers, with no UP event.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getHeight() / 2f, y);
        touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth(), y);
        assertEquals(1, activity.getCallStatus().get());
        assertEquals(View.GONE, slider.getVisibility());
    }
}
