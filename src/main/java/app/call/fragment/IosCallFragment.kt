/*
 * Drives an iOS-style incoming call screen from ringing through answered to ended. onCreateView
 * inflates rootView, fills in the caller's name, number and thumbnail, and shows either the slide
 * view or the take and hang-up buttons depending on the screen-on argument. answerCall switches to
 * the in-call layout, animates the calling button into place and tells CallingActivity.
 * setCallStatus then writes the elapsed time until endCall sets isCallEnded, dims the screen,
 * stops the activity's timer and ringing, and starts AutoFinishRunnable, which onPause and
 * onResume stop and restart. Every method reads rootView, so none may run before onCreateView.
 */
package app.call.fragment

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.call.CallingActivity
import com.dranofen.fakecall2020.ui.widget.slideview.SlideView
import com.dranofen.fakecall2020.ui.widget.takecall.IosTakeCallButton
import com.dranofen.fakecall2020.R.id as ViewIds
import app.device.formatDuration
import java.io.File

class IosCallFragment : BaseCallFragment(), View.OnClickListener {

    private lateinit var rootView: View
    private var isScreenOn = false
    private var isCallEnded = false
    /**
     * Counts auto-finish ticks; at 50 ms each, ten ticks finish the activity about 500 ms after
     * the call ends.
     */
    private var ticks = 0
    private val tickIntervalMs = 50
    private val handler = Handler()
    private val autoFinishRunnable = AutoFinishRunnable(this)

