package app.billing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.p.ad.billing.PrimeActivityNew
import com.p.launcher.Utilities
import kotlin.math.min

/**
 * The first item gets the full side margin on its left and the last item on its right,
 * so either end can be centered; items in between are spaced by a quarter of that margin.
 */
class PrimeCarouselItemDecoration(private val activity: PrimeActivityNew) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val availableHeight =
            activity.binding.oneTimeBuyContainer.top - activity.binding.launcherVip.bottom - Utilities.pxFromDp(
                90f, activity.resources.displayMetrics
            )
        val maxWidth = activity.binding.root.width * 0.7f
        val widthByHeight = availableHeight / 1.777f
        val finalWidth = min(maxWidth, widthByHeight)
        // Same sizing as PrimeCarouselAdapter. The margin is half the width left over, e.g. root
        // 1080 and item 756 give 162, and inner sides get 40.
        val margin = ((activity.binding.root.width - finalWidth) / 2).toInt()
        // With a single image, position 0 takes the first branch, so its right side gets only
        // margin / 4.
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.left = margin
                outRect.right = margin / 4
            }

            (activity.images.size - 1) -> {
                outRect.right = margin
                outRect.left = margin / 4
            }

            else -> {
                outRect.left = margin / 4
                outRect.right = margin / 4
            }
        }
    }
}
