/*
 * Robolectric tests of the schedule and history lists: scheduling a call through the dialog,
 * firing its alarm so the call moves to history, deleting a pending call along with its alarm, and
 * a receiver broadcast that records a call directly. setUp clears three static holders (the
 * lifecycle view model factory, the Room database and PrefsManager) so each test begins with an
 * empty database and the caller name "Mom". Fragments are hosted in a bare AppCompatActivity.
 * Database reads run on a worker thread through off, and await polls a condition while draining
 * the main looper, because list updates arrive asynchronously.
 */
package com.dranofen.fakecall2020.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.data.room.SampleRoomDb;
import com.dranofen.fakecall2020.receiver.FakeCallReceiver;
import com.dranofen.fakecall2020.ui.call.CallingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.model.ScheduledCall;
import app.prefs.PrefsManager;
import app.resources.alarm.AlarmScheduler;
import app.schedule.dao.ScheduleDao;
import app.ui.schedulelist.BaseListFragment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {
    private Application app;
    /**
     * Shadow of the system AlarmManager, used to read the alarms the app set and to fire them by
     * hand.
     */
    private ShadowAlarmManager alarms;

    /**
     * Lifecycle keeps the first Application it is given in a static factory; each test has its own,
     * so the view models of a later test would get an earlier test's.
     */
    public static void forgetEarlierApplication() throws Exception {
        // The private static field is looked up by its name, so if the library has no field of
        // that name getDeclaredField throws and every test fails in setUp.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // Must happen before any fragment asks for a view model, or that request would reuse the
        // factory bound to an earlier Application.
        forgetEarlierApplication();
        app = RuntimeEnvironment.getApplication();
        // Cleared so the next getInstance does not hand back the previous test's database and
        // rows.
        SampleRoomDb.instance = null;
        PrefsManager.Companion.setInstance(null);
        // Both the dialog-scheduled call and the receiver's call are asserted to carry this caller
        // name.
        PrefsManager.getInstance(app).setCurrentCallerName("Mom");
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void aCallScheduledTenSecondsAheadIsListedFiresAndMovesToHistory() throws Exception {
        ScheduleFragment schedule = show(new ScheduleFragment());
        assertEquals(app.getString(R.string.empty_schedule), emptyText(schedule).getText().toString());

        schedule.getView().findViewById(R.id.myFloatButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button shows the dialog in the parent fragment manager under the tag
        // "ScheduleDlg".
        DialogFragment dialog = (DialogFragment) schedule.getParentFragmentManager().findFragmentByTag("ScheduleDlg");
        // Without a measure and layout pass the RecyclerView attaches no children, and getChildAt
        // would return null.
        RecyclerView times = layout(dialog.getDialog().findViewById(R.id.recycleview));
        assertEquals("10s", ((TextView) times.getChildAt(0).findViewById(R.id.myTextViewTitle)).getText().toString());
        assertEquals("5H", ((TextView) times.getChildAt(8).findViewById(R.id.myTextViewTitle)).getText().toString());
        // Taken just before the click, so the alarm time can be checked against before + 10000 ms
        // with 2000 ms of slack.
        long before = System.currentTimeMillis();
        times.getChildAt(0).performClick();

        await(() -> listed(schedule) == 1);
        assertEquals(View.GONE, emptyText(schedule).getVisibility());
        // The Room query runs off the main thread, as Room requires.
        List<ScheduledCall> pending = off(() -> dao().getUndone());
        assertEquals(1, pending.size());
        assertEquals("Mom", pending.get(0).caller);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The stored time is in seconds and the alarm trigger in milliseconds, e.g. time
        // 1700000010 must give a trigger of 1700000010000.
        assertEquals(pending.get(0).time * 1000L, alarm.getTriggerAtMs());
        // For example, before = 5000 and trigger = 15300 gives |15300 - 5000 - 10000| = 300, which
        // is under 2000.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 10000) < 2000);

        // Firing sends the alarm's PendingIntent; the app must then start CallingActivity and mark
        // the call done in the background.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
        await(() -> off(() -> dao().getDone()).size() == 1);
        assertEquals(0, off(() -> dao().getUndone()).size());

        HistoryFragment history = show(new HistoryFragment());
        await(() -> listed(history) == 1);
        // The history list is shown without the add button.
        assertEquals(View.GONE, history.getView().findViewById(R.id.myFloatButton).getVisibility());
    }

    @Test
    public void deletingAPendingCallCancelsItsAlarm() throws Exception {
        // Epoch seconds ten minutes ahead, narrowed to int as the ScheduledCall constructor's time
        // argument.
        int time = (int) (System.currentTimeMillis() / 1000) + 600;
        off(() -> dao().insert(new ScheduledCall("Mom", "1", time, 0, false)));
        // Sets the alarm directly, without the dialog, using the same seconds value and its
        // millisecond trigger, so that deleting in the UI has an alarm to cancel.
        AlarmScheduler.schedule(app, time, time * 1000L);

        ScheduleFragment schedule = show(new ScheduleFragment());
        await(() -> listed(schedule) == 1);
        // Child 1 is the first call row, because child 0 is the header slot.
        layout(schedule.getView().findViewById(R.id.recycleview))
                .getChildAt(1).findViewById(R.id.myImageViewDelete).performClick();

        await(() -> listed(schedule) == 0);
        assertEquals(View.VISIBLE, emptyText(schedule).getVisibility());
        // The delete must remove the alarm as well as the row.
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, off(() -> dao().getUndone()).size());
    }

    @Test
    public void aPowerKeyCallIsListedInHistoryWithItsIcon() throws Exception {
        // Sent straight to FakeCallReceiver with TYPE 2 and no alarm; the receiver is expected to
        // start the call and store it as done.
        app.sendBroadcast(new Intent(app, FakeCallReceiver.class).putExtra("TYPE", 2));
        await(() -> off(() -> dao().getDone()).size() == 1);
        assertEquals(CallingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        HistoryFragment history = show(new HistoryFragment());
        await(() -> listed(history) == 1);
        View row = layout(history.getView().findViewById(R.id.recycleview)).getChildAt(1);
        assertEquals("Mom", ((TextView) row.findViewById(R.id.myTextViewTitle)).getText().toString());
        ImageView icon = row.findViewById(R.id.myImageViewIcon);
        // getCreatedFromResId shows which drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_power, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private ScheduleDao dao() {
        return SampleRoomDb.getInstance(app).getScheduleDao();
    }

    private static <T extends BaseListFragment> T show(T fragment) {
        // Each call builds its own host activity, so the schedule and history fragments in one
        // test do not share a container.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow creates the fragment's view before returning, so callers can look up views at
        // once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static RecyclerView layout(RecyclerView list) {
        // Exact 1000x2000 specs give every row room to be bound, so rows can be found by child
        // index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Call rows shown, under the ad slot header that leads a non-empty list. */
    private static int listed(BaseListFragment fragment) {
        // A list with one call has 2 items (header plus row) and gives 1; an empty adapter gives
        // max(0, -1) = 0.
        return Math.max(0, fragment.getSectionAdapter().getItemCount() - 1);
    }

    private static TextView emptyText(BaseListFragment fragment) {
        return fragment.getView().findViewById(R.id.myTextViewEmptyList);
    }

    /** Database work runs off the main thread, as in the app. */
    public static <T> T off(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        // Blocks the test thread until the worker finishes; an exception from the work surfaces
        // wrapped in ExecutionException.
        return task.get();
    }

    public interface Check {
        /**
         * Allowed to throw because checks often call off, which does.
         */
        boolean ok() throws Exception;
    }

    /** Lets the app's background tasks finish and their results reach the main thread. */
    public static void await(Check check) throws Exception {
        // At most 300 rounds of about 10 ms, roughly 3 seconds; each round runs queued main-thread
        // work, then sleeps so background threads can progress.
        for (int i = 0; i < 300 && !check.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Re-checked after the loop, so a condition that never came true fails as an assertion,
        // not silently.
        assertTrue(check.ok());
    }
}
