package app.lib.data.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import smarttools.bananaone.data.model.DudeModel;

/**
 * The stored list of apps that may be suggested.
 */
public class AppSuggestion {
    /**
     * Null, not empty, when the stored JSON has no "apps" key.
     */
    @SerializedName("apps")
    public List<DudeModel> apps;
}
