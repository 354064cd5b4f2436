package com.dranofen.fakecall2020.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A wide home button for a call action: its icon beside its label.
 */
class HomeCallActionLayout(context: Context, attrs: AttributeSet?) : HomeItemLayout(context, attrs) {

    init {
        // This runs after HomeItemLayout's init has inflated the icon and label, and sets them
        // side by side.
        orientation = HORIZONTAL
    }
}
