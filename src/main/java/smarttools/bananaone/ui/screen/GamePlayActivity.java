/*
 * Builds the game screen from intent extras. The rotate extra sets the orientation, then the title
 * text and icon are filled in. A WebView with JavaScript and DOM storage enabled is set up, with
 * GameWebViewClient and GameStatusListener each given this activity. An empty url_home sends setup
 * down the listener's failure path. Otherwise the success path runs and the page loads with the
 * headers built by getHeaders from the stored "Name: value" lines.
 */
package smarttools.bananaone.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranofen.fakecall2020.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import app.host.GameStatusListener;
import app.host.GameWebViewClient;
import app.util.PrefsHelper;

/**
 * Plays a game of the more-apps list: its page (the url_home extra) in a WebView, with its icon
 * and title shown until the page has loaded; rotate 1 plays it in landscape.
 */
public class GamePlayActivity extends AppCompatActivity {
    /** The game's header lines ("Name: value"), as the more-apps reply gave them. */
    public static final String KEY_GAME_DATA_HEADER = "key_game_data_header";

    public View contentView;
    public View loadedView;
    public View errorView;
    public boolean pageLoaded;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any other value, or a missing extra (read as 0), keeps the default orientation.
        if (intent.getIntExtra("rotate", 0) == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_game_play);
        contentView = findViewById(R.id.gameContent);
        errorView = findViewById(R.id.gameError);
        webView = findViewById(R.id.gameWebView);
        // The WebView itself serves as the loaded-content view.
        loadedView = webView;

        String title = intent.getStringExtra("title");
        setTitle(title);
        ((TextView) findViewById(R.id.gameTitle)).setText(title);
        ImageView icon = findViewById(R.id.gameIcon);
        String iconUrl = intent.getStringExtra("icon");
        // A null or empty icon URL shows the placeholder directly, without Picasso.
        if (TextUtils.isEmpty(iconUrl)) {
            icon.setImageResource(R.drawable.ic_placeholding);
        } else {
            Picasso.get().load(iconUrl).placeholder(R.drawable.ic_placeholding).into(icon);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new GameWebViewClient(this));
        GameStatusListener statusListener = new GameStatusListener(this);
        String url = intent.getStringExtra("url_home");
        // A missing or empty URL ends setup on the failure path and loads nothing.
        if (TextUtils.isEmpty(url)) {
            statusListener.onFailed();
            return;
        }
        statusListener.onSuccess();
        webView.loadUrl(url, getHeaders(this));
    }

    /** The headers every page of the game is asked for with: the stored header lines. */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        // Returns null when nothing has been stored, which leaves the map empty.
        String lines = PrefsHelper.getInstance(context).prefs.getString(KEY_GAME_DATA_HEADER, null);
        if (lines != null) {
            for (String line : lines.split("\n")) {
                int colon = line.indexOf(':');
                // colon > 0 skips lines with no colon and lines that start with one, which would
                // give an empty name. Only the first colon splits: "X-Token: ab:c" gives key
                // X-Token and value ab:c. If a name appears twice, the later line wins.
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        return headers;
    }
}
