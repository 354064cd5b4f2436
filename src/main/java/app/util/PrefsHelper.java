package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.lib.data.local.prefs.model.SuggestSetting;
import app.model.network.config.VersionInfo;

/**
 * The app's settings store: the version record and the suggestion settings, kept as JSON.
 */
public class PrefsHelper {

    public static final String KEY_VERSION_INFO = "KEY_VersionInfo";
    public static final String KEY_SUGGEST_SETTING = "KEY_SuggestSetting";

    public final SharedPreferences prefs;

    private final Gson gson = new Gson();

    private PrefsHelper(Context context) {
        // The application context keeps no activity alive. Every instance opens the same
        // "data_center" file.
        prefs = context.getApplicationContext().getSharedPreferences("data_center", Context.MODE_PRIVATE);
    }

    /** The store over the app's preferences (the platform keeps one per name). */
    public static PrefsHelper getInstance(Context context) {
        // Each call builds a new helper and Gson, but they all read the same stored values.
        return new PrefsHelper(context);
    }

    /** The stored version record, or null when none is stored. */
    public VersionInfo getVersionInfo() {
        // Gson parses the empty default string to null, so an absent key gives null.
        return gson.fromJson(prefs.getString(KEY_VERSION_INFO, ""), VersionInfo.class);
    }

    /** The stored suggestion settings; both switches off when none are stored. */
    public SuggestSetting getSuggestSetting() {
        SuggestSetting setting = gson.fromJson(prefs.getString(KEY_SUGGEST_SETTING, ""), SuggestSetting.class);
        // A missing record gives a fresh SuggestSetting, so callers never see null here.
        return setting != null ? setting : new SuggestSetting();
    }
}
