/*
 * Base fragment for the more-apps screen. It inflates a light or dark layout and wires a loading
 * widget, a RecyclerView with an empty CompositeAdapter and a disabled swipe-to-refresh. It also
 * provides helpers to hide the loader or show a network error. loadData does nothing here;
 * subclasses override it, and tapping the loader calls it with GETNEW.
 */
package app.more.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranofen.fakecall2020.R;
import listkit.recycler.adapter.merge.CompositeAdapter;

import smarttools.bananaone.ui.widget.LoadingWidget;

public class MoreAppsFragment extends Fragment {
    /**
     * Set by subclasses while a request is pending, so a second loadData call is dropped.
     */
    public boolean isLoading = false;
    /**
     * Resource ids that subclasses fill in before the views are built, then pass to their item
     * adapters.
     */
    public int adsPlace;
    public int itemId;
    public int headerId;
    public int defaultIcon;
    public boolean darkTheme = false;
    public LoadingWidget loadingWidget;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public CompositeAdapter adapter;

    public Point screenSize = new Point();

    /**
     * GETNEW uses the full-screen loader; REFRESH uses the swipe spinner.
     */
    public enum  LoadType{
        GETNEW,
        REFRESH;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        // darkTheme must be set before the view is created, e.g. in onCreate, for the dark layout
        // to be chosen.
        if(darkTheme){
            root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_find_more_app_dark, container, false);
        }else {
            root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_find_more_app_light, container, false);
        }
        initViews(root);
        return root;
    }

    public void hideLoading( ){
        if(loadingWidget!= null) {
            loadingWidget.loading = false;
            loadingWidget.setVisibility(View.GONE);
        }
    }

    public  void initViews(View root){

        loadingWidget = root.findViewById(R.id.myLoadingWidget);
        // Tapping the loading widget retries with GETNEW; exceptions are printed, not rethrown.
        loadingWidget.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loadData(LoadType.GETNEW);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        recyclerView = root.findViewById(R.id.recycleview);
        swipeRefresh = root.findViewById(R.id.swipe_container);

        adapter = new CompositeAdapter();
        recyclerView.setAdapter(adapter);
        // The loader starts hidden; a subclass that overrides initViews runs this first and may
        // show it again.
        hideLoading();

        // Pull-to-refresh starts disabled, and its listener is empty, so a pull does nothing here.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }
    /**
     * Swaps the spinner for the error panel with the check-network message; does nothing if the
     * views were never created.
     */
    public void showError(){
        if(loadingWidget != null) {
            loadingWidget.loading = false;
            loadingWidget.errorText.setText(loadingWidget.getContext().getText(R.string.check_network_connection));
            loadingWidget.loadingLayout.setVisibility(View.GONE);
            loadingWidget.errorLayout.setVisibility(View.VISIBLE);
            loadingWidget.setVisibility(View.VISIBLE);
        }
    }

    public void loadData(LoadType type)throws Exception{

    }
}
