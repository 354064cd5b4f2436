package com.dranofen.fakecall2020.ui.call

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.activity.BaseCallActivity
import app.device.formatDuration
import com.dranofen.fakecall2020.R

/**
 * Shown after a call that was answered and hung up: the caller and the call's length.
 */
class CallEndActivity : BaseCallActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_end)
        findViewById<TextView>(R.id.myTextViewName).text = callerName
        // A missing duration extra shows as zero.
        findViewById<TextView>(R.id.myTextViewCallTime).text = formatDuration(intent.getIntExtra(timeKey, 0))
        // Close only finishes this screen and starts no other.
        findViewById<View>(R.id.myButtonClose).setOnClickListener { finish() }
    }
}
