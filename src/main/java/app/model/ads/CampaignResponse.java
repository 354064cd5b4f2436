/*
 * Gson-bound reply holding DudeModel entries, an integer status and a sign string; absent keys
 * leave null or 0.
 */
package app.model.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import smarttools.bananaone.data.model.DudeModel;

public class CampaignResponse {

    /**
     * Gson matches this key exactly as spelled, so changing the spelling stops the list from being
     * filled.
     */
    @SerializedName("campaings")
    public List<DudeModel> campaigns;

    @SerializedName("status")
    public int status;

    @SerializedName("sign")
    public String sign;
}
