/*
 * Shows every schedule through the shared list fragment, reloading all of them on resume and on
 * reload requests. setupRecyclerView makes the floating button visible and routes its clicks to
 * this fragment. A click opens a time dialog whose result goes to a ScheduleCreateListener bound
 * to this fragment.
 */
package com.dranofen.fakecall2020.ui.schedule

import android.view.View
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dranofen.fakecall2020.R

import com.dranofen.fakecall2020.R.id as ViewIds
import app.dialog.timing.ScheduleTimeDialog
import app.ui.schedulelist.BaseListFragment
import app.ui.schedulelist.ScheduleCreateListener

class ScheduleFragment : BaseListFragment(), View.OnClickListener {
    override fun reloadData() {
        viewModel.loadAllSchedules()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadAllSchedules()
    }

    override fun onClick(view: View?) {

        // The non-null assertion throws on a null view; only the floating button opens the dialog.
        if (view!!.id == R.id.myFloatButton) {
            val dialog = ScheduleTimeDialog()
            dialog.show(parentFragmentManager, "ScheduleDlg")
            // show() only commits a fragment transaction, so the listener is attached before the
            // dialog can be used.
            dialog.onScheduleClickListener = ScheduleCreateListener(this)
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        // The button is looked up a second time below to set its visibility.
        parentView.findViewById<FloatingActionButton>(ViewIds.myFloatButton)
            .setOnClickListener(this)

        val floatingActionButton = parentView.findViewById<FloatingActionButton>(ViewIds.myFloatButton)

        floatingActionButton.visibility = View.VISIBLE

        val emptyList = parentView.findViewById<TextView>(ViewIds.myTextViewEmptyList)
        emptyList.setText(R.string.empty_schedule)
    }

}
