/*
 * Reply wrapper whose data key binds to a string, which is null when the key is absent.
 */
package app.model.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppsResponseBody {

    /**
     * Expose only has an effect when the Gson instance is built to require it.
     */
    @Expose
    @SerializedName("data")
    public String body = null;
}
