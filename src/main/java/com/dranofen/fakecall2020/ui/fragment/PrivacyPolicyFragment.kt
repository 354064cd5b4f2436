/*
 * Shows the privacy policy bundled as an HTML asset. It creates a WebView in code and adds it to
 * myLayoutPolicy so that it fills both dimensions.
 */
package com.dranofen.fakecall2020.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.dranofen.fakecall2020.R

class PrivacyPolicyFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = inflater.inflate(R.layout.fragment_privacy_policy, container, false)
        try {
            // If any step throws, the exception is dropped and the inflated layout is returned
            // without the WebView.
            val myWebView = WebView(requireActivity())
            myWebView.loadUrl("file:///android_asset/privacy_policy.html")
            parentView.findViewById<LinearLayout>(R.id.myLayoutPolicy).addView(
                myWebView, ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        }catch (e: Exception){

        }


        return parentView
    }

    override fun onStart() {
        super.onStart()
    }

}
