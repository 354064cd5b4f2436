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

import n.f0;

import app.data.model.AppListResponse;
import app.data.remote.response.AppsResponseBody;
import app.data.remote.api.ApiClient;
import app.data.remote.api.AppsApi;
import app.core.App2;
import app.more.fragment.adapter.AppsAdapter;
import app.more.fragment.model.AppItem;
import app.util.AppConstants;
import app.util.PrefsHelper;
import app.util.crypto.CryptoUtils;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;

import org.json.JSONObject;

public class MoreAppsListFragment extends MoreAppsFragment {
    public AppsAdapter adapter2;
    public int lastVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0, visibleThreshold = 1;
    public ItemClickListener itemClickListener;
    public LoadMoreListener loadMoreListener;
    public App2 application;
    public Gson gson;
    public GridLayoutManager layoutManager;



    public final void refreshList() {
        adapter.c.clear();
        AppListResponse data = application.appList;

        if (data != null && data.apps != null && !data.apps.isEmpty()) {
            adapter2 = new AppsAdapter(data.apps, headerId, itemId, defaultIcon, adsPlace, new AppsAdapter.OnItemClickListener() {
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

            adapter.a(adapter2);
        } else {
            String message = x(StringRes.empty_list);
            if (loadingWidget != null) {
                loadingWidget.loading = false;
                loadingWidget.errorText.setText(message);
                loadingWidget.loadingLayout.setVisibility(View.GONE);
                loadingWidget.errorLayout.setVisibility(View.VISIBLE);
                loadingWidget.setVisibility(View.VISIBLE);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public final void setupGridLayout() {
        boolean landscape = (u().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        int rotation;
        if (landscape) {
            rotation = Math.max(screenSize.x, screenSize.y);
        } else {
            rotation = Math.min(screenSize.x, screenSize.y);
        }
        Resources resources = g().getResources();
        float density = resources.getDisplayMetrics().densityDpi / 160.0f;
        int widthDp = (int) (rotation / density);
        widthDp = widthDp < 360 ? 360 : widthDp;
        int minItemWidth = (int) (u().getDimension(DimenRes.grid_more_width) / u().getDisplayMetrics().density);
        int columns = widthDp / minItemWidth;
        int fullSpan = columns < 2 ? 2 : columns;
        layoutManager = new GridLayoutManager(g(), fullSpan);
        layoutManager.N = new GridLayoutManager.c() {
            @Override
            public int f(int position) {
                if(adapter.getItemViewType(position) % 6 == 0){
                    return fullSpan;
                }
                return 1;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        Bundle b = j_4;
        if (b != null) {
            adsPlace = b.getInt("KEY_ADS_PLACE", DrawableRes.bg_ads_place_holder);
            itemId = b.getInt("KEY_ITEM_ID", LayoutRes.item_game_category_white);
            headerId = b.getInt("KEY_HEADER_ID", LayoutRes.item_more_header_small);
            defaultIcon = b.getInt("KEY_DEFAULT_ICON", DrawableRes.ic_placeholding);
            darkTheme = b.getBoolean("KEY_THEME");
        } else {
            adsPlace = DrawableRes.bg_ads_place_holder;
            itemId = LayoutRes.item_game_category_white;
            headerId = LayoutRes.item_more_header_small;
            defaultIcon = DrawableRes.ic_placeholding;
            darkTheme = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        H = true;
        setupGridLayout();
        refreshList();
    }


    @Override
    public void initViews(View root) {
        super.initViews(root);
        gson = new Gson();
        application = (App2) g().getApplication();
        WindowManager wm = (WindowManager) g().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(screenSize);
        setupGridLayout();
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
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }



    @Override
    public void loadData(LoadType type) throws Exception {
        if(isLoading)
            return;
        isLoading = true;
        if (type == LoadType.GETNEW) {
            if(loadingWidget != null) {
                loadingWidget.loadingText.setText(loadingWidget.getContext().getString(StringRes.msg_loading));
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
        Context context = g();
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
            throw new Exception("[encrypt] " + e.getMessage() + " {" + plain + "}");
        }
        n.d_2<AppsResponseBody> call = api.getApps(
                appId,
                encrypted.replace('+', '-').replace('/', '_'),
                f.t.b.a.t0.a.q("" + System.currentTimeMillis() / 1000L)
        );
        call.E(new n.f_2<AppsResponseBody>() {
            @Override
            public void a(n.d_2<AppsResponseBody> call, f0<AppsResponseBody> response) {
                isLoading = false;
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                hideLoading();
                try {
                    if (response != null && response.b != null) {
                        AppsResponseBody resp = response.b;
                        String data = g.e.b.e.u.v.Y(resp.data);
                        JSONObject jsonObject = new JSONObject(data);
                        String appListJson = jsonObject.optString("data_apps");
                        final AppListResponse apps = gson.fromJson(appListJson, AppListResponse.class);
                        application.appList = apps;
                        if (apps != null) {
                            if (apps.header != null) {
                                SharedPreferences.Editor editor = PrefsHelper.getInstance(g()).prefs.edit();
                                editor.putString("key_game_data_header", apps.header);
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
                    showError();
                }
            }

            @Override
            public void b(n.d_2<AppsResponseBody> call, Throwable t) {
                isLoading = false;
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                hideLoading();
                    final AppListResponse data = application.appList;
                    if (data != null && data.apps != null && !data.apps.isEmpty()) {
                        // keep showing the cached list
                    } else {
                        showError();
                    }
            }
        });

    }

    public interface LoadMoreListener {
        public abstract void onLoadMore();

        public abstract void onStopLoadMore();
    }

    public interface ItemClickListener {
        void onItemClick(AppItem item);
    }
}
