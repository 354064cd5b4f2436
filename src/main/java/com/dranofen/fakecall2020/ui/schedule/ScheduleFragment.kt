package com.dranofen.fakecall2020.ui.schedule

import android.view.View
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dranofen.fakecall2020.R

import app.core.base.ViewIds
import app.dialog.timing.ScheduleTimeDialog
import app.core.base.ui.list.BaseFragment
import app.core.base.ui.list.ScheduleDialogListener

class ScheduleFragment : BaseFragment(), View.OnClickListener {
    override fun reloadList() {
        listLoader().loadSchedule()
    }

    override fun onResume() {
        super.onResume()
        listLoader().loadSchedule()
    }

    override fun onClick(view: View?) {

        // The only click source registered here is the floating button, so a null view means the
        // listener was attached elsewhere.
        if (view!!.id == R.id.myFloatButton) {
            val dialog = ScheduleTimeDialog()
            dialog.z0(t(), "ScheduleDlg")
            // The listener is set after the dialog is shown, so it must not be needed before the
            // dialog's first callback.
            dialog.scheduleListener = ScheduleDialogListener(this)
        }
    }

    override fun setupViews() {
        super.setupViews()

        // This fragment handles the button's clicks itself through onClick.
        parentView.findViewById<FloatingActionButton>(ViewIds.myFloatButton)
            .setOnClickListener(this)

        val floatingActionButton = parentView.findViewById<FloatingActionButton>(ViewIds.myFloatButton)

        // The visibility is set explicitly because the layout is shared with HistoryFragment,
        // which hides the button.
        floatingActionButton.visibility = View.VISIBLE

        val emptyList = parentView.findViewById<TextView>(ViewIds.myTextViewEmptyList)
        emptyList.setText(R.string.empty_schedule)
    }

}
