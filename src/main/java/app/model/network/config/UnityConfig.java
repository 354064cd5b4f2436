/*
 * Gson-bound unity settings that hold only an enable flag and a full placement string.
 */
package app.model.network.config;

import com.google.gson.annotations.SerializedName;

public class UnityConfig {
    @SerializedName("enable") public int enabled;
    @SerializedName("full") public String fullScreen;
}
