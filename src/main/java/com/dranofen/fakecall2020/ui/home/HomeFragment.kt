/*
 * Runs the home screen: tapping a tile does not act at once but builds a ToggleCallback, stores it
 * on App and registers it with App's toggle manager. When that callback's onToggle runs, it posts
 * a Message whose arg1 holds an action code, with a 50 ms delay. The handler reads the code and
 * either navigates away from nav_home or asks MainActivity for a call preview. onResume reloads
 * the native ad and starts the first unfinished showcase tip; clicking that tip marks it seen and
 * launches the same action as the tile. Back presses open an exit dialog instead of leaving
 * directly.
 */
package com.dranofen.fakecall2020.ui.home

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dranofen.fakecall2020.R.id as ViewIds
import app.callback.ToggleCallback
import app.device.hasPermissions
import app.dialog.SimpleAlertDialog
import app.prefs.AppConstants
import app.prefs.PrefsManager
import app.ui.FinishActivityClickListener
import app.ui.NoOpDialogClickListener
import app.ui.OpenAppClickListener
import app.util.PrefsHelper
import com.flurry.android.FlurryAgent
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.App
import com.dranofen.fakecall2020.ui.MainActivity
import com.dranofen.fakecall2020.ui.widget.HomeCallActionLayout
import com.dranofen.fakecall2020.ui.widget.HomeItemLayout
import smarttools.bananaone.ui.widget.medium.AdaptiveNativeAdsLayout

class HomeFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreate; onResume reads the showcase flags from it and showShowcaseTip writes
     * them, so both depend on onCreate having run first.
     */
    lateinit var myPreference: PrefsManager

    /**
     * Assigned in onCreateView; onResume and showShowcaseTip look views up inside it, so they must
     * not run before the view exists.
     */
    private lateinit var parentView: View

    /**
     * Cast in onCreate, so a host that is not MainActivity throws a ClassCastException there.
     */
    private var mainActivity: MainActivity? = null
    private lateinit var app: App

    /**
     * Keeps onResume from starting a second tip while one is on screen; only onTargetClick in
     * showShowcaseTip sets it back to false.
     */
    private var isShowcaseRunning = false
    /**
     * Set as `what` on messages posted from onClick and navigateAfterAd, so onPause can remove
     * them as a group. The other constants are action codes carried in arg1.
     */
    private val msgWhat = 1002
    private val msgCallInfo = 1234
    private val msgCallNow = 1102
    private val msgCallScreens = 1103
    private val msgVoice = 1104
    private val msgRingtone = 1105
    private val msgSchedule = 1107

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Dispatch switches on arg1, not `what`, so showcase messages that never set `what` still
     * reach the right branch.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.arg1) {
                msgCallInfo -> {
                    // Navigation runs only while the graph still sits on nav_home. A second queued
                    // message arriving after a transition would otherwise try a nav_home action
                    // from another destination, and NavController throws when the action is not
                    // found there. The `!!` throws if there is no current destination.
                    val destinationId = findNavController().currentDestination!!.id
                    if (destinationId == R.id.nav_home) {
                        val args = Bundle()
                        findNavController().navigate(R.id.action_nav_home_to_fragmentCallInfo, args, null)
                    }
                }

                msgCallScreens -> {
                    val destinationId = findNavController().currentDestination!!.id
                    if (destinationId == R.id.nav_home) {
                        val args = Bundle()
                        findNavController().navigate(R.id.action_nav_home_to_fragmentCallScreen, args, null)
                    }
                }

                // This code does not navigate and skips the nav_home check; it casts the activity
                // each time, so it assumes the fragment is still attached.
                msgCallNow -> {
                    (activity as MainActivity).previewCall()
                }

                msgVoice -> {
                    val destinationId = findNavController().currentDestination!!.id
                    if (destinationId == R.id.nav_home) {
                        val args = Bundle()
                        // Voice and ringtone share one destination; this flag set to false selects
                        // voice, while the msgRingtone branch passes true.
                        args.putBoolean("isRingtone", false)
                        findNavController().navigate(R.id.action_nav_home_to_voiceFragment, args, null)
                    }
                }

                msgRingtone -> {
                    val destinationId = findNavController().currentDestination!!.id
                    if (destinationId == R.id.nav_home) {
                        val args = Bundle()
                        args.putBoolean("isRingtone", true)
                        findNavController().navigate(R.id.action_nav_home_to_voiceFragment, args, null)
                    }
                }

                msgSchedule -> {
                    val destinationId = findNavController().currentDestination!!.id
                    if (destinationId == R.id.nav_home) {
                        val args = Bundle()
                        findNavController().navigate(R.id.action_nav_home_to_scheduleFragment, args, null)
                    }
                }
            }
        }
    }

    /**
     * Registers the back-press handling, then caches the activity, the App and the PrefsManager
     * that later callbacks use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val activity = getActivity() as MainActivity
                val myPrefsHelper = PrefsHelper.getInstance(activity)
                // This version info is handed to the rate listener below, which the neutral button
                // uses.
                val versionInfo = myPrefsHelper.versionInfo

                // show dialog to rate app if exit.
                val params = SimpleAlertDialog.Params(activity)
                params.title = activity.getString(R.string.exit_app)
                params.message = activity.getString(R.string.rate_me)

                params.negativeText = activity.getString(R.string.cancel)
                params.negativeListener = NoOpDialogClickListener

                params.positiveText = activity.getString(R.string.exit)
                params.positiveListener = FinishActivityClickListener(activity)

                params.neutralText = activity.getString(R.string.rate_now)
                params.neutralListener = OpenAppClickListener(activity, versionInfo)

                // The dialog is kept on the activity, so the activity, not this fragment, holds
                // the reference.
                activity.exitDialog = SimpleAlertDialog(params)
                activity.exitDialog!!.dialog.show()
            }
        }
        // Because the fragment is the lifecycle owner, the callback is active only while the
        // fragment is at least started and is removed when it is destroyed. It is enabled from the
        // start, so the default back behaviour never runs while this screen is showing.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        mainActivity = activity as MainActivity
        app = mainActivity!!.application as App
        myPreference = PrefsManager.getInstance(mainActivity!!)
    }

    /**
     * Inflates the home layout and routes all six tiles to this fragment's onClick; the returned
     * view is also stored in parentView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_home, container, false)

        val myHomeButtonCallNow: HomeCallActionLayout = parentView.findViewById(ViewIds.myHomeButtonCallNow)
        myHomeButtonCallNow.setOnClickListener(this)

        val myHomeButtonSchedule: HomeCallActionLayout = parentView.findViewById(ViewIds.myHomeButtonSchedule)
        myHomeButtonSchedule.setOnClickListener(this)

        val myHomeButtonCallInfo: HomeItemLayout = parentView.findViewById(ViewIds.myHomeButtonCallInfo)
        myHomeButtonCallInfo.setOnClickListener(this)

        val myHomeButtonCallScreens: HomeItemLayout = parentView.findViewById(ViewIds.myHomeButtonCallScreens)
        myHomeButtonCallScreens.setOnClickListener(this)

        val myHomeButtonVoice: HomeItemLayout = parentView.findViewById(ViewIds.myHomeButtonVoice)
        myHomeButtonVoice.setOnClickListener(this)

        val myHomeButtonRingtone: HomeItemLayout = parentView.findViewById(ViewIds.myHomeButtonRingtone)
        myHomeButtonRingtone.setOnClickListener(this)

        return parentView
    }

    override fun onPause() {
        super.onPause()
        // Removes only messages tagged with msgWhat. Messages posted from the showcase listener
        // leave `what` at 0, so they stay queued.
        handler.removeMessages(msgWhat)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the ad is reloaded each time the screen comes back.
        val myNativeAdsLayout: AdaptiveNativeAdsLayout = parentView.findViewById(ViewIds.myNativeAdsLayout)
        myNativeAdsLayout.backgroundResId = R.drawable.bg_feature_banner
        myNativeAdsLayout.loadAds()

        // showcase tip
        var currentShowcase = -1
        // Picks the first showcase key whose flag is false. Example: if keys 0 and 1 are set and
        // key 2 is not, currentShowcase becomes 2 and the call-now tip shows. If all three are
        // set, it stays -1 and no branch matches.
        for (i in 0..2) {
            if (!myPreference.getFlag("Key_showCase_$i")) {
                currentShowcase = i
                break
            }
        }
        if (!isShowcaseRunning) {
            // The flag is set before the `when`, even when currentShowcase is -1; only
            // onTargetClick clears it again.
            isShowcaseRunning = true
            when (currentShowcase) {
                0 -> {
                    showShowcaseTip(R.id.myHomeButtonCallInfo, R.string.showcase_change_call_info)
                }
                1 -> {
                    showShowcaseTip(R.id.myHomeButtonCallScreens, R.string.showcase_change_call_screen)
                }
                2 -> {
                    showShowcaseTip(R.id.myHomeButtonCallNow, R.string.showcase_new_fake_call)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * `view!!` throws on a null view. Every tile except voice and ringtone registers a callback
     * and performs its action only when onToggle is invoked.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.myHomeButtonCallInfo -> {
                val toggleCallback = object : ToggleCallback {
                    override fun onToggle(isOn: Boolean) {
                        val msg = handler.obtainMessage()
                        msg.what = msgWhat
                        msg.arg1 = msgCallInfo
                        handler.sendMessageDelayed(msg, 50)
                    }
                }
                // Each click creates a new callback object, stores it on App and registers it with
                // the toggle manager; both calls repeat on every tap.
                app.setToggleCallback(toggleCallback)
                app.getToggleManager().register(toggleCallback)
            }

            R.id.myHomeButtonCallScreens -> {
                val toggleCallback = object : ToggleCallback {
                    override fun onToggle(isOn: Boolean) {
                        val msg = handler.obtainMessage()
                        msg.what = msgWhat
                        msg.arg1 = msgCallScreens
                        handler.sendMessageDelayed(msg, 50)
                    }
                }
                app.setToggleCallback(toggleCallback)
                app.getToggleManager().register(toggleCallback)
            }

            R.id.myHomeButtonCallNow -> {
                val toggleCallback = object : ToggleCallback {
                    override fun onToggle(isOn: Boolean) {
                        val msg = handler.obtainMessage()
                        msg.what = msgWhat
                        msg.arg1 = msgCallNow
                        handler.sendMessageDelayed(msg, 50)
                    }
                }
                app.setToggleCallback(toggleCallback)
                app.getToggleManager().register(toggleCallback)

                // The event is logged at click time, before onToggle runs and the preview starts.
                FlurryAgent.logEvent("Preview_Call")
            }

            R.id.myHomeButtonVoice -> {
                // With storage permissions granted, the action goes through
                // navigateAfterAd(false). Otherwise a request is made with code 135, which reaches
                // MainActivity's permission-result callback; this method does not retry.
                if (activity.hasPermissions(*AppConstants.STORAGE_PERMISSIONS)) {
                    navigateAfterAd(false)
                } else {
                    ActivityCompat.requestPermissions(mainActivity!!, AppConstants.STORAGE_PERMISSIONS, 135)
                }
            }

            R.id.myHomeButtonRingtone -> {
                if (activity.hasPermissions(*AppConstants.STORAGE_PERMISSIONS)) {
                    navigateAfterAd(true)
                } else {
                    // Request code 138 separates the ringtone permission request from the voice
                    // request (135).
                    ActivityCompat.requestPermissions(mainActivity!!, AppConstants.STORAGE_PERMISSIONS, 138)
                }
            }

            R.id.myHomeButtonSchedule -> {
                val toggleCallback = object : ToggleCallback {
                    override fun onToggle(isOn: Boolean) {
                        val msg = handler.obtainMessage()
                        msg.what = msgWhat
                        msg.arg1 = msgSchedule
                        handler.sendMessageDelayed(msg, 50)
                    }
                }
                app.setToggleCallback(toggleCallback)
                app.getToggleManager().register(toggleCallback)
            }
        }
    }

    /**
     * Follows the same callback pattern as the tiles. Example: isRingtone = true makes arg1
     * msgRingtone, and the handler then passes isRingtone = true to voiceFragment.
     */
    fun navigateAfterAd(isRingtone: Boolean) {
        val toggleCallback = object : ToggleCallback {
            override fun onToggle(isOn: Boolean) {
                val msg = handler.obtainMessage()
                msg.what = msgWhat
                msg.arg1 = if (!isRingtone) msgVoice else msgRingtone
                handler.sendMessageDelayed(msg, 50)
            }
        }
        app.setToggleCallback(toggleCallback)
        app.getToggleManager().register(toggleCallback)
    }

    /**
     * Wraps the view with the given id in a TapTarget whose title is the description string and
     * whose description is empty, then shows it over the host activity.
     */
    fun showShowcaseTip(viewId: Int, descriptionTextId: Int) {
        val activity = getActivity()
        val view = parentView.findViewById<View>(viewId)
        val descriptionText = resources.getString(descriptionTextId)
        val tapTarget = TapTarget.forView(view, descriptionText, "")
        tapTarget.outerCircleColor(R.color.colorPrimary)      // Specify a color for the outer circle
        tapTarget.outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
        tapTarget.targetCircleColor(R.color.colorAccent)   // Specify a color for the target circle
        tapTarget.titleTextSize(25)
        tapTarget.titleTextColor(R.color.white)            // Specify a color for the title text
        tapTarget.descriptionTextSize(20)
        tapTarget.descriptionTextColor(R.color.md_white_1000)
        // This call and the next overwrite the title and description colours set a few lines
        // above.
        tapTarget.titleTextColor(R.color.md_white_1000)            // Specify a color for the title text
        tapTarget.descriptionTextColor(R.color.md_white_1000)// Specify a color for the description text
        tapTarget.titleTypeface(Typeface.SANS_SERIF)       // Specify a typeface for the text
        tapTarget.descriptionTypeface(Typeface.SANS_SERIF) // Specify a typeface for the text
        tapTarget.dimColor(R.color.md_black_1000)             // If set, will dim behind the view with 30% opacity of the given color
        tapTarget.drawShadow(true)                   // Whether to draw a drop shadow or not
        tapTarget.cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
        tapTarget.tintTarget(false)                  // Whether to tint the target view's color
        tapTarget.transparentTarget(true)
        tapTarget.targetRadius(80)

        // A target click dismisses the tip, clears isShowcaseRunning, records the tip as seen and
        // starts that tile's action right away without going through the toggle manager.
        TapTargetView.showFor(activity, tapTarget, object : TapTargetView.Listener() {
            override fun onTargetClick(view: TapTargetView) {
                view.dismiss(true)
                isShowcaseRunning = false
                when (viewId) {
                    R.id.myHomeButtonCallInfo -> {
                        // The index passed to setShowCase matches the loop position that onResume
                        // used to pick this tip.
                        myPreference.setShowCase(0, true)
                        // launch action
                        val msg = handler.obtainMessage()
                        // Only arg1 is set, so `what` stays 0 and onPause's
                        // removeMessages(msgWhat) does not remove this message.
                        msg.arg1 = msgCallInfo
                        handler.sendMessageDelayed(msg, 50)
                    }
                    R.id.myHomeButtonCallScreens -> {
                        myPreference.setShowCase(1, true)
                        // launch action
                        val msg = handler.obtainMessage()
                        msg.arg1 = msgCallScreens
                        handler.sendMessageDelayed(msg, 50)
                    }
                    R.id.myHomeButtonCallNow -> {
                        myPreference.setShowCase(2, true)
                        // launch action
                        val mainActivity = this@HomeFragment.activity as MainActivity
                        mainActivity.previewCall()
                    }
                }
            }
        })
    }
}
