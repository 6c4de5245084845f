/*
 * Forwards viewName to owner.i.a on each click, and does nothing when i is null.
 */
package app.background

import android.view.View
import com.ironsource.x6_2

class ViewNameClickListener(val owner: x6_2, val viewName: x6_2.b) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.i?.a(viewName)
    }
}
