/*
 * Records audio into a timestamped file in a FakeCall folder on external storage, with a
 * chronometer and a live level visualizer. onCreate builds the output path and a RecorderConfig
 * whose sample listener and message handler are bound back to this activity. Each button click
 * toggles between startRecording and stopRecording, and stopping opens a save dialog. The
 * `recording` field and the config's own `recording` flag are separate and are both changed on
 * stop. Pausing or destroying mid-recording also stops it, but without the dialog.
 */
package com.dranofen.fakecall2020.ui.voiceandringtone

import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.view.MenuItem
import android.view.View

import androidx.navigation.navArgs

import com.dranofen.fakecall2020.R

import app.dialog.timing.SaveRecordDialog
import app.ui.voice.callbacks.RecordActivityArgs
import app.ui.voice.callbacks.RecordChronometerListener
import app.ui.voice.callbacks.RecordDialogListener
import app.ui.voice.callbacks.RecordMessageHandler
import app.ui.voice.callbacks.RecordSampleListener
import app.ui.voice.callbacks.SaveRecordingTask
import app.core.base.util.audio.RecorderConfig
import app.core.base.util.audio.RecordingThread
import app.core.base.util.audio.VisualizerRenderer
import app.host.BaseActivity

import kotlinx.android.synthetic.main.activity_record.*

import java.io.File
import java.util.Date

class RecordActivity : BaseActivity(), View.OnClickListener {

    var recording = false
    var elapsedTime = 0L
    var recorder: RecorderConfig? = null
    private var visualizer: VisualizerRenderer? = null
    var outputFile: File? = null
    private lateinit var fileName: String

    val args: RecordActivityArgs by navArgs()

    companion object {

        // Sums absolute sample values and divides by ten times readSize; e.g. samples 100, -200,
        // 300, -400 with readSize 4 give 1000 / 40 = 25. Integer division truncates, and readSize
        // 0 throws ArithmeticException.
        fun updateVisualizer(activity: RecordActivity, buffer: ShortArray, readSize: Int) {
            var sum = 0
            for (i in 0 until readSize) {
                sum += Math.abs(buffer[i].toInt())
            }
            val avg = sum / (readSize * 10)
            if (activity.visualizer != null) activity.visualizer!!.onDataReceived(
                avg.toFloat()
            )
        }

        // Using the thread-pool executor lets this save run alongside other AsyncTasks instead of
        // waiting on the default serial executor.
        fun saveRecording(activity: RecordActivity, tempFile: String) {

            SaveRecordingTask(
                activity,
                tempFile
            ).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR
            )

        }

    }

    fun startRecording() {

        // chronometerStart/stop
        chronometer.setOnChronometerTickListener(
            RecordChronometerListener(
                this
            )
        )
        chronometer.base = SystemClock.elapsedRealtime()
        chronometer.start()

        myImageButtonRecord.setImageResource(R.drawable.stop)

        // Skips starting a second thread while the config still reports recording.
        if (!recorder!!.recording) RecordingThread(recorder!!).start()

        visualizer = VisualizerRenderer()
        visualizerView.linkTo(visualizer!!)
        visualizerView.onResume()

    }

    private fun stopRecording() {
        // chronometerStart/stop
        recorder!!.recording = false
        // Measured from the base set in startRecording, before the chronometer is stopped and
        // reset.
        elapsedTime = SystemClock.elapsedRealtime() - chronometer.base
        myImageButtonRecord.setImageResource(R.drawable.microphone)
        chronometer.stop()
        chronometer.text = "00:00:00"


        visualizerView.release()
        visualizer?.startRendering()

    }

    fun updateRecordButton() {

        if (recording) myImageButtonRecord.setImageResource(R.drawable.stop)
        else myImageButtonRecord.setImageResource(R.drawable.microphone)

    }


    override fun onClick(view: View) {
        if (view.id == R.id.myImageButtonRecord) {


            if (recording) {
                stopRecording()
                val dialog = SaveRecordDialog()
                dialog.show(supportFragmentManager, "Rename")
                dialog.onSaveDialogDismiss = RecordDialogListener(this)
            } else {
                startRecording()
            }
            // Flipped after the branch, so the branch decides on the old state.
            recording = !recording


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)


        val path = Environment.getExternalStorageDirectory().absolutePath

        // Adds a slash only when missing, e.g. "/storage/x" becomes "/storage/x/".
        val rootSavePath = if (!path.endsWith("/")) "$path/" else path

        val folderPath = rootSavePath + "FakeCall"

        val folder = File(folderPath)

        if (!folder.exists())
            folder.mkdirs() //this is the folder in which file is saved

        // The millisecond timestamp keeps names distinct between recordings made at different
        // moments.
        fileName =
            getString(R.string.app_name) + Date().time.toString() + ".mp3"
        outputFile = File(folder.absolutePath + File.separator + fileName)

        myImageButtonRecord.setOnClickListener(this)

        setSupportActionBar(toolbar)
        // The !! assertions throw if no action bar was installed.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The nav argument picks the title for ringtone or voice recording.
        supportActionBar!!.setTitle(if (args.isRingtone) R.string.record_ringtone else R.string.record_voice)
        recorder = RecorderConfig(
            outputFile!!.absolutePath,
            8000, RecordSampleListener(
                this
            )
        )
        // The handler is set after construction, so the config has no handler until this line
        // runs.
        recorder!!.handler = RecordMessageHandler(
            this
        )

    }

    override fun onPause() {
        super.onPause()


        // Unlike the click path, this leaves elapsedTime unchanged and opens no save dialog. The
        // flag is flipped before updateRecordButton so the button shows the microphone icon.
        if (recording) {
            recording = !recording
            updateRecordButton()
            recorder!!.recording = false
            visualizerView.release()
            visualizer?.startRendering()
            chronometer.stop()
            chronometer.text = "00:00:00"
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (recording) {
            // stopRecording leaves `recording` true, and no save dialog is shown.
            stopRecording()

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts like the back button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
