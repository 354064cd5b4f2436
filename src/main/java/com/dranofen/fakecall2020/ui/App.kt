/*
 * Application subclass that, after the base setup, starts the Flurry analytics agent with its
 * logging turned on.
 */
package com.dranofen.fakecall2020.ui

import app.lib.core.App2
import com.flurry.android.FlurryAgent

class App : App2() {
    override fun onCreate() {
        super.onCreate()
        initSdk()
    }

    fun initSdk() {
        val builder = FlurryAgent.Builder()
        builder.withLogEnabled(true)
        builder.build(this, "YOUR_API_KEY")

    }
}
