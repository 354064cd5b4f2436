/*
 * Shows a grid of apps from a list cached on the application object, and fetches the list over the
 * network when the cache is empty. onCreate reads layout ids and the theme from the arguments.
 * initViews sizes the grid from the real screen size, then either shows the cached list or calls
 * loadData. loadData sends an encrypted, time-stamped request through Retrofit, stores the decoded
 * list on the application and rebuilds the adapter. The scroll counters and listeners are public
 * fields shared with LoadMoreScrollListener, and isLoading stops a second request from starting
 * while one is pending.
 */
package app.more.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;

import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.ads.AppListResponse;
import app.model.network.response.AppsResponseBody;
import app.data.remote.api.ApiClient;
import app.data.remote.api.AppsApi;
import app.lib.core.App2;
import app.more.fragment.adapter.AppsAdapter;
import app.more.fragment.model.AppItem;
import app.prefs.AppConstants;
import app.util.PrefsHelper;
import app.util.SuggestUtils;
import app.util.UrlUtils;
import app.util.crypto.CryptoUtils;
import com.dranofen.fakecall2020.R;

import org.json.JSONObject;

import listkit.recycler.adapter.merge.CompositeAdapter;

public class MoreAppsListFragment extends MoreAppsFragment {
    public AppsAdapter appsAdapter;
    /**
     * Read and written by LoadMoreScrollListener; visibleThreshold is the slack added to the last
     * visible position in its load-more test.
     */
    public int lastVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0, visibleThreshold = 1;
    public ItemClickListener itemClickListener;
    public LoadMoreListener loadMoreListener;
    public App2 application;
    public Gson gson;
    public GridLayoutManager layoutManager;



    /**
     * Rebuilds the composite adapter from application.appList. A non-empty games list gets one
     * AppsAdapter; otherwise the loader shows the empty-list message. Clearing first stops
     * repeated calls, e.g. after rotation, from stacking adapters.
     */
    public final void refreshList() {
        adapter.listAdapters.clear();
        AppListResponse data = application.appList;

        if (data != null && data.games != null && !data.games.isEmpty()) {
            // The install callbacks do nothing; app clicks are forwarded only when an
            // itemClickListener is set.
            appsAdapter = new AppsAdapter(data.games, headerId, itemId, defaultIcon, adsPlace, new AppsAdapter.OnItemClickListener() {
                @Override
                public void onStartInstall() {

                }

                @Override
                public void onFinishInstall() {

                }

                @Override
                public void onAppClick(AppItem appItem, int position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(appItem);
                    }
                }
            });

            adapter.addAdapter(appsAdapter);
        } else {
            String message = getString(R.string.empty_list);
            if (loadingWidget != null) {
                loadingWidget.loading = false;
                loadingWidget.errorText.setText(message);
                loadingWidget.loadingLayout.setVisibility(View.GONE);
                loadingWidget.errorLayout.setVisibility(View.VISIBLE);
                loadingWidget.setVisibility(View.VISIBLE);
            }
        }

