package lib.message;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast helper: a short toast with the given text.
 */
public class MessageToast {

    private final Context context;

    private MessageToast(Context context) {
        this.context = context;
    }

    public static MessageToast of(Context context) {
        return new MessageToast(context);
    }

    public void show(String text) {
        // Toasts are always short. makeText needs a thread with a Looper, usually the main one.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
