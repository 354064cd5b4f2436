/*
 * Counts down a fixed span and then ends the call on the given CallingActivity. Ticks do nothing,
 * so only the finish has an effect.
 */
package app.activity;

import android.os.CountDownTimer;

import com.dranofen.fakecall2020.ui.call.CallingActivity;

public class CallCountdownTimer extends CountDownTimer {

    public final CallingActivity activity;

    public CallCountdownTimer(CallingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.endCall();
    }
}
