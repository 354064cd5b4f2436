/*
 * Bridges a completed slide on SlideView to IosCallFragment.answerCall, ignoring which view slid.
 */
package app.call.fragment

import com.dranofen.fakecall2020.ui.widget.slideview.SlideView

class SlideCallbackListener(val owner: IosCallFragment) : SlideView.SlideListener {
    override fun onSlide(view: SlideView?) {
        owner.answerCall()
    }
}
