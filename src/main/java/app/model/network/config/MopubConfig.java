/*
 * Gson-bound mopub settings: an integer enable flag and one string per placement, including a
 * medium_rectangle entry that none of the other network configs have.
 */
package app.model.network.config;

import com.google.gson.annotations.SerializedName;

public class MopubConfig {
    @SerializedName("enable") public int enabled;
    @SerializedName("full") public String fullScreen;
    @SerializedName("medium_rectangle") public String mediumRectangle;
    @SerializedName("reward") public String reward;
    @SerializedName("banner") public String banner;
    @SerializedName("native") public String nativeAd;
}