    /**
     * Held as a field because Picasso keeps only a weak reference to a Target. Placeholder and
     * failure both show the default call background, so the thumbnail is never left empty.
     */
    private val thumbnailTarget = object : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            getRootView().findViewById<ImageView>(ViewIds.myImageViewCallerThumb)
                .setImageResource(R.drawable.bg_default_call)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            getRootView().findViewById<ImageView>(ViewIds.myImageViewCallerThumb)
                .setImageResource(R.drawable.bg_default_call)
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            getRootView().findViewById<ImageView>(ViewIds.myImageViewCallerThumb).setImageBitmap(bitmap)
        }
    }

    // Ticks every tickIntervalMs after the call ends and finishes the activity after 10 ticks
    private class AutoFinishRunnable(private val fragment: IosCallFragment) : Runnable {
        override fun run() {
            this.fragment.ticks++
            this.fragment.handler.removeCallbacks(this)
            // Ticks is never reset, and the removal above drops a second endCall's post, so one
            // countdown runs.
            if (this.fragment.ticks < 10) {
                this.fragment.handler.postDelayed(this, this.fragment.tickIntervalMs.toLong())
            } else {
                this.fragment.activity!!.finish()
            }
        }
    }

    /**
     * Moves from ringing to the in-call state and hands the answer on to CallingActivity.
     */
    fun answerCall() {
        val callingButton: IosTakeCallButton = rootView.findViewById(ViewIds.myButtonCallingButton)
        // After this, tapping the calling button reaches onClick and ends the call with
        // endCall(false).
        callingButton.setOnClickListener(FunctionClickListener { v -> onClick(v) })
        rootView.findViewById<View>(ViewIds.myLayoutRecentCallInfor).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.myLayoutExtraButton).visibility = View.VISIBLE
        // The number field is reused as the call duration display, starting at zero.
        rootView.findViewById<TextView>(ViewIds.myTextViewPhoneNumber).text = formatDuration(0)
        rootView.findViewById<View>(ViewIds.slideView).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.myLayoutScreenOn).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.myButtonCallingButton).visibility = View.VISIBLE
        val callingButton2 = rootView.findViewById<IosTakeCallButton>(ViewIds.myButtonCallingButton)
        // Offset that centres the button in the button row. For example, a 600 px row and a 200 px
        // button give 300 - 100 = 200 px, so the button starts 200 px right and slides to 0.
        val moveArg = ((rootView.findViewById<View>(ViewIds.MyLayoutButtons).width / 2) -
                (rootView.findViewById<View>(ViewIds.myButtonCallingButton).width / 2)).toFloat()
        val moveButton = ObjectAnimator.ofFloat(callingButton2, "translationX", moveArg, 0.0f)
        // Rotates the button by 135 degrees while it moves, over the shared 300 ms duration set
        // below.
        val rotateButton = ObjectAnimator.ofFloat(callingButton2, "rotation", 0.0f, 135.0f)
        val animatorSet = callingButton2.animatorSet
        animatorSet.setDuration(300).playTogether(moveButton, rotateButton)
        animatorSet.start()
        // The host activity must be a CallingActivity, or the cast and the !! fail.
        val callingActivity = activity as CallingActivity?
        callingActivity!!.answerCall()
    }

    /**
     * SRC_IN recolours the speaker icon while keeping its shape: green when speakerOn is true,
     * white otherwise.
     */
    fun updateSpeakerTint() {
        if (speakerOn) {
            rootView.findViewById<ImageView>(ViewIds.myImageViewSpeaker).setColorFilter(
                    resources.getColor(R.color.md_green_500), PorterDuff.Mode.SRC_IN)
        } else {
            rootView.findViewById<ImageView>(ViewIds.myImageViewSpeaker).setColorFilter(
                    resources.getColor(R.color.md_white_1000), PorterDuff.Mode.SRC_IN)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                       savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_ios_style, container, false)
        // If the key is missing, this reads false, so the slide view is shown.
        isScreenOn = arguments!!.getBoolean("KEY_SCREEN_ON")
        rootView.findViewById<TextView>(ViewIds.myTextViewName).text = (activity as CallingActivity?)!!.callerName
        rootView.findViewById<TextView>(ViewIds.myTextViewPhoneNumber).text = callInfo!!.curPhone
        // Toggles speakerOn, refreshes the tint, then asks the activity to enable the speaker.
        rootView.findViewById<View>(ViewIds.myLayoutSpeaker).setOnClickListener(FunctionClickListener { v->
            speakerOn = !speakerOn
            updateSpeakerTint()
            val callingActivity = activity as CallingActivity?
            callingActivity!!.enableSpeaker()
        })

        rootView.findViewById<View>(ViewIds.myLayoutRecentCallInfor).visibility = View.VISIBLE
        rootView.findViewById<View>(ViewIds.myLayoutExtraButton).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.myImageButtonHangUp).setOnClickListener(FunctionClickListener{onClick(it)})
        rootView.findViewById<View>(ViewIds.myImageButtonTakeCall).setOnClickListener(FunctionClickListener{onClick(it)})

        // When the screen is off, the slide view is shown for answering; when it is on, the button
        // layout is shown instead.
        if (!isScreenOn) {
            rootView.findViewById<View>(ViewIds.slideView).visibility = View.VISIBLE
            rootView.findViewById<View>(ViewIds.myLayoutScreenOn).visibility = View.GONE
        } else {
            rootView.findViewById<View>(ViewIds.slideView).visibility = View.GONE
            rootView.findViewById<View>(ViewIds.myLayoutScreenOn).visibility = View.VISIBLE
        }
        // INVISIBLE rather than GONE keeps the button laid out, so answerCall can read its width
        // for the slide-in offset.
        rootView.findViewById<View>(ViewIds.myButtonCallingButton).visibility = View.INVISIBLE
        rootView.findViewById<SlideView>(ViewIds.slideView).setSlideCompleteListener(SlideCallbackListener(this))
        // An empty path loads the default drawable through the same Target, so both branches set
        // the thumbnail the same way.
        if (callInfo!!.imagePath.isNotEmpty()) {
            val imagePath = callInfo!!.imagePath
            Picasso.get().load(File(imagePath)).placeholder(R.drawable.bg_default_call).error(R.drawable.bg_default_call).into(thumbnailTarget)
        } else {
            Picasso.get().load(R.drawable.bg_default_call).placeholder(R.drawable.bg_default_call)
                    .error(R.drawable.bg_default_call).into(thumbnailTarget)
        }
        updateSpeakerTint()
        return rootView
    }

    override fun onViewDestroyed() {
    }

    override fun onPause() {
        super.onPause()
        // Stops the auto-finish countdown while paused; onResume posts it again.
        handler.removeCallbacks(autoFinishRunnable)
    }

    /**
     * If the call already ended, this restarts the countdown from the saved ticks, so a pause only
     * delays the finish. Selecting the name view lets it scroll as a marquee.
     */
    override fun onResume() {
        super.onResume()
        if (isCallEnded) handler.postDelayed(autoFinishRunnable, tickIntervalMs.toLong())
        rootView.findViewById<TextView>(ViewIds.myTextViewName).isSelected = true
    }

    override fun onStart() {
        super.onStart()
        rootView.findViewById<TextView>(ViewIds.myTextViewName).isSelected = true
    }

    /**
     * Shared handler for the take, hang-up and calling buttons. The calling button is shown only
     * after answering, so it ends the call with the ending text, while hang-up uses the decline
     * text.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.myButtonCallingButton -> endCall(false)
            R.id.myImageButtonHangUp -> endCall(true)
            R.id.myImageButtonTakeCall -> answerCall()
            R.id.myLayoutSpeaker -> {
                speakerOn = !speakerOn
                updateSpeakerTint()
                val callingActivity = activity as CallingActivity?
                callingActivity!!.enableSpeaker()
            }
        }
    }

    /**
     * Once the call has ended, later timer updates are ignored so they do not overwrite the
     * declined or ending text.
     */
    override fun setCallStatus(sec: Int) {
        if (!this.isCallEnded) {
            rootView.findViewById<TextView>(ViewIds.myTextViewPhoneNumber).text = formatDuration(sec)
        }
    }

    fun getRootView(): View{
        return rootView
    }

    /**
     * Sets isCallEnded first so setCallStatus stops writing the duration. Either path dims the
     * bottom and middle views to 0.3 alpha. The text differs: true shows the decline text and
     * false shows the ending text.
     */
    fun endCall(hangUpCall: Boolean) {
        this.isCallEnded = true
        if (hangUpCall) {
            rootView.findViewById<TextView>(ViewIds.myTextViewPhoneNumber)
                    .text = getString(R.string.call_decline)
            rootView.findViewById<View>(ViewIds.myCallingBottomView).alpha = 0.3f
            rootView.findViewById<View>(ViewIds.myLayoutMiddle).alpha = 0.3f
        } else {
            rootView.findViewById<TextView>(ViewIds.myTextViewPhoneNumber)
                    .text = getString(R.string.call_ending)
            rootView.findViewById<View>(ViewIds.myLayoutMiddle).alpha = 0.3f
            rootView.findViewById<View>(ViewIds.myCallingBottomView).alpha = 0.3f
        }
        // The activity cancels its timer and stops ringing before the auto-finish countdown is
        // posted.
        val callingActivity = activity as CallingActivity?
        callingActivity!!.cancelTimer()
        callingActivity.stopRinging()
        // The first tick runs 50 ms from now; AutoFinishRunnable reposts itself until ticks
        // reaches 10.
        handler.postDelayed(autoFinishRunnable, tickIntervalMs.toLong())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
