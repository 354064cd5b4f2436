/*
 * Follows the hangup handle's slide. While the handle moves, it fades the answer handle and
 * reports progress to the view listener. On completion it marks the call dismissed and notifies
 * the listener; when the handle springs back it restores full opacity. Every state change and
 * every animation tick asks for a redraw.
 */
package app.ui.call;

import com.dranofen.fakecall2020.ui.widget.call.CallingBottomView;

import app.ui.call.listener.SlideListener;
import app.ui.call.slide.state.CallState;
import app.ui.call.slide.state.SlideState;

public class DismissStateListener implements SlideListener {

    public final CallingBottomView bottomView;

    public DismissStateListener(CallingBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onProgressChanged(float progress) {
        // Maps progress to a 0–255 alpha; for example, 0.4 gives 102.
        bottomView.answerButton.alpha = (int) (255.0F * progress);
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
                bottomView.callState = CallState.DISMISS;
                if (bottomView.viewListener != null) {
                    bottomView.viewListener.onDismiss();
                }
                break;
            case RETURNING:
                bottomView.answerButton.alpha = 255;
                bottomView.viewListener.onSwipeProgress(1.0F);
        }

        bottomView.postInvalidate();
    }
}
