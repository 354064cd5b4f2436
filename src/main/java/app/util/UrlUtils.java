package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

/**
 * URL helper: opens a link, a package's store page, lists the installed packages.
 */
public class UrlUtils {

    /** Opens url in the app that handles it. */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from any context, not only an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can open the url, nothing opens and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /** Opens the store page of packageName, in the store app or else in the browser. */
    public static void openStore(Context context, String packageName) {
        try {
            // The market scheme opens the store app. Without one, the same page opens on the web
            // through openUrl.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** The installed packages' names, one a line. */
    public static String getInstalledPackages(Context context) {
        StringBuilder names = new StringBuilder();
        // Flags 0 asks for the plain list with no extra data.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Every name ends with a newline, so the text ends with one. No packages gives an
            // empty string.
            names.append(info.packageName).append('\n');
        }
        return names.toString();
    }

    /** The request's sign, whose hidden protocol is not rebuilt: the text is handed on as it is. */
    public static String sign(String text) {
        return text;
    }
}
