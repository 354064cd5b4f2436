/*
 * Turns gestures on the calling fragment's bottom view into call actions. Swipe progress fades the
 * send-message row, and a completed swipe answers the call and swaps in the in-call buttons.
 * Hang-up ends the session, and dismiss delegates to endCall. Every callback reaches views through
 * the fragment's parentView, so it only works after onCreateView.
 */
package app.call.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.device.formatDuration
import app.ui.call.listener.SwipeCallback
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.call.CallEndActivity

class CallViewListener(val fragment: CallingFragment) : SwipeCallback {
    override fun onSwipeProgress(progress: Float) {
        fragment.parentView.findViewById<LinearLayout>(R.id.myLayoutSendMessage).alpha = progress
    }

    override fun onHangup() {
        fragment.callingActivity!!.let {
            it.callManager.release()
            // When the status is not 5, CallEndActivity opens with the elapsed seconds under
            // "key_time". Ringing is stopped and the activity finishes in either case.
            if (it.callStatus.get() != 5) {
                val bundle = Bundle().apply {
                    putInt("key_time", it.elapsedSeconds)
                }
                it.startActivity<CallEndActivity>(bundle)
            }
            it.stopRinging()
            it.finish()
        }
    }

    override fun onSwipeEnd() {
        fragment.parentView.findViewById<LinearLayout>(R.id.myLayoutSendMessage).visibility = View.GONE
        fragment.parentView.findViewById<RelativeLayout>(R.id.myLayoutRecentCallInfor).visibility = View.GONE
        fragment.parentView.findViewById<LinearLayout>(R.id.myLayoutExtraButton).visibility = View.VISIBLE
        fragment.parentView.findViewById<LinearLayout>(R.id.myLayoutExtraButton).animation = fragment.extraLayoutAnim
        fragment.extraLayoutAnim!!.start()
        // Resets the status text to a zero duration before answerCall begins reporting elapsed
        // time through setCallStatus.
        fragment.parentView.findViewById<TextView>(R.id.myTextViewIncomingCall).text = formatDuration(0)
        fragment.callingActivity!!.answerCall()
    }

    override fun onDismiss() {
        fragment.callingActivity!!.endCall()
    }
}
