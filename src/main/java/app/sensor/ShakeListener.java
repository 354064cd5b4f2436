/*
 * Counts shakes from sensor events and broadcasts to FakeCallReceiver once enough arrive close
 * together. Each reading becomes a magnitude in units of g, and only readings above
 * config.threshold count as shakes. Peaks under 500 ms apart are ignored, and the count restarts
 * after a gap longer than config.windowMillis. When the count reaches config.count, the target,
 * which must be a ShakeAction, supplies the service; that service's shake setting decides whether
 * the broadcast is sent.
 */
package app.sensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.dranofen.fakecall2020.receiver.FakeCallReceiver;

import app.notify.ShakeAction;

public class ShakeListener implements SensorEventListener {

    public ShakeConfig config;

    public long lastShakeTime;
    public int  shakeCount;

    public ShakeTarget target;

    public ShakeListener(ShakeConfig config, Context ignore, ShakeTarget target) {
        this.config = config;
        this.target = target;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        x = x / SensorManager.GRAVITY_EARTH;
        y = y / SensorManager.GRAVITY_EARTH;
        z = z / SensorManager.GRAVITY_EARTH;

        // For example, the reading (0, 0, 9.81) gives a magnitude of about 1.
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        if (magnitude > config.threshold) {
            long now = System.currentTimeMillis();

            // A shake that spans several events therefore counts only once.
            if (lastShakeTime + 500 > now) {
                return;
            }

            //Reset the shake count when no shake happened within the configured window
            if (lastShakeTime + config.windowMillis < now) {
                shakeCount = 0;
            }

            lastShakeTime = now;
            shakeCount += 1;

            // The check is for equality, so the broadcast fires only on the exact count. Later
            // shakes inside the window push the count past it, and nothing fires again until a gap
            // resets it.
            if (config.count == shakeCount) {

                if (target == null) return;

                // The target must be a ShakeAction, or this cast throws ClassCastException.
                ShakeAction action = (ShakeAction) target;
                if ( !action.service.preferences.isShakeToReceiveCall()) {
                    return;
                }

                Intent intent = new Intent(action.service, FakeCallReceiver.class);
                Bundle bundle = new Bundle();
                // 1 = triggered by shake
                bundle.putInt("TYPE" , 1);
                intent.putExtras(bundle);

                action.service.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
