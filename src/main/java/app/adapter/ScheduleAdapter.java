/*
 * Feeds a sectioned RecyclerView with scheduled calls: one header built from the given layout
 * resource, then one row per ScheduledCall. For item_category_header, binding the header reloads
 * the ads layout at most once per 5000 ms, tracked in lastBannerTime; other header layouts bind
 * nothing. Each row shows the caller, a formatted time and a type icon. Delete taps go to the
 * listener with the row position and the tapped view's id.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranofen.fakecall2020.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.callbacks.IntPairCallback;
import app.model.ScheduledCall;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import smarttools.bananaone.ui.widget.medium.NativeAdsLayout;

/**
 * Lists scheduled calls; headerLayout picks the extra layout and decides which holder getHeaderViewHolder()
 * builds for it.
 */
public class ScheduleAdapter extends Section {

    /**
     * Holds the header layout resource id rather than a RecyclerView view type; both header
     * methods compare it with item_category_header.
     */
    public int viewType;

    /**
     * May be null; the section then reports zero rows, and binding a row returns before touching
     * the views.
     */
    public List<ScheduledCall> items;
    public IntPairCallback listener;
    /**
     * Wall-clock milliseconds of the last ad load. Starting at 0 makes the first header bind
     * always load, because now - 0 is far above 5000.
     */
    public long lastBannerTime = 0;

    public ScheduleAdapter(Context context, int headerLayout, List<ScheduledCall> list, IntPairCallback callback) {
        super(buildLayout(headerLayout).build());
        this.viewType = headerLayout;
        this.items = list;
        this.listener = callback;
    }

    /**
     * Static because it runs inside the super(...) call, before any instance field is set.
     */
    private static SectionParameters.Builder buildLayout(int headerLayout) {
        SectionParameters.Builder b = SectionParameters.builder();
        b.itemResourceId(R.layout.item_schedule);
        b.headerResourceId(headerLayout);
        return b;
    }

    @Override
    public int getContentItemsTotal() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // The ads holder is built only for item_category_header, and onBindHeaderViewHolder() casts
        // to it under the same check.
        if (viewType == R.layout.item_category_header) {
            return new ScheduleAdsViewHolder(view);
        } else {
            return new PlainViewHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        if (viewType == R.layout.item_category_header) {
            ScheduleAdsViewHolder viewHolder = (ScheduleAdsViewHolder) holder;
            long now = new Date().getTime();
            long diff = now - lastBannerTime;
            // Rebinding within 5000 ms leaves the ads layout as it is. For example, a last load at
            // 10000 and a rebind at 13000 give a diff of 3000, so nothing reloads.
            if (diff >= 5000) {
                lastBannerTime = now;

                viewHolder.adsLayout.setVisibility(View.VISIBLE);
                viewHolder.adsLayout.backgroundResId = R.drawable.bg_feature_banner_small;
                viewHolder.adsLayout.loadAds();
            }
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;

        if (items == null) {
            return;
        }

        ScheduledCall call = items.get(position);

        viewHolder.titleView.setText(call.caller);

        // call.time is scaled by 1000 in long arithmetic before formatting; for example,
        // 1600000000 becomes 1600000000000. DateFormat formats a Number as epoch milliseconds in
        // the default time zone.
        long timestamp = call.time * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd (HH:mm:ss)");
        viewHolder.timeView.setText(sdf.format(timestamp));

        int type = call.type;

        // Types 0, 1 and 2 map to the timer, handshake and power icons. Any other value sets no
        // image, so a recycled holder keeps the icon of the row it showed before.
        if (type == 2) {
            viewHolder.iconView.setImageResource(R.drawable.ic_power);
        } else if (type == 1) {
            viewHolder.iconView.setImageResource(R.drawable.ic_hand_shake);
        } else if (type == 0) {
            viewHolder.iconView.setImageResource(R.drawable.ic_timer);
        }

        // delete click
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; it is passed with the delete
                // button's id.
                if (listener != null) {
                    listener.onResult(position, v.getId());
                }
            }
        });


    }

    /**
     * Looks up the row views once, when the holder is created, so each bind only sets values.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;

        public TextView titleView;
        public TextView   timeView;
        public ImageView  deleteButton;
        public ImageView  iconView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            titleView = itemView.findViewById(R.id.myTextViewTitle);
            timeView = itemView.findViewById(R.id.myTextViewTime);
            deleteButton = itemView.findViewById(R.id.myImageViewDelete);
            iconView = itemView.findViewById(R.id.myImageViewIcon);
        }
    }

    /**
     * Header holder for any layout other than item_category_header; nothing is bound to it.
     */
    public static class PlainViewHolder extends RecyclerView.ViewHolder {

        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header holder that keeps the native ad view; a throttled bind makes the view visible and
     * loads ads into it.
     */
    public static class ScheduleAdsViewHolder extends RecyclerView.ViewHolder {

        public NativeAdsLayout adsLayout;

        public ScheduleAdsViewHolder(View itemView) {
            super(itemView);
            adsLayout = itemView.findViewById(R.id.myNativeAdsLayout);
        }
    }

}
