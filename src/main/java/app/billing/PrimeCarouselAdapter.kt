/*
 * Sizes and fills each card of a horizontal carousel with an image and a title taken, by position,
 * from the hosting PrimeActivityNew's images and titles lists. Card size comes from the activity's
 * live layout: the space between launcherVip and oneTimeBuyContainer, and the root width. The
 * activity must therefore be laid out before binding. PrimeCarouselItemDecoration repeats the same
 * width formula to centre the cards.
 */
package app.billing

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.plauncher.R
import com.p.ad.billing.PrimeActivityNew
import com.p.launcher.Utilities
import com.p.launcher.databinding.ActivityPrimeS20ItemBinding
import kotlin.math.min

class PrimeCarouselAdapter(private val activity: PrimeActivityNew) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = activity.images.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        holder as ItemViewHolder

        // Width is the smaller of 70% of the root width and availableHeight/1.777, and height is
        // width×1.777. For example, root 1000 and availableHeight 1777 give min(700, 1000) = 700
        // wide and 1243 tall.
        val availableHeight = activity.binding.oneTimeBuyContainer.top - activity.binding.launcherVip.bottom - Utilities.pxFromDp(90f, activity.resources.displayMetrics)
        val maxWidth = activity.binding.root.width * 0.7f
        val widthByHeight = availableHeight / 1.777f
        val finalWidth = min(maxWidth, widthByHeight)
        val finalHeight = (finalWidth * 1.777f).toInt()

        val binding = holder.binding
        // If the image has no layout params yet, WRAP_CONTENT params are created so that width and
        // height can still be set.
        val params = binding.iv.layoutParams ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = finalWidth.toInt()
        params.height = finalHeight
        binding.iv.layoutParams = params

        // The item count comes from images.size, so titles needs at least as many entries as
        // images.
        val result = activity.titles[position]
        binding.iv.setImageResource(activity.images[position])
        binding.tv.text = result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, R.layout.activity_prime_s20_item, parent, false) as ActivityPrimeS20ItemBinding
        return ItemViewHolder(binding)
    }
}
