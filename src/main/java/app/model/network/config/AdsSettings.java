/*
 * Root of the ads settings tree that Gson fills from JSON, holding per-network settings, the among
 * section, duration settings and version info. Each branch is null when its key is missing, so
 * callers have to check before reading deeper.
 */
package app.model.network.config;

import com.google.gson.annotations.SerializedName;

import app.model.network.config.among.AmongConfig;
import app.model.network.response.config.duration.DurationConfig;

public class AdsSettings {
    @SerializedName("network")
    public NetworkConfigs networks;

    @SerializedName("among")
    public AmongConfig among;

    @SerializedName("duration")
    public DurationConfig duration;

    @SerializedName("info")
    public VersionInfo info;
}
