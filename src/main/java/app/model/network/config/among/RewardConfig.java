/*
 * Gson-bound integers for each reward source, keyed fan, gg, unity and mopub; absent keys read 0.
 */
package app.model.network.config.among;

import com.google.gson.annotations.SerializedName;

public class RewardConfig {
    @SerializedName("fan")
    public int fan;

    @SerializedName("gg")
    public int gg;

    @SerializedName("unity")
    public int unity;

    @SerializedName("mopub")
    public int mopub;
}
