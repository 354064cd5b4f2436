package app.more.fragment.model;

import com.google.gson.annotations.SerializedName;

/**
 * One game of the more-apps list: its page, name, icon and whether it plays in landscape.
 */
public class AppItem {
    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String icon;

    /**
     * Gson leaves 0 when the key is missing.
     */
    @SerializedName("rotate")
    public int rotate;
}
