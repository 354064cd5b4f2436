package analytics;

import com.microsoft.appcenter.analytics.Analytics;

/**
 * Sends the app's events to App Center Analytics.
 */
public class AppCenterWrapper {
    /**
     * Passes the name on as it is, with no properties.
     */
    public static void trackEvent(String name) {
        Analytics.trackEvent(name);
    }
}
