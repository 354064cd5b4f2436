package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import f.b.k.g_2;
import f.n.d.q;
import f.n.d.w;

import g.e.b.e.u.v;

import app.lib.data.local.prefs.model.VersionInfo;
import app.lib.res.Ids;
import app.lib.res.Layouts;
import app.lib.res.Strings;
import app.lib.res.Styles;
import app.lib.util.PrefsHelper;

/**
 * Dialog fragment that announces a newer version; updateType 0 lets the user dismiss it, and any
 * other value closes the app.
 */
public class UpdateDialog extends f.n.d.b implements View.OnClickListener {

    /**
     * One shared instance lets BaseActivity skip showing it again while it is already displayed;
     * BaseActivity clears it in onDestroy.
     */
    public static UpdateDialog instance;


    public PrefsHelper prefsManager;
    public VersionInfo versionInfo;

    public TextView titleView,messageView;

    public Button updateButton;

    public ImageView topImageView;


    @Override
    public void onClick(View view) {
        if(view.getId() == Ids.myImageButtonClose){
            // For a non-zero updateType, closing the dialog finishes the activity and ends the
            // process, so the app cannot be used without updating.
            if(versionInfo.updateType == 0){
                w0(false, false);
            }else{
                g().finish();
                System.exit(0);
            }

        }else if(view.getId() == Ids.myButtonUpdate){
            // Opens the stored update url when one is set; otherwise opens the store entry for
            // this package.
            if(versionInfo.updateUrl != null && !versionInfo.updateUrl.isEmpty()) {
                f.t.b.a.t0.a.x(m(), versionInfo.updateUrl);
            }else{
                f.t.b.a.t0.a.r(m(), g().getPackageName());
            }

            // The same updateType rule applies after the update button is tapped.
            if(versionInfo.updateType == 0){
                w0(false, false);
            }else{
                g().finish();
                System.exit(0);
            }

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Same detach and re-attach as SuggestDialog, so the dialog is rebuilt after a portrait or
        // landscape change.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            //re-draw dialog
            try {

                q manager = v_2;
                if (manager == null) throw null;
                w ft = new f.n.d.a(manager);

                if (Build.VERSION.SDK_INT >= 26) {
                    ft.p = false;
                }

                ft.e(this);

                ft.b(new w.a(7, this));
                ft.c();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public Dialog x0(Bundle savedInstanceState) {

        View view = LayoutInflater.from(g()).inflate(Layouts.dialog_update, null);

        prefsManager = PrefsHelper.getInstance(m());
        // The version info is read again each time the dialog is built, so the message and the
        // close behaviour follow the stored updateType.
        versionInfo = prefsManager.getVersionInfo();

        titleView = view.findViewById(Ids.myTextViewTitle);
        messageView = view.findViewById(Ids.myTextViewMsg);

        updateButton = view.findViewById(Ids.myButtonUpdate);
        view.findViewById(Ids.myImageButtonClose).setOnClickListener(this);

        topImageView = view.findViewById(Ids.myImageViewTop);

        updateButton.setOnClickListener(this);

        //apply random style
        int randomStyle =  v.y(1, 3);

        if (topImageView != null) {
            // The first layout family is always used, and only the style number from 1 to 3
            // varies, giving names like bg_top_dialog_1_2.
            String bgTopName = String.format("bg_top_dialog_1_%d", randomStyle);
            topImageView.setImageResource(u().getIdentifier(bgTopName, "drawable",
                    m().getPackageName()));
        }

        updateButton.setBackgroundResource(u().getIdentifier("button_selector_round_positive_" + randomStyle,"drawable",
                    m().getPackageName()));

        titleView.setText(x(Strings.new_version));

        // The message text matches what the close button does: a suggested update for type 0, a
        // forced update for any other type.
        if(versionInfo.updateType == 0){
            messageView.setText(x(Strings.suggest_update));
        }else{
            messageView.setText(x(Strings.force_update));
        }


        g_2.a builder = new g_2.a(g(), Styles.MyTransparentDialogUpdate);
        builder.a.v = view;
        builder.a.u = 0;
        builder.a.w = false;

        return builder.a();

    }

}
