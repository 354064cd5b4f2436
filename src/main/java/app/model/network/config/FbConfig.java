/*
 * Gson-bound settings for the fb network: an enable flag, one string per ad placement and a
 * play_no_vid integer. Missing strings bind as null and missing integers as 0.
 */
package app.model.network.config;

import com.google.gson.annotations.SerializedName;

public class FbConfig extends AdsConfig {
    /**
     * The flag is an int rather than a boolean, so an absent key reads as 0.
     */
    @SerializedName("enable") public int enabled;
    @SerializedName("full") public String fullScreen;
    @SerializedName("reward") public String reward;
    @SerializedName("banner") public String banner;
    @SerializedName("native_banner") public String nativeBanner;
    @SerializedName("native") public String nativeAd;
    @SerializedName("native_mgs") public String nativeMsg;
    @SerializedName("native_exit") public String nativeExit;
    @SerializedName("full_novideo") public String fullNoVideo;

    @SerializedName("play_no_vid")
    public int playNoVideo;
}
