/*
 * Gson-bound reply that wraps DudeModel items under datas, plus status, show_now, more_ver and
 * error values.
 */
package app.model.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import smarttools.bananaone.data.model.DudeModel;

public class ListResponse {
    @SerializedName("datas")
    public List<DudeModel> items;

    /**
     * Numeric fields here read 0 when their keys are absent, so 0 cannot be told apart from a
     * missing key.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("show_now")
    public int showNow;

    @SerializedName("more_ver")
    public String moreVersion;

    @SerializedName("error")
    public int error;
}
