package app.callscreen.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.dranofen.fakecall2020.ui.callscreens.FragmentCallScreen
import listkit.recycler.adapter.merge.CompositeAdapter

class ScreenSpanLookup(private val callScreen: FragmentCallScreen) :
    GridLayoutManager.SpanSizeLookup() {
    // Rows whose view type is a multiple of 6 fill the whole grid width
    override fun getSpanSize(position: Int): Int {
        // Span count comes from the fragment at lookup time, so a header row stays full width even
        // if the span count changes.
        return if (callScreen.adapter.getItemViewType(position) % CompositeAdapter.VIEW_TYPE_QTY == CompositeAdapter.VIEW_TYPE_HEADER) callScreen.spanCount else 1
    }

}
