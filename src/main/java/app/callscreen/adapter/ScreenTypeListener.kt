/*
 * Logs the chosen screen-type position and makes the call screen's adapter rebind every row, so
 * new selection marks show.
 */
package app.callscreen.adapter

import app.callbacks.IntPairCallback
import com.dranofen.fakecall2020.ui.callscreens.FragmentCallScreen
import logging.Logger

class ScreenTypeListener(private val callScreen: FragmentCallScreen) : IntPairCallback {
    override fun onResult(position: Int, viewId: Int) {
        Logger.log("Screen_type:$position")
        callScreen.adapter.notifyDataSetChanged()
    }
}
