/*
 * Base activity that registers itself with the App2 application when created and, when destroyed,
 * tears down the shared update dialog and the AdLoader. showUpdateOrSuggestion, which the ad
 * callbacks call, compares the installed version code with the stored VersionInfo. An older
 * install shows the shared UpdateDialog. Otherwise, while app.suggestShown is false, one attempt
 * is made to show a forced or a random app suggestion through SuggestDialog. Because suggestShown
 * lives on the application, it is shared by every activity built on this class.
 */
package app.host;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import app.util.SuggestUtils;
import app.util.UrlUtils;

import java.util.ArrayList;

import app.lib.core.App2;
import app.lib.data.local.prefs.model.SuggestSetting;
import app.model.network.config.VersionInfo;
import app.lib.data.remote.AppSuggestion;
import app.dialog.SuggestDialog;
import app.dialog.UpdateDialog;
import app.util.PrefsHelper;
import app.lib.util.ads.AdLoader;

import smarttools.bananaone.data.model.DudeModel;

/**
 * Base container activity. It registers itself with the application
 * and can show the UpdateDialog when a newer version is known,
 * otherwise a SuggestDialog depending on the stored suggest settings.
 */

public abstract class BaseActivity extends AppCompatActivity {

    public UpdateDialog updateDialog;

    public Context context;

    /**
     * Set in onCreate from getApplication(); onResume and onDestroy both depend on it being set.
     */
    public App2 app;

    /** The app's interstitial, which MainActivity loads before the update or suggestion prompt. */
    public App2.InterstitialWrapper getAppLovinWrapper() {
        return app.appLovinWrapper;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        app = (App2)getApplication();
        // Registers this activity as the current one and counts its creation; onDestroy makes the
        // matching onActivityDestroyed call.
        app.currentActivity = this;
        app.activityTracker.onActivityCreated();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        app.activityTracker.onActivityDestroyed();
        // Clears the application's reference to the ad callback, which holds a BaseActivity as its
        // host.
        app.activityCallback = null;

        //we need to forcedly close UpdateDialog
        if(updateDialog != null) {
            // Only a dialog that is attached and not already being removed is dismissed, so
            // dismiss is not called a second time.
            if (updateDialog.getDialog() != null && !updateDialog.isRemoving()) {
                updateDialog.dismiss();
            }
            if (updateDialog == null){
                throw null;
            }
            // Clearing the shared instance makes the next showUpdateOrSuggestion create a new
            // UpdateDialog.
            if (UpdateDialog.instance!=null){
                UpdateDialog.instance = null;
            }
        }


        // Creates a loader when none exists so the cleanup below can run without a null check.
        if (AdLoader.instance == null) {
            AdLoader.instance = new AdLoader(this);
        }
        AdLoader adsManager = AdLoader.instance;

        if (adsManager.interstitial!=null){
            adsManager.interstitial.destroy();
        }

        // After the interstitial is destroyed, the listener and the static instance are dropped so
        // the loader keeps no references.
        adsManager.listener = null;
        AdLoader.instance = null;


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the app as in the foreground each time an activity built on this class resumes.
        app.inBackground = false;
    }



    /**
     * Opens the UpdateDialog if the installed version is older than the known one,
     * otherwise opens a SuggestDialog when the settings allow it
     * and no suggestion was shown yet.
     */
    public void showUpdateOrSuggestion(){

        VersionInfo versionInfo = PrefsHelper.getInstance(this).getVersionInfo();
        int currentVersion;
        try {
            // A failed lookup sets currentVersion to 0, which the check below treats as unknown,
            // so it never opens the update dialog.
            currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            currentVersion = 0;
        }

        if (versionInfo!=null){
            // With installed 12 and stored 15 the update dialog opens; with 15 and 15, or with 0
            // from a failed lookup, the suggestion branch runs instead.
            if (currentVersion > 0 && currentVersion < versionInfo.versionCode) {
                //we need to show update dialog

                if(UpdateDialog.instance == null){
                    UpdateDialog.instance = new UpdateDialog();
                }
                // Kept in the field so onDestroy can dismiss it.
                updateDialog = UpdateDialog.instance;

                // Shows the dialog only when none is attached or the previous one is being
                // removed, so a second call while it is open does nothing.
                if (updateDialog.getDialog() == null || updateDialog.isRemoving()) {
                    updateDialog.show(this.getSupportFragmentManager(), "UpdateDialog");
                }

            }else if(!app.suggestShown) {

                // The flag is set before any other check, so an attempt that ends up showing
                // nothing still uses up the single suggestion.
                app.suggestShown = true;

                SuggestSetting setting = PrefsHelper.getInstance(this).getSuggestSetting();

                // Both settings count as on only when equal to 1; any other value means off.
                boolean shouldForce = (setting.forceSuggestEnabled == 1);

                boolean shouldSuggest = (setting.suggestEnabled == 1);

                if(shouldForce || shouldSuggest) {
                    //display suggest dialog

                    try {
                        // A forced suggestion wins when one exists and forcing is on; otherwise
                        // the stored app list is used, but only if suggestEnabled is also on.
                        DudeModel dudeModel = SuggestUtils.getForcedSuggestion(context);
                        if(dudeModel != null && shouldForce){
                            //forced suggestion
                            SuggestDialog suggestDialog = new SuggestDialog();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("key_Data", dudeModel);
                            bundle.putBoolean("KEY_FORCE", true);
                            suggestDialog.setArguments(bundle);
                            suggestDialog.show(getSupportFragmentManager(), "Suggest");

                        }else{
                            AppSuggestion appSuggest = null;

                            // The stored list is decoded with decodeAppList and parsed with Gson; an empty
                            // string skips parsing and so shows nothing.
                            String dataString = PrefsHelper.getInstance(this).prefs.getString("KEY_AppsForApp", "");
                            if (!dataString.isEmpty()) {
                                String suggestServiceData = SuggestUtils.decodeAppList(dataString);
                                Gson gson = new Gson();
                                appSuggest = gson.fromJson(suggestServiceData, AppSuggestion.class);
                            }

                            // A missing, empty or unparsed list, or suggestEnabled being off, ends
                            // here without a dialog.
                            if(appSuggest != null && appSuggest.apps != null && !appSuggest.apps.isEmpty() && shouldSuggest) {

                                ArrayList<DudeModel> suggest = new ArrayList<>();

                                // installedApps is a single String, so the check below is a
                                // substring test on each package name and not an exact match.
                                String installedApps = UrlUtils.getInstalledPackages(context);
                                for (DudeModel dude: appSuggest.apps) {
                                    if(!installedApps.contains(dude.packageName)){
                                        suggest.add(dude);
                                    }
                                }

                                if(!suggest.isEmpty()){
                                    //show one suggest app
                                    int randomIndex = SuggestUtils.randomInt(0, suggest.size() - 1);
                                    SuggestDialog suggestDialog = new SuggestDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("key_Data", suggest.get(randomIndex));
                                    bundle.putBoolean("KEY_FORCE", false);
                                    suggestDialog.setArguments(bundle);
                                    suggestDialog.show(getSupportFragmentManager(), "Suggest");
                                }
                            }
                        }
                    }catch (Exception e){
                        // Any failure while reading, decoding, parsing or showing is logged and
                        // ends this attempt, and suggestShown stays true.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
