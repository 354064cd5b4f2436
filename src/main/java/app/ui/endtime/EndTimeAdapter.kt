/*
 * Shows a list of ring times in seconds, one row each, and colours the row equal to the stored
 * ring time with colorSelected. onBindViewHolder fills each recycled holder and attaches an
 * EndTimeClickListener for that position, and that listener calls clickCallback. clickCallback
 * must be assigned before any row is clicked.
 */
package app.ui.endtime

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.IntPairCallback
import app.prefs.PrefsManager
import com.dranofen.fakecall2020.R

class EndTimeAdapter (private val context: Context, private val items: List<Int>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val preferences: PrefsManager = PrefsManager.getInstance(context)

    /**
     * Unassigned at the first click, this throws UninitializedPropertyAccessException from the
     * click listener.
     */
    lateinit var clickCallback: IntPairCallback

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EndTimeViewHolder
        val endTimeText = items[position].toString() + "s"
        // For example, with items [10, 20, 30] and a stored ring time of 20, only the second row
        // is highlighted.
        val isCurrent = preferences.ringTime == items[position]
        viewHolder.titleView?.text = endTimeText
        // Both branches set a colour because recycled holders keep the colour from their previous
        // binding.
        if (isCurrent) viewHolder.titleView!!.setTextColor(ContextCompat.getColor(context, R.color.colorSelected))
        else viewHolder.titleView!!.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000))
        // A new listener is created on each bind, so it carries the position the holder currently
        // shows.
        viewHolder.rootLayout!!.setOnClickListener(EndTimeClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return EndTimeViewHolder(
            inflater,
            parent
        )
    }

    class EndTimeViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_end_time, parent, false)) {
        var titleView: TextView? = itemView.findViewById(R.id.myTextViewTitle)
        var rootLayout: LinearLayout? = itemView.findViewById(R.id.myLayoutRoot)
    }

}
