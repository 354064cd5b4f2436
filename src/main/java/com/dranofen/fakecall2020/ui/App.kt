package com.dranofen.fakecall2020.ui

import g.c.a.b
import o.a.c.a

class App : a() {
    override fun onCreate() {
        super.onCreate()
        initSdk()
    }

    fun initSdk() {
        val builder = b.a()
        builder.b(true)
        // Configures the SDK during application start so it is ready before any component runs.
        builder.a(this, "YOUR_API_KEY")

    }
}
