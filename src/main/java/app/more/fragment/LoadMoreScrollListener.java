/*
 * Scroll listener that updates the owning fragment's scroll counters and calls its load-more
 * callbacks. On an upward scroll (dy < 0) it compares the remaining items with the last visible
 * position plus the threshold, then calls onLoadMore or onStopLoadMore. A downward scroll always
 * calls onLoadMore, and dy 0 does nothing.
 */
package app.more.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final MoreAppsListFragment owner;
    public LoadMoreScrollListener(MoreAppsListFragment owner){
        this.owner = owner;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0) {
            owner.visibleItemCount = recyclerView.getChildCount();
            owner.totalItemCount = owner.layoutManager.getItemCount();
            owner.lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();
            // Example: 20 items, 6 visible, last visible 15, threshold 1 gives 14 <= 16, so
            // onLoadMore is called.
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
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
