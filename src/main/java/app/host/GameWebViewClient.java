/*
 * WebViewClient for the game screen that tracks loading through activity.pageLoaded and keeps
 * navigation inside the same WebView. Navigations are reloaded there with the headers from
 * GamePlayActivity.getHeaders. A page start clears the flag, while a finish or an error sets it
 * and shows loadedView. A finished page also has its myFunction called through a javascript: URL.
 */
package app.host;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

import smarttools.bananaone.ui.screen.GamePlayActivity;

public class GameWebViewClient extends WebViewClient {

    public final GamePlayActivity activity;

    public GameWebViewClient(GamePlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.pageLoaded = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadedView.setVisibility(View.VISIBLE);
        activity.pageLoaded = true;
        // Runs after every finished page, including pages reached through the navigation overrides
        // below.
        view.loadUrl("javascript:myFunction()");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadedView.setVisibility(View.VISIBLE);
        // An error also counts as loaded, so loadedView is shown instead of being left hidden.
        activity.pageLoaded = true;
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The URL is loaded by hand with the custom headers, and returning true stops the
        // WebView's own load of the same URL.
        view.loadUrl(url, GamePlayActivity.getHeaders(activity));
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // The same handling for API 21 and above, which delivers navigation as a
        // WebResourceRequest.
        view.loadUrl(request.getUrl().toString(), GamePlayActivity.getHeaders(activity));

        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        URL urlMatch = null;
        try {
            urlMatch = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (urlMatch != null && (urlMatch.getPath().endsWith(".mp4") || urlMatch.getPath().endsWith(".mp4/"))) {

        }else if (urlMatch != null && url.contains(".jpg") || url.contains(".mp4")){

        }
    }
}
