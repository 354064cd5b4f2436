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

import com.squareup.picasso.Picasso;

import f.b.k.g_2;
import f.n.d.q;
import f.n.d.w;

import g.e.b.e.u.v;

import app.lib.res.Drawables;
import app.lib.res.Ids;
import app.lib.res.Styles;

import smarttools.bananaone.data.model.DudeModel;

/**
 * Dialog fragment that shows one suggested app, with its layout variant and colour style picked at
 * random each time it is built.
 */
public class SuggestDialog extends f.n.d.b implements View.OnClickListener {

    public ImageView topImageView;

    public TextView titleView,descriptionView;

    public ImageView iconView;

    public Button actionButton;

    public DudeModel dudeModel = null;

    public boolean isForceUpdate = false;

    public int randomResIndex=1;

    @Override
    public void N() {
        super.N();
    }


    @Override
    public void onClick(View view) {

        // The action button opens the model's url and then closes the dialog; the close button
        // only closes it.
        if(view.getId() == Ids.myButtonAction){

            String url;

            // Forced entries use their url as stored; normal ones get the {SOURCE} and {ADS_TYPE}
            // placeholders filled, so "...?s={SOURCE}" becomes "...?s=1".
            if(isForceUpdate){
                url = dudeModel.url;
            }else {
                url = dudeModel.url.replace("{SOURCE}", "1");
                url = url.replace("{ADS_TYPE}", "native");
            }

                f.t.b.a.t0.a.x(g(),url);
                w0(false, false);

        }else if(view.getId() == Ids.myImageButtonClose){

            w0(false, false);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any portrait or landscape change detaches and re-attaches this fragment in one
        // transaction, so x0 runs again and reloads the layout for the new orientation.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            //re-draw dialog
            try {

                q manager = v_2;
                if (manager == null) throw null;
                w ft = new f.n.d.a(manager);

                // On API 26 and later this flag is cleared before the transaction is committed.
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

        // The index chooses among the dialog_suggest_app_1 and dialog_suggest_app_2 layouts,
        // looked up by name at runtime.
        randomResIndex = v.y(1, 2);

        View view = LayoutInflater.from(g()).inflate(u().getIdentifier("dialog_suggest_app_" +randomResIndex, "layout",
                m().getPackageName()), null);

        actionButton = view.findViewById(Ids.myButtonAction);
        titleView = view.findViewById(Ids.myTextViewTitle);
        descriptionView = view.findViewById(Ids.myTextViewDes);
        iconView = view.findViewById(Ids.myImageViewIcon);
        topImageView = view.findViewById(Ids.myImageViewTop);

        // Style 1 to 3 is shared by the top image and the button so both always use the same
        // colour set; for example layout 2 with style 3 gives bg_top_dialog_2_3.
        int randomStyle = v.y(1, 3);

        // Not every layout variant has a top image, so it is only set when the view exists.
        if (topImageView != null) {
            String bgTopName = String.format("bg_top_dialog_%d_%d", randomResIndex, randomStyle);
            topImageView.setImageResource(u().getIdentifier(bgTopName, "drawable",
                    m().getPackageName()));
        }

        view.findViewById(Ids.myImageButtonClose).setOnClickListener(this);
        actionButton.setOnClickListener(this);

        actionButton.setBackgroundResource(u().getIdentifier("button_selector_round_positive_" + randomStyle,"drawable",
                m().getPackageName()));


        //init Dialog Content
        dudeModel = j_4.getParcelable("key_Data");
        // Both keys must match the ones BaseActivity puts in the arguments bundle.
        isForceUpdate = j_4.getBoolean("KEY_FORCE");

        if(dudeModel == null){
            w0(false, false);
        }

        titleView.setText(dudeModel.getTitle());
        descriptionView.setText(dudeModel.getDescription());

        actionButton.setText(dudeModel.buttonText);


        // Forced suggestions hide the icon; otherwise an empty or missing iconUrl shows the
        // placeholder, which is also used while loading and on error.
        if(isForceUpdate) {
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            if (dudeModel.iconUrl == null || dudeModel.iconUrl.equals("")) {
                Picasso.get().load(Drawables.ic_placeholding).into(iconView);
            } else {
                Picasso.get().load(dudeModel.iconUrl).placeholder(Drawables.ic_placeholding).error(Drawables.ic_placeholding).into(iconView);
            }
        }


        g_2.a builder = new g_2.a(g(), Styles.MyTransparentDialogUpdate);
        // The custom view is set with zero spacing, and the last flag is turned off before the
        // dialog is created.
        builder.a.v = view;
        builder.a.u = 0;
        builder.a.w = false;

        return builder.a();
    }

}
