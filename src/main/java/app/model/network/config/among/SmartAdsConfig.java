/*
 * Gson-bound integers under smartads: an enable value and per-source values for owner, fb and gg.
 */
package app.model.network.config.among;

import com.google.gson.annotations.SerializedName;

public class SmartAdsConfig {

    @SerializedName("enable")
    public int enabled;

    @SerializedName("owner")
    public int owner;

    @SerializedName("fb")
    public int fb;

    @SerializedName("gg")
    public int gg;
}
