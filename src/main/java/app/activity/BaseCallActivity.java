/*
 * Base for call screens. On creation it fetches the shared PrefsManager, and getCallerName() reads
 * it, so that method needs onCreate() to have run first. An empty stored name falls back to the
 * unknown-name string.
 */
package app.activity;

import android.os.Bundle;

import com.dranofen.fakecall2020.R;

import app.host.BaseActivity;
import app.prefs.PrefsManager;

public abstract class BaseCallActivity extends BaseActivity {

    public PrefsManager settings;

    public final String timeKey = "key_time";

    public BaseCallActivity() {

    }

    public String getCallerName() {
        return !settings.getCurName().isEmpty() ? settings.getCurName() : getString(R.string.unknown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PrefsManager.getInstance(this);
    }
}
