/*
 * Robolectric tests of FakeCallService's two triggers and its foreground notification. The first
 * test turns shake on, starts the service, and checks the notification's text, its stop action and
 * its MainActivity content intent. It then turns the trigger off and checks that the next start
 * command leaves the foreground. The shake test sends strong accelerometer readings 600 ms apart
 * and counts type-1 broadcasts to FakeCallReceiver. The power test toggles the screen while
 * advancing the main looper and counts type-2 broadcasts.
 */
package com.dranofen.fakecall2020.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.receiver.FakeCallReceiver;
import com.dranofen.fakecall2020.ui.MainActivity;
import com.dranofen.fakecall2020.ui.call.CallingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;

import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class FakeCallServiceTest {
    private Application app;
    private PrefsManager prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the preferences singleton so each test gets a fresh instance before setting its
        // own flags.
        PrefsManager.Companion.setInstance(null);
        prefs = PrefsManager.getInstance(app);
    }

    @Test
    public void staysInForegroundWithItsNotificationOnlyWhileATriggerIsOn() {
        prefs.setFlag("Key_ShakeToReceiveCall", true);
        // The flag is set before the first start command, so the service starts in the foreground.
        ServiceController<FakeCallService> controller = Robolectric.buildService(FakeCallService.class).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());
        Notification notification = service.getLastForegroundNotification();
        assertEquals(app.getString(R.string.notification_stop_application_content),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.stop), notification.actions[0].title.toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The content intent carries FROM_NOTI set to true.
        assertTrue(open.getBooleanExtra("FROM_NOTI", false));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification is posted while a trigger is on.
        assertEquals(1, shadowOf(manager).size());

        prefs.setFlag("Key_ShakeToReceiveCall", false);
        // A new start command with every trigger off must stop the foreground and remove the
        // notification.
        controller.startCommand(0, 2);
        assertTrue(service.isForegroundStopped());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void twoStrongShakesCallOnlyWhileShakeIsOn() throws InterruptedException {
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        Robolectric.buildService(FakeCallService.class).create();

        shake(sensorManager, accelerometer);
        shake(sensorManager, accelerometer);
        // With shake turned off, two strong shakes send no type-1 call.
        assertEquals(0, callBroadcasts(1));

        Thread.sleep(900);
        prefs.setFlag("Key_ShakeToReceiveCall", true);
        shake(sensorManager, accelerometer);
        // A single shake is not enough. The call goes out on the second one, so the count goes
        // from 0 to 1.
        assertEquals(0, callBroadcasts(1));
        shake(sensorManager, accelerometer);
        assertEquals(1, callBroadcasts(1));
    }

    @Test
    public void threeScreenTogglesWithinASecondEachCallWhenPowerIsOn() {
        prefs.setFlag("Key_PressPowerToActiveCall", true);
        Robolectric.buildService(FakeCallService.class).create();

        // The toggles are 1100 ms apart. Each gap is over a second, so these three toggles send no
        // call.
        for (int i = 0; i < 3; i++) {
            toggleScreen(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertEquals(0, callBroadcasts(2));

        // Spaced 900 ms apart, three toggles send one type-2 call, which also starts
        // CallingActivity.
        for (int i = 0; i < 3; i++) {
            toggleScreen(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        }
        assertEquals(1, callBroadcasts(2));
        assertEquals(CallingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void shake(SensorManager sensorManager, Sensor accelerometer) throws InterruptedException {
        // readings within 500 ms of the last counted shake belong to the same shake
        Thread.sleep(600);
        // The reading is 25 m/s² sideways plus gravity on z, about 26.9 m/s² in total, or roughly
        // 2.7 times gravity.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 9.81f}).build());
    }

    private void toggleScreen(int i) {
        // Even indexes send SCREEN_OFF and odd ones SCREEN_ON, so i = 0, 1, 2 gives off, on, off.
        app.sendBroadcast(new Intent(i % 2 == 0 ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
    }

    private int callBroadcasts(int type) {
        int count = 0;
        // Counts only broadcasts addressed by component to FakeCallReceiver with the given TYPE
        // extra. A missing extra reads as -1 and never matches type 1 or 2.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getComponent() != null
                    && FakeCallReceiver.class.getName().equals(intent.getComponent().getClassName())
                    && intent.getIntExtra("TYPE", -1) == type) {
                count++;
            }
        }
        return count;
    }
}
