/*
 * Reply wrapper that reads one integer status, which stays 0 when the key is absent.
 */
package app.model.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @Expose
    @SerializedName("status")
    public int status = 0;
}
