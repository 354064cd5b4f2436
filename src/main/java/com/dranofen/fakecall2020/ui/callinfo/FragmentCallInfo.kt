/*
 * Lets the user edit the fake caller's name, number and photo, and saves them to PrefsManager.
 * onCreate gets the host MainActivity and the shared PrefsManager before onCreateView fills the
 * two text fields and the thumbnail from the stored values. Picking a contact or an image is
 * passed on to MainActivity. newImagePath holds the chosen photo until the save button writes the
 * name, phone and path together and navigates back.
 */
package com.dranofen.fakecall2020.ui.callinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.prefs.PrefsManager
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.MainActivity
import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Who calls: name, number and photo, typed or picked from contacts and the gallery (the picks
 * go through MainActivity, which fills the fields and newImagePath), saved for the next call.
 */
class FragmentCallInfo : Fragment(), View.OnClickListener {

    var mainActivity: MainActivity? = null
    lateinit var parentView: View
    lateinit var myPreference: PrefsManager

    /** The photo shown and saved; MainActivity sets it when an image is picked. */
    var newImagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by anything other than a MainActivity. onClick
        // later dereferences this field with !!, so clicks depend on onCreate having run.
        mainActivity = activity as MainActivity
        myPreference = PrefsManager.getInstance(mainActivity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        parentView = inflater.inflate(R.layout.fragment_call_info, container, false)
        parentView.findViewById<TextInputEditText>(R.id.myEditTextName).setText(myPreference.curName)
        parentView.findViewById<TextInputEditText>(R.id.myEditTextPhone).setText(myPreference.curPhone)
        // Starts from the stored path, so saving without picking a new image keeps the old photo.
        newImagePath = myPreference.imagePath
        updateThumbnail()
        parentView.findViewById<View>(R.id.myButtonPickContact).setOnClickListener(this)
        parentView.findViewById<View>(R.id.myButtonPickImage).setOnClickListener(this)
        parentView.findViewById<View>(R.id.myImageViewThumb).setOnClickListener(this)
        parentView.findViewById<View>(R.id.myButtonSave).setOnClickListener(this)
        return parentView
    }

    /**
     * Needs parentView, so it can only run after onCreateView. An empty path shows the default
     * account icon. Otherwise Picasso loads the file and shows the same icon while loading or if
     * the file cannot be read.
     */
    fun updateThumbnail() {
        val thumb = parentView.findViewById<ImageView>(R.id.myImageViewThumb)
        if (newImagePath.isEmpty()) {
            Picasso.get().load(R.drawable.ic_empty_account).into(thumb)
        } else {
            Picasso.get().load(File(newImagePath)).placeholder(R.drawable.ic_empty_account).error(R.drawable.ic_empty_account).into(thumb)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.myButtonPickContact -> mainActivity!!.pickContact()
            // The thumbnail is a second way to pick an image.
            R.id.myButtonPickImage, R.id.myImageViewThumb -> mainActivity!!.pickImage()
            R.id.myButtonSave -> {
                myPreference.setCurrentCallerName(parentView.findViewById<TextInputEditText>(R.id.myEditTextName).text.toString())
                myPreference.setCurrentCallerPhone(parentView.findViewById<TextInputEditText>(R.id.myEditTextPhone).text.toString())
                // The picked image reaches the preferences only here, at the same moment as the
                // name and phone.
                myPreference.imagePath = newImagePath
                findNavController().navigateUp()
            }
        }
    }
}
