/*
 * Builds and drives the incoming-call screen. onCreateView picks an arrow or circle layout from
 * the saved screen style and fills in the caller's name, number and optional photo. It also starts
 * a looping two-frame gradient background and gives the bottom swipe control a CallViewListener,
 * which later reads parentView and extraLayoutAnim. The speaker row toggles speakerOn through
 * onClick, and the activity pushes elapsed time back through setCallStatus.
 */
package app.call.fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.formatDuration
import app.prefs.AppConstants
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.widget.call.CallingBottomView
import java.io.File

class CallingFragment : BaseCallFragment(), View.OnClickListener {

    lateinit var parentView: View
    var extraLayoutAnim: Animation? = null
    var backgroundAnimation: AnimationDrawable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Styles 0, 1, 2 and 4 get the arrow layout; any other value, 3 included, falls through to
        // the circle layout.
        parentView = when (callInfo!!.curScreenStyle) {
            0, 1, 2, 4 -> {
                inflater.inflate(R.layout.fragment_ss_arrow_style, container, false)
            }
            else -> {
                inflater.inflate(R.layout.fragment_ss_circle_style, container, false)
            }
        }

        parentView.findViewById<TextView>(R.id.myTextViewName).text = callingActivity!!.callerName
        parentView.findViewById<TextView>(R.id.myTextViewPhoneNumber).text = callInfo!!.curPhone

        parentView.findViewById<LinearLayout>(R.id.myLayoutSpeaker).setOnClickListener(::onClick)
        parentView.findViewById<RelativeLayout>(R.id.myLayoutRecentCallInfor).visibility = View.VISIBLE
        // The extra buttons stay INVISIBLE until CallViewListener.onSwipeEnd shows them with
        // extraLayoutAnim once the call is answered.
        parentView.findViewById<LinearLayout>(R.id.myLayoutExtraButton).visibility = View.INVISIBLE
        extraLayoutAnim = AnimationUtils.loadAnimation(callingActivity, R.anim.extra_layout_in)
        parentView.findViewById<CallingBottomView>(R.id.myCallingBottomView).setOnCallViewListener(CallViewListener(this))

        // The screen style index also picks a colour pair. The second array reverses that pair, so
        // the two frames are mirror-image gradients.
        val color = AppConstants.themeGradients[callInfo!!.curScreenStyle]
        val colors = intArrayOf(Color.parseColor(color.first), Color.parseColor(color.second))
        val colors2 = intArrayOf(Color.parseColor(color.second), Color.parseColor(color.first))
        backgroundAnimation = AnimationDrawable()
        val gradientDrawable1 = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors)
        val gradientDrawable2 = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors2)

        // Each frame lasts 3000 ms. With the fades set below, the default non-one-shot drawable
        // keeps cycling between the two gradients.
        backgroundAnimation!!.addFrame(gradientDrawable1, 3000)
        backgroundAnimation!!.addFrame(gradientDrawable2, 3000)
        parentView.findViewById<ConstraintLayout>(R.id.myLayoutRoot).setBackground(backgroundAnimation)
        backgroundAnimation!!.apply {
            setEnterFadeDuration(1500)
            setExitFadeDuration(3000)
            start()
        }

        // An empty imagePath hides the thumbnail. Otherwise Picasso loads the file resized to
        // 60sdp square, showing the empty-account icon both while loading and on failure.
        if (callInfo!!.imagePath.isEmpty()) {
            parentView.findViewById<RoundedImageView>(R.id.myImageViewCallerThumb).visibility = View.GONE
        } else {
            parentView.findViewById<RoundedImageView>(R.id.myImageViewCallerThumb).visibility = View.VISIBLE
            Picasso.get().load(File(callInfo!!.imagePath)).resizeDimen(R.dimen._60sdp, R.dimen._60sdp).run {
                placeholder(R.drawable.ic_empty_account).error(R.drawable.ic_empty_account).into(parentView.findViewById<RoundedImageView>(R.id.myImageViewCallerThumb))
            }
        }

        // Applies the starting tint so the icon matches speakerOn from the first frame.
        updateSpeakerIcon()
        return parentView
    }

    /**
     * Selecting the name view lets a TextView set to marquee-ellipsize scroll. It is set here and
     * again in onStart.
     */
    override fun onResume() {
        super.onResume()
        parentView.findViewById<TextView>(R.id.myTextViewName).isSelected = true
    }

    override fun onStart() {
        super.onStart()
        parentView.findViewById<TextView>(R.id.myTextViewName).isSelected = true
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Flips the local flag and recolours the icon before notifying the activity.
            R.id.myLayoutSpeaker -> {
                speakerOn = !speakerOn
                updateSpeakerIcon()
                callingActivity!!.enableSpeaker()
            }
        }
    }

    /**
     * The activity passes elapsed seconds, and formatDuration replaces the incoming-call label
     * with the formatted time.
     */
    override fun setCallStatus(seconds: Int) {
        val time: String = formatDuration(seconds)
        parentView.findViewById<TextView>(R.id.myTextViewIncomingCall).text = time
    }

    /**
     * SRC_IN tints only the icon's opaque pixels: green while speakerOn is true, white otherwise.
     */
    fun updateSpeakerIcon() {
        if (speakerOn) {
            parentView.findViewById<ImageView>(R.id.myImageViewSpeaker).setColorFilter(resources.getColor(R.color.md_green_500), PorterDuff.Mode.SRC_IN)
        } else {
            parentView.findViewById<ImageView>(R.id.myImageViewSpeaker).setColorFilter(resources.getColor(R.color.md_white_1000), PorterDuff.Mode.SRC_IN)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Empty override, so the base onDestroyView hook adds no work for this fragment.
     */
    override fun onViewDestroyed() {}
}
