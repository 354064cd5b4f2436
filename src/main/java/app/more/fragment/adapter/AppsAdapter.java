/*
 * Fills one section of a sectioned RecyclerView. The constructor passes the header and item
 * layouts to the section library, which then calls getContentItemsTotal() for the item count, the
 * holder factories for each view, and the bind methods for each position. Header binding only sets
 * the ads place background. Item binding loads the icon and title and routes taps to the listener.
 */
package app.more.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranofen.fakecall2020.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.more.fragment.model.AppItem;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * The games of the more-apps list under one header, which shows the ads place drawable. An item
 * shows its icon (the default icon until it loads, or when it has none) and title; a tap goes to
 * the listener.
 */
public class AppsAdapter extends Section {

    /**
     * Only onAppClick is called from this adapter.
     */
    public interface OnItemClickListener {
        void onStartInstall();

        void onFinishInstall();

        void onAppClick(AppItem appItem, int position);
    }

    /**
     * The list is read on every bind, so a change to it appears only after the RecyclerView is
     * told to refresh.
     */
    public final List<AppItem> apps;
    public final int defaultIcon;
    public final int adsPlace;
    public final OnItemClickListener listener;

    public AppsAdapter(List<AppItem> apps, int headerId, int itemId, int defaultIcon, int adsPlace,
                       OnItemClickListener listener) {
        // Both layout ids must be real layouts; the item layout must hold myImageViewIcon and
        // myTextViewTitle, which ItemHolder looks up.
        super(SectionParameters.builder().itemResourceId(itemId).headerResourceId(headerId).build());
        this.apps = apps;
        this.defaultIcon = defaultIcon;
        this.adsPlace = adsPlace;
        this.listener = listener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.myImageViewIcon);
            title = itemView.findViewById(R.id.myTextViewTitle);
        }
    }

    @Override
    public int getContentItemsTotal() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // The header needs no view lookups, so a bare anonymous holder is enough.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        holder.itemView.setBackgroundResource(adsPlace);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        final AppItem item = apps.get(position);
        holder.title.setText(item.title);
        // A null or empty URL skips Picasso and shows the default icon at once.
        if (TextUtils.isEmpty(item.icon)) {
            holder.icon.setImageResource(defaultIcon);
        } else {
            // The default icon shows while loading and on failure; Picasso cancels an earlier
            // request for a recycled ImageView.
            Picasso.get().load(item.icon).placeholder(defaultIcon).error(defaultIcon).into(holder.icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index into apps that was used for this item.
                listener.onAppClick(item, position);
            }
        });
    }
}
