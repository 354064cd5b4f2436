/*
 * Base for call-screen fragments. onCreate casts the host to CallingActivity and lazily creates
 * the shared PrefsManager singleton, exposing both to subclasses. Subclasses must implement
 * setCallStatus and may override onViewDestroyed, which runs after the view is torn down.
 */
package app.call.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.prefs.PrefsManager
import com.dranofen.fakecall2020.ui.call.CallingActivity

abstract class BaseCallFragment : Fragment() {
    abstract fun setCallStatus(seconds: Int)
    var speakerOn: Boolean = false

    var callingActivity: CallingActivity? = null

    var callInfo: PrefsManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is attached to any other activity.
        this.callingActivity = getActivity() as CallingActivity
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager(callingActivity!!)
        }
        callInfo = PrefsManager.instance
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }

    open fun onViewDestroyed() {

    }

}
