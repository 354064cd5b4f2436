/*
 * A compound home button. It inflates its own icon-and-label layout into itself and fills both
 * views from the android:src and android:text attributes on its XML tag.
 */
package com.dranofen.fakecall2020.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dranofen.fakecall2020.R

/**
 * A home button: its icon (android:src) over its label (android:text).
 */
open class HomeItemLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_item, this, true)
        // The typed array must be recycled once it has been read. A missing attribute gives a null
        // drawable or null text, which leaves that view empty.
        val a = context.obtainStyledAttributes(attrs, R.styleable.HomeItemLayout)
        findViewById<ImageView>(R.id.myImageViewHomeIcon).setImageDrawable(a.getDrawable(R.styleable.HomeItemLayout_android_src))
        findViewById<TextView>(R.id.myTextViewHomeLabel).text = a.getText(R.styleable.HomeItemLayout_android_text)
        a.recycle()
        // Making the whole layout clickable and focusable lets it take taps and key focus as one
        // button.
        isClickable = true
        isFocusable = true
    }
}
