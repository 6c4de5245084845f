/*
 * Pages a fixed list of views that are already built, adding each to the pager when it is shown
 * and removing it when the pager drops it.
 */
package adapter;

import android.view.*;
import androidx.viewpager.widget.PagerAdapter;
import java.util.ArrayList;

/** Pager over a fixed list of views; page n is view n. */
public class ViewListPagerAdapter extends PagerAdapter {
	private final ArrayList views;

	public ViewListPagerAdapter(ArrayList views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so matching a page is an
		// identity check.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = (View) views.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view frees it to be added again when the page comes back.
		container.removeView((View) object);
	}
}
