package app.more.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.t {
    public final MoreAppsListFragment owner;
    public LoadMoreScrollListener(MoreAppsListFragment owner){
        this.owner = owner;
    }
    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0) {
            owner.visibleItemCount = recyclerView.getChildCount();
            owner.totalItemCount = owner.layoutManager.I();
            owner.lastVisibleItem = owner.layoutManager.j1();
            if ((owner.totalItemCount - owner.visibleItemCount) <= (owner.lastVisibleItem + owner.visibleThreshold)) {
                if ((owner.loadMoreListener != null)) {
                    owner.loadMoreListener.onLoadMore();
                }
            } else {
                if (owner.loadMoreListener != null) {
                    owner.loadMoreListener.onStopLoadMore();
                }
            }
        }else if (dy > 0){
            if ((owner.loadMoreListener != null)) {
                owner.loadMoreListener.onLoadMore();
            }
        }


    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
    }
}
