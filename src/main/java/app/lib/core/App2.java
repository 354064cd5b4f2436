package app.lib.core;

import android.app.Activity;
import android.app.Application;

import adnetwork.Interstitial;
import app.callback.ToggleCallback;
import app.model.ads.AppListResponse;

/**
 * Application base: the activity that is on screen, the ad callbacks, the interstitial
 * (appLovinWrapper) and the ad gate that the screens pass their actions through.
 */
public class App2 extends Application {

    public Activity currentActivity;

    public final ActivityTracker activityTracker = new ActivityTracker();

    /**
     * One shared slot: each setCallback replaces the previous one, so events go to whoever set it
     * last.
     */
    public ActivityCallback activityCallback;

    public boolean inBackground;

    public boolean suggestShown;

    public AppListResponse appList;

    public final InterstitialWrapper appLovinWrapper = new InterstitialWrapper();

    private final ToggleManager toggleManager = new ToggleManager();

    private ToggleCallback toggleCallback;

    public void setToggleCallback(ToggleCallback callback) {
        toggleCallback = callback;
    }

    public ToggleManager getToggleManager() {
        return toggleManager;
    }

    /** What an activity is told once its interstitial closes or fails to load. */
    public interface ActivityCallback {
        void onAdClosed();

        void onAdFailed();
    }

    /** Counts the app's live activities; none left means the app is in the background. */
    public class ActivityTracker {
        public int count;

        public void onActivityCreated() {
            count++;
        }

        public void onActivityDestroyed() {
            // <= 0 rather than == 0, so a count that has gone below zero also marks the
            // background.
            if (--count <= 0) {
                inBackground = true;
            }
        }
    }

    /**
     * The ad gate: shows the interstitial when one is loaded and runs the given callback once it
     * closes; with no ad ready the callback runs at once.
     */
    public class ToggleManager {
        /**
         * The callback gets true once the ad closes, false when it fails or none is loaded.
         */
        public void register(final ToggleCallback callback) {
            if (appLovinWrapper.isLoaded()) {
                // This replaces activityCallback for the whole app.
                appLovinWrapper.setCallback(new ActivityCallback() {
                    @Override
                    public void onAdClosed() {
                        callback.onToggle(true);
                    }

                    @Override
                    public void onAdFailed() {
                        callback.onToggle(false);
                    }
                });
                appLovinWrapper.show();
            } else {
                callback.onToggle(false);
            }
        }
    }

    /** The interstitial; it reports to the app's activityCallback. */
    public class InterstitialWrapper {
        public long loadedTime;

        private Interstitial ad;

        /**
         * False until load() has created the ad.
         */
        public boolean isLoaded() {
            return ad != null && ad.isReady();
        }

        public ActivityCallback getCallback() {
            return activityCallback;
        }

        public void setCallback(ActivityCallback callback) {
            activityCallback = callback;
        }

        /**
         * One Interstitial is reused; each load registers a new listener.
         */
        public void load() {
            if (ad == null) {
                ad = new Interstitial(App2.this);
            }
            ad.load(new Interstitial.Listener() {
                @Override
                public void onLoaded() {
                    // Wall-clock milliseconds of the last successful load.
                    loadedTime = System.currentTimeMillis();
                }

                @Override
                public void onFailed() {
                    // activityCallback is read when the event fires, not when the load started.
                    if (activityCallback != null) activityCallback.onAdFailed();
                }

                @Override
                public void onClosed() {
                    if (activityCallback != null) activityCallback.onAdClosed();
                }
            });
        }

        /**
         * ad is null until load() runs; register() checks isLoaded() first.
         */
        public void show() {
            ad.show();
        }
    }
}
