/*
 * Checks that both device boot and app launch reconcile stored scheduled calls. setUp stores one
 * call a minute in the past and one ten minutes ahead. Each test then triggers its path and waits
 * until exactly one call is done and one alarm is set. It then checks that the past call was
 * marked done and the alarm is for the future call's time.
 */
package com.dranofen.fakecall2020.receiver;

import static com.dranofen.fakecall2020.ui.schedule.ScheduleFragmentTest.await;
import static com.dranofen.fakecall2020.ui.schedule.ScheduleFragmentTest.forgetEarlierApplication;
import static com.dranofen.fakecall2020.ui.schedule.ScheduleFragmentTest.off;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.dranofen.fakecall2020.data.room.SampleRoomDb;
import com.dranofen.fakecall2020.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.model.ScheduledCall;
import app.prefs.PrefsManager;
import app.schedule.dao.ScheduleDao;

/** Pending calls whose time has passed are marked done; the others get their alarms again. */
@RunWith(RobolectricTestRunner.class)
public class PendingCallsTest {
    private Application app;
    private ShadowAlarmManager alarms;
    private int future;

    @Before
    public void setUp() throws Exception {
        // The database and preference singletons are static and survive between Robolectric tests,
        // so they are cleared before this test's application uses them.
        forgetEarlierApplication();
        app = RuntimeEnvironment.getApplication();
        SampleRoomDb.instance = null;
        PrefsManager.Companion.setInstance(null);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Scheduled times are stored in seconds since the epoch, so 600 puts the future call ten
        // minutes ahead.
        int now = (int) (System.currentTimeMillis() / 1000);
        future = now + 600;
        off(() -> dao().insert(new ScheduledCall("Past", "1", now - 60, 0, false)));
        off(() -> dao().insert(new ScheduledCall("Future", "2", future, 0, false)));
    }

    @Test
    public void onBoot() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertPastDoneFutureAlarmed();
    }

    @Test
    public void atLaunch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertPastDoneFutureAlarmed();
    }

    private void assertPastDoneFutureAlarmed() throws Exception {
        // Both effects, the done flag and the alarm, must show up before the detailed checks below
        // run.
        await(() -> off(() -> dao().getDone()).size() == 1 && alarms.getScheduledAlarms().size() == 1);
        assertEquals("Past", off(() -> dao().getDone()).get(0).caller);
        assertEquals("Future", off(() -> dao().getUndone()).get(0).caller);
        // Alarm trigger times are in milliseconds, so the stored seconds are multiplied by 1000.
        // The long literal keeps the product from overflowing an int.
        assertEquals(future * 1000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    private ScheduleDao dao() {
        return SampleRoomDb.getInstance(app).getScheduleDao();
    }
}
