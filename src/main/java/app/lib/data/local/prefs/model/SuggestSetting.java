package app.lib.data.local.prefs.model;

import com.google.gson.annotations.SerializedName;

/**
 * Suggestion switches, 1 for on; absent keys read 0.
 */
public class SuggestSetting {
    /**
     * Int rather than boolean: Gson will not read a JSON number as a boolean.
     */
    @SerializedName("suggest_enabled")
    public int suggestEnabled;

    @SerializedName("force_suggest_enabled")
    public int forceSuggestEnabled;
}
