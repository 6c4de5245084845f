/*
 * Watches a snapping carousel's scroll state. Each time scrolling comes to rest, it asks the
 * PagerSnapHelper which view it would settle on and reads that view's adapter position from the
 * supplied LinearLayoutManager.
 */
package app.billing

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.p.ad.billing.PrimeActivityNew

class PrimeSnapScrollListener(private val snapHelper: PagerSnapHelper, private val activity:PrimeActivityNew,private val layoutManager:LinearLayoutManager):
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView returns null when there is nothing to snap to, and in that case the
            // position lookup is skipped.
            val snapView: View? = snapHelper.findSnapView(activity.binding.recyclerView.layoutManager)
            if (snapView != null) {
                val snapPosition = layoutManager.getPosition(snapView)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

}
