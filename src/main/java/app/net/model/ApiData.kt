/*
 * Gson model with one nullable string, mapped to the JSON field named data.
 */
package app.net.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiData {

    @Expose
    @SerializedName("data")
    var data: String? = null
}
