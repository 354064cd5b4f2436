/*
 * Checks the drawer's Game entry against three states of the app list held on the App instance:
 * none, empty, and one game. It also checks the page shown by the Policy entry. openFromDrawer
 * builds MainActivity, fires the drawer menu item and idles the looper. cache writes App.appList
 * directly before the activity opens, so the game screen finds the list already there. With no
 * list, the loading widget is expected to stay in its loading state.
 */
package com.dranofen.fakecall2020.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.ui.App;
import com.dranofen.fakecall2020.ui.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import app.model.ads.AppListResponse;
import app.more.fragment.model.AppItem;
import smarttools.bananaone.ui.screen.GamePlayActivity;
import smarttools.bananaone.ui.widget.LoadingWidget;

/** The drawer's Game and Policy entries. */
@RunWith(RobolectricTestRunner.class)
public class GameStoreFragmentTest {

    private static MainActivity openFromDrawer(int item) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The tests call this before openFromDrawer so that the list is in place when the game screen
     * opens.
     */
    private static void cache(AppListResponse list) {
        ((App) RuntimeEnvironment.getApplication()).appList = list;
    }

    @Test
    public void gameShowsLoadingWhileTheListCannotLoad() {
        LoadingWidget loading = openFromDrawer(R.id.nav_game).findViewById(R.id.myLoadingWidget);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, loading.loadingLayout.getVisibility());
        assertEquals(View.GONE, loading.errorLayout.getVisibility());
        assertEquals("Loading…", loading.loadingText.getText().toString());
    }

    @Test
    public void emptyCachedListShowsItsTextAndATapRetries() {
        AppListResponse list = new AppListResponse();
        // A non-null but empty games list is expected to show the error layout with the empty-list
        // text rather than keep loading.
        list.games = new ArrayList<>();
        cache(list);
        LoadingWidget loading = openFromDrawer(R.id.nav_game).findViewById(R.id.myLoadingWidget);
        assertEquals(View.VISIBLE, loading.errorLayout.getVisibility());
        assertEquals("Nothing here yet.", loading.errorText.getText().toString());

        // A tap on the error layout retries, which switches the widget back to loading.
        loading.errorLayout.performClick();
        assertEquals(View.VISIBLE, loading.loadingLayout.getVisibility());
        assertEquals(View.GONE, loading.errorLayout.getVisibility());
    }

    @Test
    public void tappedGameOpensGamePlayThroughTheGate() {
        AppItem game = new AppItem();
        // url, title and rotate are the values the started intent must carry as url_home, title
        // and rotate.
        game.url = "file:///android_asset/privacy_policy.html";
        game.title = "Puzzle";
        game.rotate = 1;
        AppListResponse list = new AppListResponse();
        list.games = Collections.singletonList(game);
        cache(list);
        MainActivity activity = openFromDrawer(R.id.nav_game);
        RecyclerView grid = activity.findViewById(R.id.recycleview);
        // One game gives two items, so the adapter adds one row besides the game, and the game
        // itself sits at position 1.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(game.url, started.getStringExtra("url_home"));
        assertEquals("Puzzle", started.getStringExtra("title"));
        // With a default of 0, reading 1 shows that rotate was actually passed.
        assertEquals(1, started.getIntExtra("rotate", 0));
    }

    @Test
    public void policyShowsThePage() {
        MainActivity activity = openFromDrawer(R.id.nav_policy);
        LinearLayout layout = activity.findViewById(R.id.myLayoutPolicy);
        // The web view is read as the layout's first child, and its shadow records the last URL
        // loaded into it.
        WebView page = (WebView) layout.getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
    }
}
