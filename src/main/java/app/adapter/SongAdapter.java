/*
 * Feeds a sectioned RecyclerView with audio tracks: one header from the given layout resource,
 * then one row per AudioTrack. Each row shows the title, the duration, the size in 1024-based
 * units and a selection circle. For item_category_header the header reloads its ads layout at most
 * once per 5000 ms. Row 0 hides both the description and count views; every other row shows
 * exactly one of them, chosen by checkMode. Row taps report the position and view id to the
 * listener.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranofen.fakecall2020.R;

import java.util.Date;
import java.util.List;

import app.callbacks.IntPairCallback;
import app.device.DeviceUtilsKt;
import app.model.AudioTrack;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import smarttools.bananaone.ui.widget.medium.NativeAdsLayout;

/**
 * Lists audio tracks; headerLayout picks the extra layout, and check switches rows between description and
 * count views.
 */
public class SongAdapter extends Section {

    /**
     * Header layout resource id, compared with item_category_header in both header methods.
     */
    public int viewType;

    /**
     * The value -1 matches no row, so every row draws the outline circle until a caller sets this;
     * this class never assigns it.
     */
    public int  selectedPosition = -1;
    /**
     * This holds the time of the last ad load and throttles onBindHeaderViewHolder() to one load per 5000 ms.
     */
    public long lastBannerTime   = 0;

    public List<AudioTrack> items;
    public IntPairCallback listener;

    /**
     * True shows descView on rows after the first; false shows countLayout instead.
     */
    public boolean checkMode = false;

    public SongAdapter(boolean check, int headerLayout, List<AudioTrack> list, IntPairCallback callback) {
        super(buildLayout(headerLayout).build());
        this.viewType = headerLayout;
        this.items = list;
        this.listener = callback;
        this.checkMode = check;
    }

    /**
     * Static because it is called inside super(...), before instance fields exist.
     */
    private static SectionParameters.Builder buildLayout(int headerLayout) {
        SectionParameters.Builder b = SectionParameters.builder();
        b.itemResourceId(R.layout.item_song_layout);
        b.headerResourceId(headerLayout);
        return b;
    }

    @Override
    public int getContentItemsTotal() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        if (viewType == R.layout.item_category_header) {
            return new SongAdsViewHolder(view);
        } else {
            return new PlainSongViewHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SongViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        if (viewType == R.layout.item_category_header) {
            // The cast relies on getHeaderViewHolder() having built the ads holder for the same viewType.
            SongAdsViewHolder viewHolder = (SongAdsViewHolder) holder;
            long now = new Date().getTime();
            long diff = now - lastBannerTime;
            // The first bind always loads, since lastBannerTime starts at 0. A rebind 3000 ms
            // after a load does nothing.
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
        SongViewHolder viewHolder = (SongViewHolder) holder;

        if (items == null) {
            return;
        }

        AudioTrack audioTrack = items.get(position);

        // item data
        viewHolder.titleView.setText(audioTrack.getTitle());
        // The cast applies to getDuration() before the integer division, so 125700 becomes 125 and
        // the remainder is dropped.
        viewHolder.durationView.setText(DeviceUtilsKt.formatDuration(((int) audioTrack.getDuration() / 1000)));

        // 檔案大小
        long bytes = audioTrack.getSize();
        int unit = 1024;

        String text;
        // Sizes under 1024 print as raw bytes. Larger sizes use exp = floor(log base 1024) to pick
        // the prefix letter. For example, 1536 gives exp 1, prefix K and 1536 / 1024 = 1.5, which
        // prints as "1.5 KB" with the default locale's decimal separator.
        if (bytes < unit) {
            text = bytes + " B";
        } else {
            int exp = (int) (Math.log(bytes) / Math.log(unit));
            String pre = String.valueOf("KMGTPE".charAt(exp - 1));
            text = String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
        }
        viewHolder.sizeView.setText(text);

        // check & count button
        if (position == 0) {
            viewHolder.countLayout.setVisibility(View.GONE);
            viewHolder.descView.setVisibility(View.GONE);
        } else {
            if (checkMode) {
                viewHolder.countLayout.setVisibility(View.GONE);
                viewHolder.descView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.countLayout.setVisibility(View.VISIBLE);
                viewHolder.descView.setVisibility(View.GONE);
            }
        }

        // item click
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed together with the root view's id.
                if (listener != null) {
                    listener.onResult(position, v.getId());
                }
            }
        });

        // voice check
        if (selectedPosition == position) {
            // Both branches set an image, so a recycled holder never keeps the previous row's
            // mark.
            viewHolder.voiceCheck.setImageResource(R.drawable.ic_circle_full);
        } else {
            viewHolder.voiceCheck.setImageResource(R.drawable.ic_circle_outline);
        }
    }

    /**
     * Finds every row view once, when the holder is created, so each bind only sets values.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public TextView     titleView;
        public TextView     durationView, sizeView, descView;

        public LinearLayout countLayout;

        public ImageView voiceCheck;

        public SongViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);

            titleView = itemView.findViewById(R.id.myTextViewTitle);
            durationView = itemView.findViewById(R.id.myTextViewDuration);
            sizeView = itemView.findViewById(R.id.myTextViewSize);
            countLayout = itemView.findViewById(R.id.myLayoutCount);
            descView = itemView.findViewById(R.id.myTextViewDes);

            voiceCheck = itemView.findViewById(R.id.myImageViewVoiceCheck);
        }
    }

    /**
     * Header holder for layouts other than item_category_header; nothing binds to it.
     */
    public static class PlainSongViewHolder extends RecyclerView.ViewHolder {

        public PlainSongViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the native ad view that a throttled header bind makes visible and fills.
     */
    public static class SongAdsViewHolder extends RecyclerView.ViewHolder {

        public NativeAdsLayout adsLayout;

        public SongAdsViewHolder(View itemView) {
            super(itemView);
            adsLayout = itemView.findViewById(R.id.myNativeAdsLayout);
        }
    }
}
