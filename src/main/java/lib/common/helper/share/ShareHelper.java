/*
 * Sends the given text through the system share chooser as a plain-text SEND intent.
 */
package lib.common.helper.share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares the app's store link through the system share chooser.
 */
public class ShareHelper {

    private final Context context;

    private ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a new helper on every call, wrapping the caller's context.
     */
    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    public void shareApp(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the heading up to the system.
        context.startActivity(Intent.createChooser(send, null));
    }
}
