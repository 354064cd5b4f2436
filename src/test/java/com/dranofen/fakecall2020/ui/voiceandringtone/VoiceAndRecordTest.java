/*
 * Robolectric tests for the ringtone and voice pickers and the recording screen. setUp grants the
 * storage and microphone permissions, makes AsyncTask work run inline, registers MediaStoreTable
 * as the "media" provider and fills it with two system ringtones, a music file with real bytes and
 * a music row whose file is never written. Each row is also registered with ShadowMediaPlayer so
 * playback can prepare. Picker tests open a screen from a home button, read and tap rows of a
 * laid-out list, press Done, and check the stored preference and the navigation destination.
 * Recorder tests feed AudioRecord a fixed sample value through a shadow source.
 */
package com.dranofen.fakecall2020.ui.voiceandringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceAndRecordTest {
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        PrefsManager.Companion.setInstance(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Runs AsyncTask bodies at once on the calling thread, so background work the screens
        // start has finished when idle() returns; tearDown resets this.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaStoreTable.class, "media");
        // Insertion order fixes ids: Bell gets 1, which the ringtone test expects in the stored
        // URI, then Chime 2, Song 3 and Deleted song 4.
        addRow("Bell", "/system/media/bell.ogg", true, 0);
        addRow("Chime", "/system/media/chime.ogg", true, 0);
        File song = new File(app.getFilesDir(), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // 1536 bytes is what the voice row shows as "1.5 KB" (1536 / 1024 = 1.5).
            out.write(new byte[1536]);
        }
        // 185000 ms is 3 minutes 5 seconds, shown as "03:05".
        addRow("Song", song.getAbsolutePath(), false, 185000);
        // gone.mp3 is never written, so its recorded size is the 0 that File.length returns for a
        // missing file.
        addRow("Deleted song", new File(app.getFilesDir(), "gone.mp3").getAbsolutePath(), false, 1000);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private void addRow(String title, String path, boolean ringtone, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.TITLE_KEY, title.toLowerCase());
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.SIZE, new File(path).length());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
        values.put(MediaStore.Audio.Media.IS_MUSIC, !ringtone);
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Ringtones are registered under the internal content URI with the id the insert returned,
        // because that URI is the data source they are played from; music is registered by file
        // path.
        Uri played = ringtone ? Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + uri.getLastPathSegment()) : null;
        ShadowMediaPlayer.addMediaInfo(ringtone ? DataSource.toDataSource(app, played) : DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo((int) duration + 1000, 0));
    }

    private static void idle() {
        // idleFor also advances the clock, so work posted with delays of up to 200 ms runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Opens the picker from its home button, through the app's ad gate. */
    private VoiceFragment open(int homeButton) {
        main.get().findViewById(homeButton).performClick();
        idle();
        Fragment host = main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Both home buttons lead to a VoiceFragment, which is then the nav host's primary
        // navigation fragment.
        return (VoiceFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView list(VoiceFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.recycleview);
        // measure(0, 0) is an unspecified size; the 4000-pixel-tall layout gives room for every
        // row to be bound so view holders can be found by position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The song rows' titles, the ad slot header left out. */
    private static List<String> titles(VoiceFragment fragment) {
        RecyclerView list = list(fragment);
        List<String> titles = new ArrayList<>();
        // Starts at position 1 because position 0 is the header slot.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.myTextViewTitle);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private static void tapRow(VoiceFragment fragment, int song) {
        // A titles index is one less than the adapter position, because of the header.
        list(fragment).findViewHolderForAdapterPosition(song + 1).itemView.performClick();
        idle();
    }

    private String stored(String key) {
        return PrefsManager.getInstance(app).getPrefs().getString(key, null);
    }

    private int currentDestination() {
        return NavHostFragment.findNavController(main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getCurrentDestination().getId();
    }

    @Test
    public void ringtonePickPlaysAndDoneStoresItsUri() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        VoiceFragment fragment = open(R.id.myHomeButtonRingtone);
        List<String> titles = titles(fragment);
        assertEquals(app.getString(R.string.no_sound), titles.get(0));
        // No sound, Bell and Chime; neither music row appears in the ringtone picker.
        assertEquals(3, titles.size());
        int bell = titles.indexOf("Bell");

        tapRow(fragment, bell);
        assertTrue(fragment.getRingtone().isPlaying());
        android.media.Ringtone first = fragment.getRingtone();
        tapRow(fragment, titles.indexOf("Chime"));
        // Tapping another row must stop the Ringtone that was playing before.
        assertFalse(first.isPlaying());

        // Bell is tapped again so it is the selection when Done is pressed, which stores
        // internal/1, Bell's id.
        tapRow(fragment, bell);
        main.get().findViewById(R.id.myButtonDone).performClick();
        idle();
        assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/1", stored("key_RingTonePath"));
        assertEquals(R.id.nav_home, currentDestination());
    }

    @Test
    public void voiceRowShowsLengthAndSizeAndDoneStoresThePath() {
        VoiceFragment fragment = open(R.id.myHomeButtonVoice);
        assertEquals(2, titles(fragment).size());
        // Position 2 is the second voice row, asserted to be Song.
        android.view.View row = list(fragment).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Song", ((TextView) row.findViewById(R.id.myTextViewTitle)).getText().toString());
        assertEquals("03:05", ((TextView) row.findViewById(R.id.myTextViewDuration)).getText().toString());
        assertEquals("1.5 KB", ((TextView) row.findViewById(R.id.myTextViewSize)).getText().toString());

        tapRow(fragment, 1);
        // tapRow(fragment, 1) reaches adapter position 2, the Song row, which must start the
        // fragment's MediaPlayer.
        assertTrue(fragment.getAudioPlayer().mediaPlayer.isPlaying());
        main.get().findViewById(R.id.myButtonDone).performClick();
        idle();
        assertEquals(new File(app.getFilesDir(), "song.mp3").getAbsolutePath(), stored("key_VoicePath"));
        assertEquals(R.id.nav_home, currentDestination());
    }

    @Test
    public void doneBeforeTheListLoadsClosesThePicker() {
        // An executor that drops tasks, so the list never loads; Done must still close the picker.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        open(R.id.myHomeButtonVoice);
        main.get().findViewById(R.id.myButtonDone).performClick();
        idle();
        assertEquals(R.id.nav_home, currentDestination());
    }

    /** Opens the recorder from the Voice screen's Record button; the microphone gives samples of the given value. */
    private RecordActivity openRecorder(short sample) {
        main.get().findViewById(R.id.myButtonRecord).performClick();
        idle();
        // The Record button's intent is read back and RecordActivity is built from it here,
        // because Robolectric records started activities without launching them.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Set before RecordActivity starts reading, so every microphone read comes from this
        // source.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
                try {
                    // Each read sleeps for 10 ms, so the recording loop does not spin and the file
                    // grows at a steady pace.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 samples.
                    return 0;
                }
                java.util.Arrays.fill(audioData, offset, offset + size, sample);
                // A negative sample makes every read report ERROR_INVALID_OPERATION; the failure
                // test passes -1 for this.
                return sample < 0 ? AudioRecord.ERROR_INVALID_OPERATION : size;
            }
        });
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    @Test
    public void recordingIsSavedUnderTheTypedNameAndJoinsTheVoiceList() throws InterruptedException {
        VoiceFragment fragment = open(R.id.myHomeButtonVoice);
        RecordActivity record = openRecorder((short) 3000);
        record.findViewById(R.id.myImageButtonRecord).performClick();
        // Waits up to 250 × 20 ms = 5 seconds for the output file to grow past 44 bytes before
        // stopping.
        for (int i = 0; i < 250 && record.getOutputFile().length() <= 44; i++) Thread.sleep(20);
        record.findViewById(R.id.myImageButtonRecord).performClick();
        // Gives the recording thread time to finish writing before main-thread work is run.
        Thread.sleep(100);
        idle();
        DialogFragment dialog = (DialogFragment) record.getSupportFragmentManager().findFragmentByTag("Rename");
        dialog.getDialog().findViewById(R.id.myButtonSave).performClick();
        idle();
        assertEquals(app.getString(R.string.check_name), ShadowToast.getTextOfLatestToast());
        // Saving with no name shows the check_name toast, and the dialog stays open.
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) dialog.getDialog().findViewById(R.id.myEditTextName)).setText("My voice");
        dialog.getDialog().findViewById(R.id.myButtonSave).performClick();
        idle();
        assertTrue(record.isFinishing());
        try (Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE},
                MediaStore.Audio.Media.TITLE + "=?", new String[] {"My voice"}, null)) {
            assertTrue(row.moveToFirst());
            // The saved file is expected under a FakeCall folder, with a size above 44 bytes.
            assertTrue(row.getString(0).contains("/FakeCall/"));
            assertTrue(row.getLong(1) > 44);
        }

        // The voice fragment must pick up the new row after the main activity goes through pause
        // and resume.
        main.pause().resume();
        idle();
        assertTrue(titles(fragment).contains("My voice"));
    }

    @Test
    public void aMicrophoneFailureShowsErrorAndResetsTheButton() throws InterruptedException {
        open(R.id.myHomeButtonVoice);
        RecordActivity record = openRecorder((short) -1);
        record.findViewById(R.id.myImageButtonRecord).performClick();
        // Polls for up to 5 seconds, idling each round so a toast posted from the recording thread
        // is shown.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(record.getRecording());
        // After the failure the record button must show the microphone drawable again.
        assertEquals(R.drawable.microphone, shadowOf(((ImageButton) record.findViewById(R.id.myImageButtonRecord)).getDrawable()).getCreatedFromResId());
    }
}
