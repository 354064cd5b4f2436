package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import f.b.k.g_2;

import app.lib.res.Strings;
import app.lib.res.Styles;

/*
 *  ****************************************************************************
 *
 *   Simple class to create a native modal dialog containing
 *   Title, Message, up to three Buttons and an optional Icon
 *
 *  ****************************************************************************
 */

public class SimpleAlertDialog {

    public g_2.a builder;
    public g_2 dialog;

    public static class Params {
        public Context context;

        public Params(Context mContext) {
            this.context = mContext;
        }

        public String title;
        public String message;

        public int theme = -1;


        public String positiveText;
        public String negativeText;
        public String neutralText;

        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;

        public int iconId = -1;

    }


    /**
     * Builds the native alert from Params and creates the dialog right away, so the dialog field
     * is ready once the constructor returns.
     */
    public SimpleAlertDialog(Params params) {
        // use params directly
        if (params.theme == Styles.AlertDialogDark) {
            // Only an exact match on AlertDialogDark picks the dark style; the default theme of -1
            // and any other value fall back to the light style.
            builder = new g_2.a(params.context, Styles.AlertDialogDark);
        } else {
            builder = new g_2.a(params.context, Styles.AlertDialogLight);
        }

        //build the dialog
        if (params.positiveText != null && !params.positiveText.isEmpty()) {
            builder.a.i = params.positiveText;
            builder.a.j = params.positiveListener;
        }
        if (params.negativeText != null && !params.negativeText.isEmpty()) {
            builder.a.k = params.negativeText;
            builder.a.l = params.negativeListener;
        }
        if (params.neutralText != null && !params.neutralText.isEmpty()) {
            builder.a.m = params.neutralText;
            builder.a.n = params.neutralListener;
        }
        // Minus one is the "no icon" marker, so a resource id of -1 can never be set as the icon.
        if (params.iconId != -1) {
            builder.a.c = params.iconId;
        }

        // A null or empty title falls back to the rate_this_app string, so the dialog never shows
        // a blank title.
        if (params.title != null && !params.title.isEmpty()) {
            builder.a.f = params.title;
        } else {
            int title = Strings.rate_this_app;
            builder.a.f = builder.a.a.getText(title);
        }
        // A null or empty message falls back to the rate_me string.
        if (params.message != null && !params.message.isEmpty()) {
            builder.a.h = params.message;
        } else {
            int message = Strings.rate_me;
            builder.a.h = builder.a.a.getText(message);
        }
        dialog = builder.a();

    }

}
