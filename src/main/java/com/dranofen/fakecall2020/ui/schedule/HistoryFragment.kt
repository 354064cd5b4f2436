/*
 * Shows the list of finished schedules through the shared list fragment, reloading them on each
 * resume and on each reload request, hiding the floating button and showing a history-specific
 * empty-list message.
 */
package com.dranofen.fakecall2020.ui.schedule

import android.view.View
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dranofen.fakecall2020.R

import com.dranofen.fakecall2020.R.id as ViewIds
import app.ui.schedulelist.BaseListFragment

class HistoryFragment : BaseListFragment() {

    /**
     * Called by the base fragment whenever it needs fresh data; this list only ever asks for done
     * schedules.
     */
    override fun reloadData() {
        viewModel.loadDoneSchedules()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadDoneSchedules()
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        val floatingActionButton = parentView.findViewById<FloatingActionButton>(ViewIds.myFloatButton)

        // No add action is offered on this list.
        floatingActionButton.visibility = View.GONE

        val emptyList = parentView.findViewById<TextView>(ViewIds.myTextViewEmptyList)
        emptyList.setText(R.string.empty_history)
    }

}
