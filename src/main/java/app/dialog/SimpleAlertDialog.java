/*
 * Builds an AndroidX AlertDialog from a Params holder. The constructor picks the dark or light
 * style and adds each button whose text is non-empty. It sets an icon when one is given and falls
 * back to string resources for a missing title or message. The finished dialog is stored in the
 * dialog field but not shown, so the caller must call show on it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dranofen.fakecall2020.R;

/*
 *  ****************************************************************************
 *
 *   Simple class to create a native modal dialog containing
 *   Title, Message, up to three Buttons and an optional Icon
 *
 *  ****************************************************************************
 */

public class SimpleAlertDialog {

    /**
     * Holds the builder the constructor configured; dialog has already been created from it when
     * the constructor returns.
     */
    public AlertDialog.Builder builder;
    public AlertDialog dialog;

    public static class Params {
        public Context context;

        public Params(Context mContext) {
            this.context = mContext;
        }

        public String title;
        public String message;

        /**
         * Any value other than the dark style resource, including the default -1, selects the
         * light style.
         */
        public int theme = -1;


        public String positiveText;
        public String negativeText;
        public String neutralText;

        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;

        /**
         * -1 means no icon; any other value is passed to setIcon as a drawable resource id.
         */
        public int iconId = -1;

    }


    public SimpleAlertDialog(Params params) {
        // use params directly
        if (params.theme == R.style.AlertDialogDark) {
            builder = new AlertDialog.Builder(params.context, R.style.AlertDialogDark);
        } else {
            builder = new AlertDialog.Builder(params.context, R.style.AlertDialogLight);
        }

        //build the dialog
        if (params.positiveText != null && !params.positiveText.isEmpty()) {
            // A button is added only when its text is non-null and non-empty, and its listener is
            // passed as given, null included.
            builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null && !params.negativeText.isEmpty()) {
            builder.setNegativeButton(params.negativeText, params.negativeListener);
        }
        if (params.neutralText != null && !params.neutralText.isEmpty()) {
            builder.setNeutralButton(params.neutralText, params.neutralListener);
        }
        if (params.iconId != -1) {
            builder.setIcon(params.iconId);
        }

        // A null or empty title falls back to a string resource instead of leaving the title
        // blank, and the message below does the same.
        if (params.title != null && !params.title.isEmpty()) {
            builder.setTitle(params.title);
        } else {
            builder.setTitle(R.string.rate_this_app);
        }
        if (params.message != null && !params.message.isEmpty()) {
            builder.setMessage(params.message);
        } else {
            builder.setMessage(R.string.rate_me);
        }
        dialog = builder.create();

    }

}
