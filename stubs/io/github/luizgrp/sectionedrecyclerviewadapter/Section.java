// Stand-in for the SectionedRecyclerViewAdapter library's Section (not served by any registry):
// one block of rows in a CompositeAdapter, an optional header row followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    final Integer itemResourceId;
    final Integer headerResourceId;

    protected Section(SectionParameters parameters) {
        this.itemResourceId = parameters.itemResourceId;
        this.headerResourceId = parameters.headerResourceId;
    }

    public final boolean hasHeader() {
        return headerResourceId != null;
    }

    /** Rows of this section in the list: its items, plus the header when it has one. */
    public final int getSectionItemsTotal() {
        // This stub has no footer or loading, failed and empty states, unlike the library's
        // Section, which counts those rows too.
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public final int headerLayout() {
        return headerResourceId;
    }

    public final int itemLayout() {
        return itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("This section has no header view holder");
    }

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
