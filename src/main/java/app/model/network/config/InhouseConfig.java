/*
 * Gson-bound integer settings for in-house ads; unlike the fb and gg configs, this class does not
 * extend AdsConfig.
 */
package app.model.network.config;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is an int, so any absent key reads as 0.
 */
public class InhouseConfig {
    @SerializedName("show_now")
    public int showNow;
    @SerializedName("interstitial")
    public int interstitial;

    /**
     * Plain accessor; the field itself is public as well.
     */
    public int getInterstitial() {
        return interstitial;
    }

    @SerializedName("native")
    public int nativeAd;
    @SerializedName("ads_suggestion_app")
    public int suggestionApp;
    @SerializedName("ads_messages_app")
    public int messagesApp;
    @SerializedName("html5")
    public int html5;
}
