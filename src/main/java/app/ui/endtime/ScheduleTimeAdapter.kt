/*
 * Shows millisecond durations as short labels such as "30s", "1m" or "2H". Each bound row gets an
 * ElapsedTimeClickListener, which reports its position through clickCallback. clickCallback must
 * be assigned before any row is clicked.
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
import com.dranofen.fakecall2020.R

class ScheduleTimeAdapter (private val context: Context, private val items: List<Int>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var clickCallback: IntPairCallback

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ElapsedTimeViewHolder
        // Integer division by 1000 drops the sub-second part before the conversion to double, so
        // 90500 gives 90.0.
        val elapsedTimeValue = (items[position].toLong() / 1000).toDouble()
        // largest unit (s, m, H) in steps of 60 that fits the value; under 1 s gives s, and H is
        // the largest
        val unitIndex = (Math.log(elapsedTimeValue) / Math.log(60.0)).toInt().coerceIn(0, 2)
        val unitSuffix = "smH"[unitIndex].toString()
        // The value is divided by 60 to the power of the unit and truncated. For example, 90 s
        // gives index 1 and 90 / 60 = 1.5, so "1m". 7200 s gives index 2 and 7200 / 3600 = 2, so
        // "2H". A value of 0 gives log of -Infinity, which is coerced to 0, so "0s".
        val elapsedTimeFormatted = String.format(
            "%d%s",
                (elapsedTimeValue / Math.pow(60.0, unitIndex.toDouble())).toInt(),
                unitSuffix)

        viewHolder.titleView?.text = elapsedTimeFormatted
        viewHolder.titleView!!.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000))
        // A new listener is created on each bind, so a recycled holder reports its current
        // position.
        viewHolder.rootLayout!!.setOnClickListener(ElapsedTimeClickListener(
            this,
            position
        ))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ElapsedTimeViewHolder(
            inflater,
            parent
        )
    }

    /**
     * Uses the same item_end_time layout and view ids as EndTimeAdapter's holder.
     */
    class ElapsedTimeViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_end_time, parent, false)) {
        var titleView: TextView? = itemView.findViewById(R.id.myTextViewTitle)
        var rootLayout: LinearLayout? = itemView.findViewById(R.id.myLayoutRoot)
    }

}
