/*
 * Settings screen with three on/off rows and an end-ringing-time row. Each on/off row shows a
 * PrefsManager flag. A click writes the negated flag under a literal key, reads it back through
 * the getter, and updates the row. The shake and power rows then call
 * MainActivity.startFakeCallService. The end-time row opens EndRingingTimeDialog with a
 * SettingsDismissListener built from this fragment. updateEndTimeText rebuilds the label from
 * preferences.ringTime when the view is created and on every resume, and each resume also reloads
 * the native ad.
 */
package com.dranofen.fakecall2020.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.prefs.PrefsManager
import app.dialog.timing.EndRingingTimeDialog
import app.ui.settings.SettingsDismissListener
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.MainActivity
import com.dranofen.fakecall2020.ui.widget.SettingItemLayout
import smarttools.bananaone.ui.widget.medium.NativeAdsLayout

class SettingsFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView, so onResume, onClick and updateEndTimeText must not run before it.
     */
    lateinit var parentView: View
    private lateinit var preferences: PrefsManager
    private lateinit var mainActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity
        preferences = PrefsManager.getInstance(mainActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        parentView = inflater.inflate(R.layout.fragment_settings, container, false)
        // The rows start out mirroring the stored flags.
        parentView.findViewById<SettingItemLayout>(R.id.mySettingItemShake).setStatus(preferences.isShakeToReceiveCall)
        parentView.findViewById<SettingItemLayout>(R.id.mySettingItemPower).setStatus(preferences.isPressPowerToActiveCall)
        parentView.findViewById<SettingItemLayout>(R.id.mySettingItemVibrate).setStatus(preferences.isVibration)


        parentView.findViewById<SettingItemLayout>(R.id.mySettingItemShake).setOnClickListener(this)
        parentView.findViewById<SettingItemLayout>(R.id.mySettingItemPower).setOnClickListener(this)
        parentView.findViewById<SettingItemLayout>(R.id.mySettingItemVibrate).setOnClickListener(this)
        parentView.findViewById<LinearLayout>(R.id.mySettingItemEndRingTime).setOnClickListener(this)
        updateEndTimeText()
        return parentView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, before loadAds().
        parentView.findViewById<NativeAdsLayout>(R.id.myNativeAdsLayout).backgroundResId = R.drawable.bg_feature_banner_small
        parentView.findViewById<NativeAdsLayout>(R.id.myNativeAdsLayout).loadAds()
        // This repeats the label refresh from onCreateView, so the label reflects the stored
        // ringTime each time the screen resumes.
        updateEndTimeText()
    }

    override fun onClick(view: View?) {
        // A null view throws here.
        when(view!!.id){
            R.id.mySettingItemShake -> {
                // The row state is read back through the getter after writing, not taken from the
                // negated value.
                preferences.setFlag(
                "Key_ShakeToReceiveCall", !preferences.isShakeToReceiveCall)
                parentView.findViewById<SettingItemLayout>(R.id.mySettingItemShake).setStatus(preferences.isShakeToReceiveCall)
                (activity as MainActivity).startFakeCallService()
            }
            R.id.mySettingItemPower ->{
                preferences.setFlag(
                    "Key_PressPowerToActiveCall", !preferences.isPressPowerToActiveCall)
               parentView.findViewById<SettingItemLayout>(R.id.mySettingItemPower).setStatus(preferences.isPressPowerToActiveCall)
                (activity as MainActivity).startFakeCallService()
            }
            // Unlike shake and power, a vibration change does not call startFakeCallService.
            R.id.mySettingItemVibrate ->{
                preferences.setFlag(
                "key_Vibration", !preferences.isVibration)
                parentView.findViewById<SettingItemLayout>(R.id.mySettingItemVibrate).setStatus(preferences.isVibration)
            }
            R.id.mySettingItemEndRingTime ->{
                // A new dialog is built on each click and shown on the parent fragment manager
                // under the tag "EndTime".
                val endRingTimeDialog = EndRingingTimeDialog()
                endRingTimeDialog.onCustomDialogDismiss = SettingsDismissListener(this)
                endRingTimeDialog.show(
                    parentFragmentManager,
                    "EndTime"
                )
            }
        }
    }


    /**
     * Formats the end_call_after_seconds string with preferences.ringTime. For example, a format
     * of "End call after %d seconds" with ringTime 30 gives "End call after 30 seconds".
     */
    fun updateEndTimeText(){
        val str = String.format(getString(R.string.end_call_after_seconds), preferences.ringTime)
        parentView.findViewById<TextView>(R.id.myTextViewIncomingCall).text = str
    }
}
