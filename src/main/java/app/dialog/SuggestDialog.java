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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.SuggestUtils;
import app.util.UrlUtils;

import com.dranofen.fakecall2020.R;

import smarttools.bananaone.data.model.DudeModel;

public class SuggestDialog extends DialogFragment implements View.OnClickListener {

    public ImageView topImageView;

    public TextView titleView,descriptionView;

    public ImageView iconView;

    public Button actionButton;

    /**
     * Set from the "key_Data" argument in onCreateDialog and read by onClick to build the URL to
     * open.
     */
    public DudeModel dudeModel = null;

    /**
     * Read from "KEY_FORCE"; when true, the icon is hidden and the URL is opened exactly as
     * stored.
     */
    public boolean isForceUpdate = false;

    /**
     * Reassigned from SuggestUtils.randomInt(1, 2) on every onCreateDialog, and used both to
     * choose the layout and as the first number in the top-image drawable name.
     */
    public int randomResIndex=1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.myButtonAction){

            String url;

            // Forced suggestions use the URL unchanged; others have their placeholders filled,
            // e.g. "...src={SOURCE}&type={ADS_TYPE}" becomes "...src=1&type=native".
            if(isForceUpdate){
                url = dudeModel.url;
            }else {
                url = dudeModel.url.replace("{SOURCE}", "1");
                url = url.replace("{ADS_TYPE}", "native");
            }

                // The URL is opened with the hosting activity as context before the dialog is
                // dismissed.
                UrlUtils.openUrl(getActivity(),url);
                dismiss();

        }else if(view.getId() == R.id.myImageButtonClose){

            dismiss();

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any portrait or landscape change detaches and re-attaches this fragment in one
        // transaction, so onCreateDialog runs again and reloads the layout for the new orientation.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            //re-draw dialog
            try {

                FragmentManager manager = getFragmentManager();
                // throw null raises a NullPointerException, which the catch below logs, so a
                // fragment without a manager skips the redraw.
                if (manager == null) throw null;
                FragmentTransaction ft = manager.beginTransaction();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // With reordering disabled, the detach and attach run as two separate steps
                    // instead of being merged, so the dialog is really torn down and rebuilt.
                    ft.setReorderingAllowed(false);
                }

                ft.detach(this);

                ft.attach(this);
                ft.commit();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A new layout variant is drawn on every creation, so a rotation can switch the dialog to
        // the other layout.
        randomResIndex = SuggestUtils.randomInt(1, 2);

        // The layout is found by name at run time, so a layout named dialog_suggest_app_N must
        // exist for every value randomInt can return here.
        View view = LayoutInflater.from(getActivity()).inflate(getResources().getIdentifier("dialog_suggest_app_" +randomResIndex, "layout",
                getContext().getPackageName()), null);

        actionButton = view.findViewById(R.id.myButtonAction);
        titleView = view.findViewById(R.id.myTextViewTitle);
        descriptionView = view.findViewById(R.id.myTextViewDes);
        iconView = view.findViewById(R.id.myImageViewIcon);
        topImageView = view.findViewById(R.id.myImageViewTop);

        // One random style drives both the top image and the button; with randomResIndex 2 and
        // randomStyle 3 the drawables are bg_top_dialog_2_3 and button_selector_round_positive_3.
        int randomStyle = SuggestUtils.randomInt(1, 3);

        // The top image is optional in the layout, while the other views found above are used
        // without a null check.
        if (topImageView != null) {
            String bgTopName = String.format("bg_top_dialog_%d_%d", randomResIndex, randomStyle);
            topImageView.setImageResource(getResources().getIdentifier(bgTopName, "drawable",
                    getContext().getPackageName()));
        }

        view.findViewById(R.id.myImageButtonClose).setOnClickListener(this);
        actionButton.setOnClickListener(this);

        actionButton.setBackgroundResource(getResources().getIdentifier("button_selector_round_positive_" + randomStyle,"drawable",
                getContext().getPackageName()));


        //init Dialog Content
        dudeModel = getArguments().getParcelable("key_Data");
        // A missing "KEY_FORCE" reads as false, which gives the non-forced behaviour.
        isForceUpdate = getArguments().getBoolean("KEY_FORCE");

        if(dudeModel == null){
            dismiss();
        }

        titleView.setText(dudeModel.getTitle());
        descriptionView.setText(dudeModel.getDescription());

        actionButton.setText(dudeModel.buttonText);


        if(isForceUpdate) {
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            // A null or empty icon URL loads the placeholder directly; otherwise the same
            // placeholder covers both the loading time and a failed load.
            if (dudeModel.iconUrl == null || dudeModel.iconUrl.equals("")) {
                Picasso.get().load(R.drawable.ic_placeholding).into(iconView);
            } else {
                Picasso.get().load(dudeModel.iconUrl).placeholder(R.drawable.ic_placeholding).error(R.drawable.ic_placeholding).into(iconView);
            }
        }


        // The inflated view is the dialog's whole content, since no title or buttons are set on
        // this builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyTransparentDialogUpdate);
        builder.setView(view);

        return builder.create();
    }

}
