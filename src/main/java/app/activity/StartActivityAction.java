/*
 * Turns a toggle callback into an activity launch: every toggle, on or off, starts the stored
 * intent from the stored activity.
 */
package app.activity;

import android.content.Intent;

import app.callback.ToggleCallback;

public class StartActivityAction implements ToggleCallback {

    public final BaseCallActivity activity;
    public final Intent           intent;

    public StartActivityAction(BaseCallActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onToggle(boolean isToggled) {
        activity.startActivity(intent);
    }
}
