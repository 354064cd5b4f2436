/*
 * Groups the per-network settings under the keys fb, mopub, unity, gg and inhouse; any key missing
 * from the JSON leaves its field null.
 */
package app.model.network.config;

import com.google.gson.annotations.SerializedName;

public class NetworkConfigs {
    @SerializedName("fb")
    public FbConfig fb;

    @SerializedName("mopub")
    public MopubConfig mopub;

    @SerializedName("unity")
    public UnityConfig unity;

    @SerializedName("gg")
    public GgConfig gg;

    @SerializedName("inhouse")
    public InhouseConfig inhouse;
}
