/*
 * Gson-bound settings for the gg network, shaped like FbConfig but with an app_id and without
 * native_banner.
 */
package app.model.network.config;

import com.google.gson.annotations.SerializedName;

public class GgConfig extends AdsConfig {
    /**
     * Absent strings in this class stay null and absent integers stay 0.
     */
    @SerializedName("enable") public int enabled;
    @SerializedName("app_id") public String appId;
    @SerializedName("full") public String fullScreen;
    @SerializedName("reward") public String reward;
    @SerializedName("banner") public String banner;
    @SerializedName("native") public String nativeAd;
    @SerializedName("native_mgs") public String nativeMsg;
    @SerializedName("native_exit") public String nativeExit;
    @SerializedName("full_novideo") public String fullNoVideo;

    /**
     * Integer read from play_no_vid, which is 0 when the key is absent.
     */
    @SerializedName("play_no_vid")
    public int playNoVideo;
}
