/*
 * Supplies one section of a sectioned list: a header row holding a native ad, then one row per
 * screen style. Each style row shows its title, a thumbnail drawable found by position, and a
 * check mark when it matches the style saved in preferences. Tapping a row saves its position as
 * the current style and passes it to onCustomItemClickListener, which must be assigned before any
 * row is tapped. The ad header reloads at most once every five seconds, however often it is
 * rebound.
 */
package app.callscreen.adapter.ads

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.IntPairCallback
import app.callscreen.model.ScreenTypeItem
import app.prefs.PrefsManager
import com.squareup.picasso.Picasso
import com.dranofen.fakecall2020.R
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import java.util.Date
import smarttools.bananaone.ui.widget.medium.NativeAdsLayout

class ScreenTypeAdapter(private val context: Context, private val items: List<ScreenTypeItem>?) :
    Section(SectionParameters.builder().itemResourceId(R.layout.item_screen_type).headerResourceId(R.layout.item_category_header).build()) {

    lateinit var onCustomItemClickListener: IntPairCallback
    /**
     * Starting at zero means the first header bind always loads an ad, since the current time is
     * far past the interval.
     */
    private var lastRefreshTime: Long = 0
    private val refreshIntervalMs: Long = 5000

    private val preference: PrefsManager = PrefsManager.getInstance(context)

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View
        val title: TextView
        val thumb: ImageView
        val check: ImageView

        init {
            root = itemView.findViewById(R.id.myLayoutRoot)
            thumb = itemView.findViewById(R.id.myImageViewThumb)
            title = itemView.findViewById(R.id.myTextViewTitle)
            check = itemView.findViewById(R.id.myImageViewCheck)
        }
    }

    class AdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adsLayout: NativeAdsLayout

        init {
            adsLayout = itemView.findViewById(R.id.myNativeAdsLayout)
        }
    }

    override fun getContentItemsTotal(): Int {
        // A null list counts as zero style rows.
        return items?.size ?: 0
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return AdHolder(view)
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as AdHolder
        val now: Long = Date().time
        val elapsedMs: Long = now - lastRefreshTime

        holder.adsLayout.visibility = View.VISIBLE

        // Reload the ad at most once per refresh interval
        if (elapsedMs >= refreshIntervalMs) {
            lastRefreshTime = now
            holder.adsLayout.backgroundResId = R.drawable.bg_feature_banner_small
            holder.adsLayout.loadAds()
        }
    }

    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, itemPosition: Int) {
        val holder: ItemHolder = viewHolder as ItemHolder
        val title: String = items!![itemPosition].title

        holder.title.text = title

        // The check mark follows the saved style index, so only the row whose position equals
        // curScreenStyle shows it.
        if (preference.curScreenStyle == itemPosition) {
            holder.check.visibility = View.VISIBLE
        } else {
            holder.check.visibility = View.GONE
        }

        // Thumbnails are found by building a drawable name from the position, e.g. position 2
        // looks up bg_mobile_2, so a drawable must exist for every index in items.
        val resId: Int = context.resources
            .getIdentifier("bg_mobile_$itemPosition", "drawable", context.packageName)

        Picasso.get().load(resId).into(holder.thumb)

        // The style is saved before the listener runs, so a listener that rebinds the list, such
        // as ScreenTypeListener, already sees the new check mark.
        holder.root.setOnClickListener { view ->
            preference.curScreenStyle = itemPosition
            onCustomItemClickListener.onResult(itemPosition, view!!.id)
        }
    }
}
