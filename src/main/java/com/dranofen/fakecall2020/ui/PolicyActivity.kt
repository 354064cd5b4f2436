/*
 * Shows the bundled privacy policy and lets the user continue only after ticking a checkbox. When
 * Next is pressed with the box checked, it stores key_AcceptPrivacy as true, opens MainActivity
 * and finishes. SplashActivity checks that flag to decide whether this screen appears on a later
 * launch.
 */
package com.dranofen.fakecall2020.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.dranofen.fakecall2020.R.id as ViewIds
import app.prefs.PrefsManager
import com.dranofen.fakecall2020.R
import app.host.BaseActivity
import lib.message.MessageToast

class PolicyActivity : BaseActivity(), View.OnClickListener {
    var preference: PrefsManager? = null

    /**
     * With the box unchecked, Next only shows a toast and nothing is stored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.myButtonNext -> {
                val cb = findViewById<CheckBox>(ViewIds.myCheckBox)
                if (cb.isChecked) {
                    // preference is assigned in onCreate before any click can arrive.
                    preference!!.setFlag("key_AcceptPrivacy", true)
                    startActivity(Intent(context, MainActivity::class.java))
                    finish()
                } else {
                    MessageToast.of(this).show(getString(R.string.agree_policy))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preference = PrefsManager.getInstance(this)
        setContentView(R.layout.activity_policy)
        // Any exception while building the WebView is swallowed, which leaves the policy area
        // empty while the Next button still works.
        try {
            // init web view
            val webView = WebView(this)
            webView.loadUrl("file:///android_asset/privacy_policy.html")
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            findViewById<LinearLayout>(ViewIds.myLayoutPolicy).addView(webView, lp)
        } catch (ignored: Exception) {

        }
        val button = findViewById<Button>(ViewIds.myButtonNext)
        button.setOnClickListener(this::onClick)
        findViewById<Button>(ViewIds.myButtonNext).isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