        // Notified in both branches, so an emptied list also clears the grid.
        adapter.notifyDataSetChanged();
    }

    /**
     * Gets the column count from the screen width in dp for the current orientation, with a 360dp
     * floor and at least 2 columns. Example: a 1080x2340 px screen at 480 dpi in portrait has
     * density 3, so width is 360dp; with a 120dp item width that gives 3 columns.
     */
    public final void setupGridLayout() {
        boolean landscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        int rotation;
        if (landscape) {
            // screenSize is filled only once in initViews, so the orientation picks the longer or
            // shorter side instead of trusting x.
            rotation = Math.max(screenSize.x, screenSize.y);
        } else {
            rotation = Math.min(screenSize.x, screenSize.y);
        }
        Resources resources = getActivity().getResources();
        float density = resources.getDisplayMetrics().densityDpi / 160.0f;
        int widthDp = (int) (rotation / density);
        widthDp = widthDp < 360 ? 360 : widthDp;
        // The dimension in px divided by density gives dp. If it is wider than widthDp, columns is
        // 0 and the floor raises it to 2.
        int minItemWidth = (int) (getResources().getDimension(R.dimen.grid_more_width) / getResources().getDisplayMetrics().density);
        int columns = widthDp / minItemWidth;
        int fullSpan = columns < 2 ? 2 : columns;
        layoutManager = new GridLayoutManager(getActivity(), fullSpan);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span the whole row; every other item takes one cell.
                if(adapter.getItemViewType(position) % CompositeAdapter.VIEW_TYPE_QTY == CompositeAdapter.VIEW_TYPE_HEADER){
                    return fullSpan;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // Missing keys get the same defaults as a null bundle, and KEY_THEME defaults to
            // false.
            adsPlace = b.getInt("KEY_ADS_PLACE", R.drawable.bg_ads_place_holder);
            itemId = b.getInt("KEY_ITEM_ID", R.layout.item_game_category_white);
            headerId = b.getInt("KEY_HEADER_ID", R.layout.item_more_header_small);
            defaultIcon = b.getInt("KEY_DEFAULT_ICON", R.drawable.ic_placeholding);
            darkTheme = b.getBoolean("KEY_THEME");
        } else {
            adsPlace = R.drawable.bg_ads_place_holder;
            itemId = R.layout.item_game_category_white;
            headerId = R.layout.item_more_header_small;
            defaultIcon = R.drawable.ic_placeholding;
            darkTheme = false;
        }
    }

    /**
     * Runs only when the activity handles the change itself. The span count is recomputed and the
     * adapter rebuilt from the cached list.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupGridLayout();
        refreshList();
    }


    @Override
    public void initViews(View root) {
        // The base call creates the adapter, loader and swipe layout that refreshList and loadData
        // use.
        super.initViews(root);
        gson = new Gson();
        application = (App2) getActivity().getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes the system bars, so this is the full display size.
        wm.getDefaultDisplay().getRealSize(screenSize);
        setupGridLayout();
        // A cached list skips the network entirely, and swipe-to-refresh stays off.
        if (application.appList != null) {
            swipeRefresh.setEnabled(false);
            refreshList();
        } else {
            try {
                loadData(LoadType.GETNEW);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Added after setupGridLayout, because the listener reads layoutManager.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }



    @Override
    public void loadData(LoadType type) throws Exception {
        // isLoading is cleared only in the Retrofit callbacks, so calls made before a response
        // arrives return here.
        if(isLoading)
            return;
        isLoading = true;
        if (type == LoadType.GETNEW) {
            if(loadingWidget != null) {
                loadingWidget.loadingText.setText(loadingWidget.getContext().getString(R.string.msg_loading));
                loadingWidget.loading = true;
                loadingWidget.loadingLayout.setVisibility(View.VISIBLE);
                loadingWidget.errorLayout.setVisibility(View.GONE);
                loadingWidget.setVisibility(View.VISIBLE);
            }
            swipeRefresh.setEnabled(false);
            swipeRefresh.setRefreshing(false);
        } else {
            hideLoading();
            swipeRefresh.setRefreshing(true);
        }
        AppsApi api = ApiClient.getInstance().api;
        String appId = AppConstants.appId;
        Context context = getActivity();
        // Seconds since the epoch, sent inside the encrypted payload.
        long time = new Date().getTime() / 1000L;
        JSONObject payload = new JSONObject();
        payload.put("time", "" + time);
        payload.put("", context.getPackageName());
        String plain = payload.toString();
        String iv = CryptoUtils.decode("".getBytes());
        String key = CryptoUtils.decode("".getBytes());
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (Exception ignored) {
        }
        if (plain == null || plain.length() == 0) {
            throw new Exception("Empty string");
        }
        String encrypted;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // NoPadding: pad the plain text with spaces up to the block size
            int padding = 16 - plain.length() % 16;
            String padded = plain;
            for (int i = 0; i < padding; i++) {
                padded = padded + " ";
            }
            encrypted = Base64.encodeToString(cipher.doFinal(padded.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            // Any encryption failure is rethrown with the original message and the plain payload
            // appended.
            throw new Exception("[encrypt] " + e.getMessage() + " {" + plain + "}");
        }
        // The ciphertext is made URL-safe by mapping + to - and / to _. The third argument passes
        // the current time in seconds through UrlUtils.sign.
        Call<AppsResponseBody> call = api.getApps(
                appId,
                encrypted.replace('+', '-').replace('/', '_'),
                UrlUtils.sign("" + System.currentTimeMillis() / 1000L)
        );
        // On Android, Retrofit delivers these callbacks on the main thread, so they can touch
        // views directly.
        call.enqueue(new Callback<AppsResponseBody>() {
            @Override
            public void onResponse(Call<AppsResponseBody> call, Response<AppsResponseBody> response) {
                // Every response first clears isLoading, re-enables swipe-to-refresh and hides
                // both loading indicators.
                isLoading = false;
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                hideLoading();
                try {
                    if (response != null && response.body() != null) {
                        AppsResponseBody resp = response.body();
                        // The body is decoded by SuggestUtils and parsed as JSON, then Gson reads
                        // its data_apps string. A missing key gives an empty string, which Gson
                        // turns into null and which leads to showError.
                        String data = SuggestUtils.decodeResponse(resp.body);
                        JSONObject jsonObject = new JSONObject(data);
                        String appListJson = jsonObject.optString("data_apps");
                        final AppListResponse apps = gson.fromJson(appListJson, AppListResponse.class);
                        // Stored even when null, replacing any earlier cached list.
                        application.appList = apps;
                        if (apps != null) {
                            if (apps.headerLog != null) {
                                // headerLog is saved under key_game_data_header with a synchronous
                                // commit.
                                SharedPreferences.Editor editor = PrefsHelper.getInstance(getActivity()).prefs.edit();
                                editor.putString("key_game_data_header", apps.headerLog);
                                editor.commit();
                            }
                            refreshList();
                        } else {
                            showError();
                        }
                    } else {
                        showError();
                    }

                } catch (Exception ignored) {
                    // Any decode or parse failure shows the network error panel.
                    showError();
                }
            }

            @Override
            public void onFailure(Call<AppsResponseBody> call, Throwable t) {
                isLoading = false;
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                hideLoading();
                    // A failed request keeps a non-empty cached list on screen; the error appears
                    // only when there is nothing to show.
                    final AppListResponse data = application.appList;
                    if (data != null && data.games != null && !data.games.isEmpty()) {
                        // keep showing the cached list
                    } else {
                        showError();
                    }
            }
        });

    }

    /**
     * Implemented by the host. onLoadMore fires on downward scrolls and on upward scrolls near the
     * end; onStopLoadMore fires on other upward scrolls.
     */
    public interface LoadMoreListener {
        public abstract void onLoadMore();

        public abstract void onStopLoadMore();
    }

    /**
     * Receives the tapped AppItem from the adapter built in refreshList.
     */
    public interface ItemClickListener {
        void onItemClick(AppItem item);
    }
}
