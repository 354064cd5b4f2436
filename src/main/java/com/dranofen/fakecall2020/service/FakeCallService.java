/*
 * Runs a started service that watches two call triggers and stays in the foreground with a minimal
 * notification while either trigger is enabled in preferences. onCreate registers a screen on/off
 * receiver and an accelerometer shake listener, and onDestroy unregisters both, so the two must
 * stay paired. Three screen events close together broadcast a fake call request with TYPE 2 to
 * FakeCallReceiver, and shakes go to a ShakeAction bound to this service. Each onStartCommand
 * rechecks the preferences and enters or leaves the foreground state.
 */
package com.dranofen.fakecall2020.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.receiver.FakeCallReceiver;
import com.dranofen.fakecall2020.ui.MainActivity;

import app.notify.ControlNotificationManager;
import app.notify.ShakeAction;
import app.sensor.ShakeConfig;
import app.sensor.ShakeListener;
import app.prefs.PrefsManager;

public class FakeCallService extends Service{

    /**
     * Counts screen events since the last reset. Only the receiver and the handler's reset
     * runnable change it, and both run on the main thread.
     */
    public int pressCount = 0;
    public Handler handler = new Handler();
    public ControlNotificationManager notificationHelper;
    public ForegroundController foregroundController;
    public PrefsManager preferences;
    public SensorManager sensorManager;
    public ShakeListener sensorListener;

    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen-on and screen-off both count as a press, and the preference is read on each
            // event. Each event pushes the reset one second later. Events at 0, 0.6 and 1.2
            // seconds reach three and fire, while a gap longer than one second sets the count back
            // to zero first.
            if (preferences.isPressPowerToActiveCall()) {
                pressCount++;
                handler.removeCallbacks(resetPressRunnable);
                handler.postDelayed(resetPressRunnable, 1000L);
                if (pressCount >= 3) {
                    // The count is zeroed before broadcasting so the next press starts a new
                    // sequence. The pending reset still runs later, but it only sets zero again.
                    pressCount = 0;
                    Intent fakeCallIntent = new Intent(FakeCallService.this, FakeCallReceiver.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("TYPE", 2);
                    fakeCallIntent.putExtras(bundle);
                    sendBroadcast(fakeCallIntent);
                }
            }
        }
    };

    public Runnable resetPressRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            pressCount = 0;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PrefsManager.getInstance(this);
        foregroundController = new ForegroundController();
        this.notificationHelper = new ControlNotificationManager(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);

        // The shake listener gets a config with windowMillis 800, count 2 and threshold 2.0. It
        // also gets a ShakeAction acting on this service, and samples arrive at the normal sensor
        // rate.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        ShakeConfig config = new ShakeConfig();
        config.windowMillis = 800;
        config.count = 2;
        config.threshold = 2.0F;
        sensorListener = new ShakeListener(config, FakeCallService.this, new ShakeAction(FakeCallService.this));
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate; Android reports a leaked receiver if a
        // destroyed service is still registered.
        unregisterReceiver(screenReceiver);
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because this runs on every start command, starting the service again after a preference
        // change moves it into or out of the foreground. stopForeground(true) also removes the
        // notification posted under id 121223.
        if(preferences.isShakeToReceiveCall() || preferences.isPressPowerToActiveCall()) {
            this.startForeground(
                121223, foregroundController.buildNotification());
        } else {
            stopForeground(true);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    /**
     * Builds the persistent notification shown while a call trigger is enabled.
     */
    public class ForegroundController {
        /**
         * On Android 8.0 and later, creates the channel only if it is missing, because a
         * notification needs its channel to exist. It then builds a min-priority notification
         * whose body opens MainActivity with FROM_NOTI set.
         */
        public Notification buildNotification() {
            ControlNotificationManager manager = notificationHelper;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.notificationManager.getNotificationChannel("Fakecall_channel") == null) {
                NotificationChannel channel = new NotificationChannel("Fakecall_channel", "Control Center", NotificationManager.IMPORTANCE_MIN);
                channel.setDescription("Control Center");
                manager.notificationManager.createNotificationChannel(channel);
            }
            Intent openIntent = new Intent(manager.service, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("FROM_NOTI", true);
            openIntent.putExtras(bundle);
            // The request code is a random value from 0 to 99, and FLAG_UPDATE_CURRENT makes a
            // matching existing PendingIntent take these extras.
            PendingIntent contentIntent = PendingIntent.getActivity(manager.service, (int) (Math.random() * 100), openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(manager.service, "Fakecall_channel");
            builder.setContentTitle(manager.service.getString(R.string.app_name));
            builder.setContentText(manager.service.getString(R.string.notification_stop_application_content));
            builder.setContentIntent(contentIntent);
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            builder.setSmallIcon(R.drawable.power_standby);
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
            String stopLabel = manager.service.getString(R.string.stop);
            // The stop action reuses the content intent, so tapping it opens MainActivity with
            // FROM_NOTI set, the same as tapping the body.
            builder.addAction(new NotificationCompat.Action(R.drawable.power_standby, stopLabel, contentIntent));
            return builder.build();
        }
    }
}
