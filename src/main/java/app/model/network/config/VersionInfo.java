/*
 * Gson-bound version data: live and force_update integers, a versioncode number and a nextone
 * string, each 0 or null when absent.
 */
package app.model.network.config;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("live")
    public int live;

    @SerializedName("versioncode")
    public int versionCode;

    @SerializedName("nextone")
    public String nextOne;

    @SerializedName("force_update")
    public int forceUpdate;
}
