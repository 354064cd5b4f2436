/*
 * Builds and handles the new-version dialog from the VersionInfo that PrefsHelper stores.
 * onCreateDialog reads that info, wires the close and update buttons, applies a random colour
 * style, and chooses the suggest or force message from forceUpdate. onClick then opens either
 * versionInfo.nextOne or the store page for the running package. BaseActivity holds the single
 * shared instance and shows it when the installed version code is below the stored one, and
 * orientation changes rebuild the dialog by detaching and re-attaching the fragment.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.SuggestUtils;

import com.dranofen.fakecall2020.R;

import app.model.network.config.VersionInfo;
import app.util.PrefsHelper;
import app.util.UrlUtils;

/**
 * Dialog fragment that announces a newer version; forceUpdate 0 lets the user dismiss it, and any
 * other value closes the app.
 */
public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Reused by BaseActivity.showUpdateOrSuggestion so repeated calls work on the same fragment;
     * BaseActivity.onDestroy sets it back to null.
     */
    public static UpdateDialog instance;


    public PrefsHelper prefsHelper;
    /**
     * Assigned in onCreateDialog, and onClick reads forceUpdate and nextOne from it.
     */
    public VersionInfo versionInfo;

    public TextView titleView,messageView;

    public Button updateButton;

    public ImageView topImageView;


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.myImageButtonClose){
            // For a non-zero forceUpdate, closing the dialog finishes the activity and ends the
            // process, so the app cannot be used without updating.
            if(versionInfo.forceUpdate == 0){
                dismiss();
            }else{
                getActivity().finish();
                System.exit(0);
            }

        }else if(view.getId() == R.id.myButtonUpdate){
            // A non-empty nextOne takes the place of the store link; a null or empty one opens the
            // store page for this package.
            if(versionInfo.nextOne != null && !versionInfo.nextOne.isEmpty()) {
                UrlUtils.openUrl(getContext(), versionInfo.nextOne);
            }else{
                UrlUtils.openStore(getContext(), getActivity().getPackageName());
            }

            // The same forceUpdate rule applies after the update button is tapped.
            if(versionInfo.forceUpdate == 0){
                dismiss();
            }else{
                getActivity().finish();
                System.exit(0);
            }

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            //re-draw dialog
            try {

                FragmentManager manager = getFragmentManager();
                // A null manager throws a NullPointerException that the catch below logs, leaving
                // the current dialog in place.
                if (manager == null) throw null;
                FragmentTransaction ft = manager.beginTransaction();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // With reordering disabled, the detach and attach are not merged away, so
                    // onCreateDialog runs again for the new orientation.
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

        // A single fixed layout is used here, unlike the two random layouts of SuggestDialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update, null);

        prefsHelper = PrefsHelper.getInstance(getContext());
        // The version info is read again each time the dialog is built, so the message and the
        // close behaviour follow the stored forceUpdate.
        versionInfo = prefsHelper.getVersionInfo();

        titleView = view.findViewById(R.id.myTextViewTitle);
        messageView = view.findViewById(R.id.myTextViewMsg);

        updateButton = view.findViewById(R.id.myButtonUpdate);
        view.findViewById(R.id.myImageButtonClose).setOnClickListener(this);

        topImageView = view.findViewById(R.id.myImageViewTop);

        updateButton.setOnClickListener(this);

        //apply random style
        int randomStyle =  SuggestUtils.randomInt(1, 3);

        if (topImageView != null) {
            // Only the first image family is used, so randomStyle 2 gives bg_top_dialog_1_2,
            // matched with button_selector_round_positive_2 below.
            String bgTopName = String.format("bg_top_dialog_1_%d", randomStyle);
            topImageView.setImageResource(getResources().getIdentifier(bgTopName, "drawable",
                    getContext().getPackageName()));
        }

        updateButton.setBackgroundResource(getResources().getIdentifier("button_selector_round_positive_" + randomStyle,"drawable",
                    getContext().getPackageName()));

        titleView.setText(getString(R.string.new_version));

        // This is the same forceUpdate test onClick uses, so a non-zero value both shows the force
        // message and makes either button end the app.
        if(versionInfo.forceUpdate == 0){
            messageView.setText(getString(R.string.suggest_update));
        }else{
            messageView.setText(getString(R.string.force_update));
        }


        // The inflated view is the whole dialog content, and no title or buttons are set on the
        // builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyTransparentDialogUpdate);
        builder.setView(view);

        return builder.create();

    }

}
