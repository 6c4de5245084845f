/*
 * Once the paged view's layout transition finishes, recomputes the paged view's maximum scroll
 * from its last page, or its first page in RTL. The listener then detaches itself, so it fires
 * only once.
 */
package app.interpolator

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import com.welrovan.select.view.PagedView

class PagedViewTransitionListener(private val pagedView: PagedView) :
    LayoutTransition.TransitionListener {

    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View,
                                 transitionType: Int) {
    }

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View,
                                 transitionType: Int) {
        // endTransition runs for each animated child, so the isRunning check delays the work until
        // the whole transition has ended.
        if (!transition.isRunning) {
            transition.removeTransitionListener(this)
            // Recompute the scroll range once the layout transition has finished.
            val childCount = pagedView.childCount
            var maxScroll = 0
            if (childCount > 0) {
                // In RTL the scroll extreme is page 0; in LTR it is the last page, so three pages
                // use index 2. With no children, maxScroll stays 0.
                val index = if (pagedView.isRtl) 0 else childCount - 1
                maxScroll = pagedView.getScrollForPage(index)
            }
            pagedView.maxScroll = maxScroll
        }
    }

}
