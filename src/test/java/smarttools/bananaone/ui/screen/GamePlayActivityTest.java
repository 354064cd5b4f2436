/*
 * Robolectric tests of GamePlayActivity, a WebView screen started with "url_home" and "title"
 * extras. The tests check that a given URL is loaded with the content view visible, that a null
 * URL shows the error view instead, and that the WebViewClient keeps links in the same WebView and
 * adds a header taken from PrefsHelper's "key_game_data_header" value. The page callbacks are
 * called on the shadow's client by hand, since the shadow WebView records loads but never runs
 * them.
 */
package smarttools.bananaone.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {
    /**
     * A bundled asset URL; the shadow only records it, so its content plays no part.
     */
    private static final String PAGE = "file:///android_asset/privacy_policy.html";

    private static GamePlayActivity play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class)
                .putExtra("url_home", url).putExtra("title", "Puzzle");
        // setup() takes the activity through create, start and resume, so loadUrl has already been
        // called on return.
        return Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheLocalPageAndReportsItLoaded() {
        GamePlayActivity activity = play(PAGE);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals(View.INVISIBLE, activity.errorView.getVisibility());
        // pageLoaded stays false until onPageFinished is called by hand below.
        assertFalse(activity.pageLoaded);

        // Called in the order a real WebView uses, page started before page finished.
        web.getWebViewClient().onPageStarted(activity.webView, PAGE, null);
        web.getWebViewClient().onPageFinished(activity.webView, PAGE);
        assertTrue(activity.pageLoaded);
        assertEquals(View.VISIBLE, activity.loadedView.getVisibility());
    }

    @Test
    public void withoutAPageShowsTheError() {
        GamePlayActivity activity = play(null);
        assertEquals(View.INVISIBLE, activity.contentView.getVisibility());
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
    }

    @Test
    public void linksOpenInPlaceWithTheStoredHeader() {
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString("key_game_data_header", "X-Game: 7").commit();
        GamePlayActivity activity = play(PAGE);
        ShadowWebView web = shadowOf(activity.webView);
        // Returning true means the client handled the link itself by loading it in the same
        // WebView, which the last loaded URL confirms.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "file:///android_asset/next.html"));
        assertEquals("file:///android_asset/next.html", web.getLastLoadedUrl());
        assertEquals("7", web.getLastAdditionalHttpHeaders().get("X-Game"));
    }
}
