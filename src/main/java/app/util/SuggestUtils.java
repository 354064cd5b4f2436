package app.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Random;

import smarttools.bananaone.data.model.DudeModel;

/**
 * Helpers for the update and suggestion prompts.
 */
public class SuggestUtils {

    public static final String KEY_FORCE_SUGGEST = "KEY_ForceSuggestApp";

    private static final Random random = new Random();

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        // Both bounds are included: randomInt(3, 5) gives 3, 4 or 5. If max is below min, the
        // bound is not positive and nextInt throws.
        return min + random.nextInt(max - min + 1);
    }

    /** The stored forced suggestion, or null when none is stored. */
    public static DudeModel getForcedSuggestion(Context context) {
        // This reads the same "data_center" file as PrefsHelper. The empty default parses to null.
        String json = PrefsHelper.getInstance(context).prefs.getString(KEY_FORCE_SUGGEST, "");
        return new Gson().fromJson(json, DudeModel.class);
    }

    /** The stored app list, handed on as stored. */
    public static String decodeAppList(String data) {
        return data;
    }

    /** The more-apps reply, whose hidden encoding is not rebuilt: handed on as received. */
    public static String decodeResponse(String data) {
        return data;
    }
}
