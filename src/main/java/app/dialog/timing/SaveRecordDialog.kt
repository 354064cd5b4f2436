/*
 * Offers save, new-record and cancel buttons, and reports the choice through onSaveDialogDismiss
 * as the pressed button's id plus either the entered name or an empty string. Save closes the
 * dialog only when the name field has text; otherwise a toast asks for a name and the dialog stays
 * open. Because the dialog cannot be cancelled, only these buttons close it, and
 * onSaveDialogDismiss must be assigned before any of them is pressed.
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
import app.callbacks.IntStringCallback
import com.google.android.material.textfield.TextInputEditText
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.widget.HomeCallActionLayout
import lib.message.MessageToast

class SaveRecordDialog: DialogFragment(), View.OnClickListener {

    lateinit var onSaveDialogDismiss: IntStringCallback
    /**
     * Kept so onClick can read the name field later; it is set in onCreateDialog before any button
     * can be pressed.
     */
    lateinit var parentView: View

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        parentView = inflater.inflate(R.layout.dialog_save_record, null, false)

        parentView.findViewById<HomeCallActionLayout>(R.id.myButtonNewRecord)
            .setOnClickListener(this)
        parentView.findViewById<HomeCallActionLayout>(R.id.myButtonSave)
            .setOnClickListener(this)
        parentView.findViewById<HomeCallActionLayout>(R.id.myButtonCancel)
            .setOnClickListener(this)

        val activity : FragmentActivity = getActivity()!!
        val builder = AlertDialog.Builder(activity)
        // Turning off cancelling keeps the back key and outside taps from closing the dialog
        // without a callback.
        builder.setCancelable(false)
        builder.setView(parentView)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.myButtonSave -> {
                val editText = parentView.findViewById<TextInputEditText>(R.id.myEditTextName)
                val editTextString = editText.editableText.toString()
                // Only an empty string is rejected, so a name made only of spaces is accepted.
                if(!(editTextString.length == 0)) {
                    if (onSaveDialogDismiss != null) {
                        // The callback runs before dismiss, so the dialog is still showing while
                        // the name is handled.
                        onSaveDialogDismiss.onResult(R.id.myButtonSave, editTextString)
                    }
                    dismiss()
                } else {
                    MessageToast.of(activity!!).show(getString(R.string.check_name))
                }
            }
            R.id.myButtonCancel -> {
                if (onSaveDialogDismiss != null) {
                    onSaveDialogDismiss.onResult(R.id.myButtonCancel, "")
                }
                dismiss()
            }
            R.id.myButtonNewRecord -> {
                if (onSaveDialogDismiss != null) {
                    onSaveDialogDismiss.onResult(R.id.myButtonNewRecord, "")
                }
                // New record and cancel both send an empty string, so the receiver tells them
                // apart only by the button id.
                dismiss()
            }
        }
    }
}
