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
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.receiver.FakeCallReceiver;
import com.dranofen.fakecall2020.ui.MainActivity;

import f.i.d.e_2;
import f.i.d.f_2;
import f.i.d.g_2;
import f.i.d.h_2;

import app.notify.ControlNotificationManager;
import app.notify.ShakeAction;
import app.notify.shake.ShakeConfig;
import app.notify.shake.ShakeListener;
import app.prefs.PrefsManager;

public class FakeCallService extends Service{

    public int pressCount = 0;
    public Handler handler = new Handler();
    public ControlNotificationManager notificationHelper;
    public ForegroundController foregroundController;
    public PrefsManager screenMonitor;
    public SensorManager sensorManager;
    public ShakeListener sensorListener;

    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events still arrive when the option is off, because the receiver stays registered
            // for the service's whole life, but they are ignored.
            if (screenMonitor.isPressPowerToActiveCall()) {
                pressCount++;
                handler.removeCallbacks(resetPressRunnable);
                // Each screen on/off event restarts a one-second window. A press that arrives
                // after the window has lapsed starts the count over from zero.
                handler.postDelayed(resetPressRunnable, 1000L);
                // The power key toggles the screen, so three screen events (for example off, on,
                // off) within one second of each other trigger the call. Resetting to zero first
                // means a fourth event starts a fresh count.
                if (pressCount >= 3) {
                    pressCount = 0;
                    Intent fakeCallIntent = new Intent(FakeCallService.this, FakeCallReceiver.class);
                    Bundle bundle = new Bundle();
                    // TYPE 2 marks the broadcast as coming from the power-press trigger.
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
            // The runnable removes itself so a stale reset cannot fire again after the count is
            // cleared.
            handler.removeCallbacks(this);
            pressCount = 0;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        screenMonitor = PrefsManager.getInstance(this);
        foregroundController = new ForegroundController();
        this.notificationHelper = new ControlNotificationManager(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The receiver must be unregistered in onDestroy with this same instance, or the service
        // leaks it.
        registerReceiver(screenReceiver, filter);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        ShakeConfig config = new ShakeConfig();
        // Shake detection uses an 800 ms window, needs 2 shakes, and has a threshold of 2.0.
        config.interval = 800;
        config.count = 2;
        config.threshold = 2.0F;
        sensorListener = new ShakeListener(config, FakeCallService.this, new ShakeAction(FakeCallService.this));
        // The listener is registered even when shake-to-call is off. This matches the unregister
        // in onDestroy.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service stays in the foreground only while at least one trigger is enabled.
        // Otherwise any earlier foreground notification is removed.
        if(screenMonitor.isShakeToReceiveCall() || screenMonitor.isPressPowerToActiveCall()) {
            this.startForeground(
                121223, foregroundController.buildNotification());
        } else {
            stopForeground(true);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the persistent notification shown while a call trigger is enabled.
     */
    public class ForegroundController {
        public Notification buildNotification() {
            ControlNotificationManager manager = notificationHelper;
            // Channels exist only from API 26. Creating the channel only when it is missing keeps
            // it at minimum importance on later calls.
            if (Build.VERSION.SDK_INT >= 26 && manager.notificationManager.getNotificationChannel("Fakecall_channel") == null) {
                NotificationChannel channel = new NotificationChannel("Fakecall_channel", "Control Center", NotificationManager.IMPORTANCE_MIN);
                channel.setDescription("Control Center");
                manager.notificationManager.createNotificationChannel(channel);
            }
            Intent openIntent = new Intent(manager.service, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_NOTI", 1);
            openIntent.putExtras(bundle);
            // The request code is random in 0..99. Two builds can collide and share one
            // PendingIntent, and FLAG_UPDATE_CURRENT then overwrites its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(manager.service, (int) (Math.random() * 100), openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            f_2 builder = new f_2(manager.service, "Fakecall_channel");
            builder.d = f_2.a(manager.service.getString(R.string.app_name));
            builder.e = f_2.a(manager.service.getString(R.string.notification_stop_application_content));
            builder.f = contentIntent;
            builder.l = 0;
            builder.g = -2;
            builder.r.icon = R.drawable.power_standby;
            // This assignment overrides the 0 set a few lines above, so -1 is the value that takes
            // effect.
            builder.l = -1;
            String stopLabel = manager.service.getString(R.string.stop);
            // The stop action reuses the content intent, so tapping it opens MainActivity with
            // FROM_NOTI=1, the same as tapping the body.
            builder.b.add(new e_2(R.drawable.power_standby, stopLabel, contentIntent));
            g_2 compatBuilder = new g_2(builder);
            int sdkInt = Build.VERSION.SDK_INT;
            Notification notification;
            if (sdkInt >= 26) {
                notification = compatBuilder.a.build();
            } else if (sdkInt >= 24) {
                notification = compatBuilder.a.build();
                if (compatBuilder.g != 0) {
                    // Flag 0x200 is tested on the built notification together with the g mode (1
                    // or 2). When a grouped notification matches one of these two cases, it is
                    // passed to compatBuilder.a.
                    if (notification.getGroup() != null && (notification.flags & 0x200) != 0 && compatBuilder.g == 2) {
                        compatBuilder.a(notification);
                    }
                    if (notification.getGroup() != null && (notification.flags & 0x200) == 0 && compatBuilder.g == 1) {
                        compatBuilder.a(notification);
                    }
                }
            } else if (sdkInt >= 21) {
                compatBuilder.a.setExtras(compatBuilder.f_4);
                notification = compatBuilder.a.build();
                RemoteViews contentView = compatBuilder.c;
                if (contentView != null) {
                    notification.contentView = contentView;
                }
                RemoteViews bigContentView = compatBuilder.d;
                if (bigContentView != null) {
                    notification.bigContentView = bigContentView;
                }
                RemoteViews headsUpContentView = compatBuilder.h;
                if (headsUpContentView != null) {
                    notification.headsUpContentView = headsUpContentView;
                }
                if (compatBuilder.g != 0) {
                    if (notification.getGroup() != null && (notification.flags & 0x200) != 0 && compatBuilder.g == 2) {
                        compatBuilder.a(notification);
                    }
                    if (notification.getGroup() != null && (notification.flags & 0x200) == 0 && compatBuilder.g == 1) {
                        compatBuilder.a(notification);
                    }
                }
            } else if (sdkInt >= 20) {
                compatBuilder.a.setExtras(compatBuilder.f_4);
                notification = compatBuilder.a.build();
                RemoteViews contentView = compatBuilder.c;
                if (contentView != null) {
                    notification.contentView = contentView;
                }
                RemoteViews bigContentView = compatBuilder.d;
                if (bigContentView != null) {
                    notification.bigContentView = bigContentView;
                }
                if (compatBuilder.g != 0) {
                    if (notification.getGroup() != null && (notification.flags & 0x200) != 0 && compatBuilder.g == 2) {
                        compatBuilder.a(notification);
                    }
                    if (notification.getGroup() != null && (notification.flags & 0x200) == 0 && compatBuilder.g == 1) {
                        compatBuilder.a(notification);
                    }
                }
            } else {
                // Below API 20, action extras go into the notification extras under the
                // support-library key before the build, so they survive on old platforms.
                SparseArray<Bundle> actionExtras = h_2.a(compatBuilder.e);
                if (actionExtras != null) {
                    compatBuilder.f_4.putSparseParcelableArray("android.support.actionExtras", actionExtras);
                }
                compatBuilder.a.setExtras(compatBuilder.f_4);
                notification = compatBuilder.a.build();
                RemoteViews contentView = compatBuilder.c;
                if (contentView != null) {
                    notification.contentView = contentView;
                }
                RemoteViews bigContentView = compatBuilder.d;
                if (bigContentView != null) {
                    notification.bigContentView = bigContentView;
                }
            }
            // A custom content view, when set, replaces any content view applied above on every
            // API level.
            RemoteViews customContentView = compatBuilder.b.m;
            if (customContentView != null) {
                notification.contentView = customContentView;
            }
            return notification;
        }
    }
}
