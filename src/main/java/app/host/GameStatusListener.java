/*
 * Implements AdLoader from app.callbacks by switching the game screen between contentView on
 * success and errorView on failure. INVISIBLE is used for hiding, so the hidden view keeps its
 * layout space.
 */
package app.host;

import android.view.View;

import app.callbacks.AdLoader;

import smarttools.bananaone.ui.screen.GamePlayActivity;

public class GameStatusListener implements AdLoader {

    public final GamePlayActivity activity;

    public GameStatusListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.contentView.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailed() {
        activity.contentView.setVisibility(View.INVISIBLE);
        activity.errorView.setVisibility(View.VISIBLE);
    }
}
