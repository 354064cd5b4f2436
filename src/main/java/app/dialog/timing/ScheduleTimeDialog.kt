/*
 * Reuses the ringing-time layout with a different title to show a three-column grid of the nine
 * scheduleTimes values. Tapping one passes that value as a Long to onScheduleClickListener and
 * then closes the dialog. onScheduleClickListener must be assigned before any tap reaches the
 * callback.
 */
package app.dialog.timing

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.IntPairCallback
import app.callbacks.LongCallback
import app.ui.endtime.ScheduleTimeAdapter
import com.dranofen.fakecall2020.R

class ScheduleTimeDialog: DialogFragment() {
    lateinit var scheduleTimeAdapter : ScheduleTimeAdapter
    lateinit var gridLayoutManager : GridLayoutManager
    lateinit var onScheduleClickListener: LongCallback

    /**
     * Tapped positions index this list directly, e.g. position 3 reports 300000, so the adapter
     * and this list must keep the same order and length.
     */
    var scheduleTimes : List<Int> = listOf(
        10000, 30000, 60000, 300000, 600000, 1800000, 3600000, 7200000, 18000000)

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val view : View = inflater.inflate(R.layout.dialog_end_ringing_time, null, false)

        view.findViewById<TextView>(R.id.myTextViewTitle).setText(getString(R.string.make_call_after))

        scheduleTimeAdapter = ScheduleTimeAdapter(context!!, scheduleTimes)

        val activity : FragmentActivity = getActivity()!!
        // Three columns lay the nine values out in three rows.
        gridLayoutManager = GridLayoutManager(activity, 3)

        val mRecyclerView = view.findViewById<RecyclerView>(R.id.recycleview)
        mRecyclerView.setLayoutManager(gridLayoutManager)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setItemAnimator(DefaultItemAnimator())
        mRecyclerView.setVerticalScrollBarEnabled(false)
        mRecyclerView.setAdapter(scheduleTimeAdapter)

        scheduleTimeAdapter.clickCallback = object : IntPairCallback {
            override fun onResult(position: Int, viewId: Int) {
                // The largest entry, 18000000, fits in an Int; toLong only widens it for the
                // callback's type.
                onScheduleClickListener.onResult(scheduleTimes[position].toLong())
                // Unlike the ringing-time dialog, this one closes after every tap.
                dismiss()
            }
        }

        val builder = AlertDialog.Builder(activity)
        builder.setView(view)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
