/*
 * Gson-bound reply carrying a list of AppItem entries and a string read from header_log; either
 * stays null when its key is absent.
 */
package app.model.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.more.fragment.model.AppItem;

public class AppListResponse {
    @SerializedName("list_game")
    public List<AppItem> games;

    @SerializedName("header_log")
    public String headerLog;
}
