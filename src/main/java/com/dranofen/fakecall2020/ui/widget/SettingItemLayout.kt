package com.dranofen.fakecall2020.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dranofen.fakecall2020.R

/**
 * A settings row: its title (android:text) and a switch showing whether the option is on.
 * The row takes the clicks; the screen stores the flag and calls setStatus.
 */
class SettingItemLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val statusView: SwitchCompat

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemLayout)
        // A missing android:text leaves the title empty.
        findViewById<TextView>(R.id.myTextViewSettingTitle).text = a.getText(R.styleable.SettingItemLayout_android_text)
        a.recycle()
        // The inflated layout must contain mySwitchStatus, or this lookup fails.
        statusView = findViewById(R.id.mySwitchStatus)
    }

    fun setStatus(on: Boolean) {
        // This only changes the shown switch. Storing the flag stays with the screen.
        statusView.isChecked = on
    }
}
