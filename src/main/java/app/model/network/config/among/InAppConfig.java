/*
 * Gson-bound integers under the in key: an enable value plus one value for each source (owner, fb,
 * gg, mopub, unity).
 */
package app.model.network.config.among;

import com.google.gson.annotations.SerializedName;

public class InAppConfig {

    @SerializedName("enable")
    public int enabled;

    @SerializedName("owner")
    public int owner;

    @SerializedName("fb")
    public int fb;

    @SerializedName("gg")
    public int gg;

    @SerializedName("mopub")
    public int mopub;

    @SerializedName("unity")
    public int unity;

    /**
     * Only enabled and owner have getters; the other values are read through their public fields.
     */
    public int getEnable() {
        return enabled;
    }

    public int getOwner() {
        return owner;
    }

}
