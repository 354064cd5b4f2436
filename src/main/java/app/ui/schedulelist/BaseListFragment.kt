/*
 * Base for fragments that list scheduled calls in a RecyclerView. onCreate makes the view model
 * and one CompositeAdapter. onCreateView inflates the layout and calls setupRecyclerView, which
 * watches viewModel.schedules. Each change replaces the composite's contents with one
 * ScheduleAdapter, or shows the empty-list text. onStart calls refreshData, which does nothing
 * here. Subclasses supply reloadData, which ScheduleItemClickListener calls after a delete.
 */
package app.ui.schedulelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ScheduleAdapter
import app.model.ScheduledCall
import app.prefs.PrefsManager
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.App
import listkit.recycler.adapter.merge.CompositeAdapter
import kotlinx.android.synthetic.main.fragment_history.view.*

abstract class BaseListFragment : Fragment() {

    lateinit var parentView: View
    lateinit var preferences : PrefsManager
    lateinit var app : App
    lateinit var viewModel: ScheduleViewModel
    // The one composite attached to every view this fragment creates. Its child adapters are
    // cleared and rebuilt on each list change.
    var sectionAdapter: CompositeAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var categoryAdapter: ScheduleAdapter? = null


    // What setupRecyclerView needs is built here, because onCreateView always runs after onCreate;
    // only the layout manager is made there, one per view.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData outlive view recreation.
        viewModel = ViewModelProvider(this).get(ScheduleViewModel::class.java)
        sectionAdapter = CompositeAdapter()
        // Throws if the fragment is not attached or if the application is not an App.
        app = activity!!.application as App
        preferences = PrefsManager.getInstance(app)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {


        parentView = inflater.inflate(R.layout.fragment_history, container, false)
        setupRecyclerView()
        return parentView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first.
        refreshData()
    }

    // Does nothing by default. Subclasses override it to load data each time the fragment starts.
    open fun refreshData() {

    }

    // Called by ScheduleItemClickListener after a delete task finishes, to show the updated list.
    abstract fun reloadData()

    open fun setupRecyclerView() {

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // each new view registers only one.
        viewModel.schedules.observe(viewLifecycleOwner, object : Observer<List<ScheduledCall>?> {
                override fun onChanged(list: List<ScheduledCall>?) {

                    // Clearing first keeps at most one ScheduleAdapter in the composite. A null or
                    // empty list leaves it empty and shows the placeholder text.
                    sectionAdapter!!.listAdapters.clear()
                    if (! list.isNullOrEmpty()) {

                        parentView.findViewById<TextView>(R.id.myTextViewEmptyList).visibility = View.GONE

                        categoryAdapter = ScheduleAdapter(
                            activity,
                            R.layout.item_category_header,
                            list,
                            ScheduleItemClickListener(fragment = this@BaseListFragment, items = list))

                        sectionAdapter!!.addAdapter(categoryAdapter!!)

                    } else {

                        parentView.findViewById<TextView>(R.id.myTextViewEmptyList).visibility = View.VISIBLE

                    }

                    // A full refresh is needed because the whole set of child adapters has been
                    // replaced.
                    sectionAdapter!!.notifyDataSetChanged()


                }

            })


        // Drops adapters left from a previous view before the composite is attached to the new
        // RecyclerView.
        sectionAdapter!!.listAdapters.clear()
        val itemDecor = DividerItemDecoration(parentView.recycleview.context, DividerItemDecoration.VERTICAL)
        itemDecor.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.divider)!!)
        parentView.recycleview.addItemDecoration(itemDecor)
        parentView.recycleview.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        parentView.recycleview.layoutManager = layoutManager
        parentView.recycleview.itemAnimator = DefaultItemAnimator()
        parentView.recycleview.isVerticalScrollBarEnabled = false
        parentView.recycleview.adapter = sectionAdapter
    }

}
