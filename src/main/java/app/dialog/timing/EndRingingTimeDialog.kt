/*
 * Shows a two-column grid of ringing durations from endTimes and saves the tapped value as the
 * ringTime preference. The adapter, preferences and click callback are all set up in
 * onCreateDialog. onCustomDialogDismiss is called from onDismiss, so it must be assigned before
 * the dialog closes.
 */
package app.dialog.timing

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DismissListener
import app.callbacks.IntPairCallback
import app.ui.endtime.EndTimeAdapter
import app.prefs.PrefsManager
import com.dranofen.fakecall2020.R

class EndRingingTimeDialog: DialogFragment() {


    lateinit var endTimeAdapter : EndTimeAdapter
    lateinit var myPreference: PrefsManager

    lateinit var gridLayoutManager : GridLayoutManager
    /**
     * Entries are saved unchanged as ringTime, e.g. tapping position 1 stores 30.
     */
    var endTimes : List<Int> = listOf(15, 30, 45, 60)
    lateinit var onCustomDialogDismiss: DismissListener

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_end_ringing_time, null, false)

        // Both the activity and the context must be attached here; the !! assertions throw if the
        // fragment is detached.
        val activity : FragmentActivity = getActivity()!!
        myPreference = PrefsManager.getInstance(activity)
        endTimeAdapter = EndTimeAdapter(context!!, endTimes)
        // Two columns lay the four durations out in two rows.
        gridLayoutManager = GridLayoutManager(activity, 2)

        val mRecyclerView = view.findViewById<RecyclerView>(R.id.recycleview)
        mRecyclerView.setLayoutManager(gridLayoutManager)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setItemAnimator(DefaultItemAnimator())
        mRecyclerView.setVerticalScrollBarEnabled(false)
        mRecyclerView.setAdapter(endTimeAdapter)

        endTimeAdapter.clickCallback = object :IntPairCallback {
            override fun onResult(position: Int, viewId: Int) {
                // The tapped position indexes endTimes directly, so adapter and list
                // must stay the same length and order.
                myPreference.ringTime = endTimes[position]
                // Rebinding all rows refreshes them after the preference changes; the dialog stays
                // open after a tap, so the choice can be changed again.
                endTimeAdapter.notifyDataSetChanged()
            }

        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setView(view)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (onCustomDialogDismiss != null) {
            onCustomDialogDismiss.onDismiss()
        }
    }

}
