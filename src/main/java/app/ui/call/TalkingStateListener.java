/*
 * Follows the answer handle's slide. Progress fades the hangup handle and is reported to the view
 * listener. Completion switches the call to talking, starts the talking handle and signals the
 * swipe end, while springing back restores full opacity. Each state change and animation tick asks
 * for a redraw.
 */
package app.ui.call;

import com.dranofen.fakecall2020.ui.widget.call.CallingBottomView;

import app.ui.call.listener.SlideListener;
import app.ui.call.slide.state.CallState;
import app.ui.call.slide.state.SlideState;

public class TalkingStateListener implements SlideListener {

    public final CallingBottomView bottomView;

    public TalkingStateListener(CallingBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onProgressChanged(float progress) {
        // Progress is truncated to a 0–255 alpha; for example, 0.5 gives 127.
        bottomView.hangupButton.alpha = (int) (255.0F * progress);
        bottomView.viewListener.onSwipeProgress(progress);
    }

    @Override
    public void onAnimationTick() {
        bottomView.postInvalidate();
    }

    @Override
    public void onStateChanged(SlideState state) {
        switch (state) {
            case COMPLETE:
                bottomView.callState = CallState.TALKING;
                bottomView.talkingButton.startTalking();
                bottomView.viewListener.onSwipeEnd();
                break;
            case RETURNING:
                bottomView.hangupButton.alpha = 255;
                bottomView.viewListener.onSwipeProgress(1.0F);
        }

        bottomView.postInvalidate();
    }
}
