/*
 * Fills a grid with one entry per string in the screenTypes array and sizes the grid's column
 * count from the display width at the time the view is built. onCreate must run first, because
 * onCreateView reads mainActivity to get the window service, the display density and the array.
 * The grid's span lookup and the item click listener are both handed the fragment itself. The Done
 * button navigates up. The Preview button stores a ToggleCallback on App and registers it with
 * App's toggleManager, and the callback calls MainActivity.previewCall when it fires.
 */
package com.dranofen.fakecall2020.ui.callscreens

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ToggleCallback
import app.prefs.PrefsManager
import app.callscreen.adapter.ScreenSpanLookup
import app.callscreen.adapter.ScreenTypeListener
import app.callscreen.adapter.ads.ScreenTypeAdapter
import app.callscreen.model.ScreenTypeItem
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.App
import com.dranofen.fakecall2020.ui.MainActivity
import com.dranofen.fakecall2020.ui.widget.HomeCallActionLayout
import listkit.recycler.adapter.merge.CompositeAdapter
import java.util.ArrayList

class FragmentCallScreen : Fragment(), View.OnClickListener {

    /**
     * Holds 2 until onCreateView recomputes it, and is never set below 2.
     */
    var spanCount = 2
    private lateinit var parentView: View
    private lateinit var mainActivity: com.dranofen.fakecall2020.ui.MainActivity
    /**
     * getRealSize fills this with the full display size in pixels, system bars included.
     */
    private val screenSize = Point()

    private lateinit var layoutManager: GridLayoutManager

    /**
     * The same list instance is handed to ScreenTypeAdapter and refilled on each onCreateView.
     */
    private val items : MutableList<ScreenTypeItem> = ArrayList()

    lateinit var adapter: CompositeAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is not MainActivity.
        mainActivity = activity as MainActivity
        // The returned instance is discarded here.
        PrefsManager.getInstance(mainActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        parentView = inflater.inflate(R.layout.fragment_call_screen, container, false)

        parentView.findViewById<HomeCallActionLayout>(R.id.myButtonDone).setOnClickListener(this)
        parentView.findViewById<HomeCallActionLayout>(R.id.myButtonPreview).setOnClickListener(this)

        val wm = mainActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealSize(screenSize)

        val screenWidthDp: Float
        // densityDpi / 160 is pixels per dp. Landscape takes the longer side and portrait the
        // shorter, so the result is the width as currently held. For example, 1080x1920 px at 480
        // dpi gives 1080 / 3 = 360 dp in portrait and 1920 / 3 = 640 dp in landscape.
        screenWidthDp = if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Math.max(screenSize.x, screenSize.y) / (mainActivity.resources.displayMetrics.densityDpi / 160f)
        } else {
            Math.min(screenSize.x, screenSize.y) / (mainActivity.resources.displayMetrics.densityDpi / 160f)
        }

        var skDp = screenWidthDp.toInt()
        // Narrower displays are treated as 360 dp wide, so they get the same column count as a 360
        // dp screen.
        if (skDp < 360) {
            skDp = 360
        }

        // getDimension returns pixels, so dividing by density brings this back to dp to match
        // skDp.
        val reqWidth = (resources.getDimension(R.dimen._120sdp) / resources.displayMetrics.density).toInt()

        // Integer division truncates. If reqWidth were 150, 360 dp gives 2 columns and 640 dp
        // gives 4.
        spanCount = skDp / reqWidth
        if (spanCount < 2) {
            spanCount = 2
        }

        layoutManager = GridLayoutManager(activity, spanCount)

        layoutManager.setSpanSizeLookup(ScreenSpanLookup(this))
        parentView.findViewById<RecyclerView>(R.id.recycleview).layoutManager =
            layoutManager
        adapter =
            CompositeAdapter()
        // Empties the composite so that it holds only the screen adapter added below.
        adapter.listAdapters.clear()

        parentView.findViewById<RecyclerView>(R.id.recycleview).setHasFixedSize(true)
        parentView.findViewById<RecyclerView>(R.id.recycleview).layoutManager =
            layoutManager
        parentView.findViewById<RecyclerView>(R.id.recycleview).itemAnimator = DefaultItemAnimator()
        parentView.findViewById<RecyclerView>(R.id.recycleview)
            .isVerticalScrollBarEnabled = false
        parentView.findViewById<RecyclerView>(R.id.recycleview).adapter = adapter

        val arr = mainActivity.resources.getStringArray(R.array.screenTypes)
        // The fragment outlives its view, so drop the entries of an earlier view
        items.clear()
        for (k in arr.indices) {
            val name = arr[k]
            // Each name gets -1 as its second value.
            val item = ScreenTypeItem(name, -1)
            items.add(item)
        }

        val screenAdapter = ScreenTypeAdapter(mainActivity, items)
        screenAdapter.onCustomItemClickListener = ScreenTypeListener(this)

        adapter.addAdapter(screenAdapter)
        adapter.notifyDataSetChanged()

        return parentView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(view: View?) {
        // A null view throws here.
        when(view!!.id){
            R.id.myButtonPreview ->{
                val callback = object : ToggleCallback {
                    // activity is read when the toggle fires, not when the button was pressed.
                    override fun onToggle(state: Boolean) {
                        (activity as MainActivity).previewCall()
                    }
                }
                val app = mainActivity.application as App
                // Stored on the app, and register runs the given callback; previewCall runs
                // only from onToggle.
                app.setToggleCallback(callback)
                app.toggleManager.register(callback)
            }

            R.id.myButtonDone -> {
                // Pops back to the previous destination in the navigation graph.
                findNavController().navigateUp()
            }
        }
    }
}
