/*
 * On a tap, collects the text of every selected tag in four tag groups into the activity's filter
 * list and stores the count in a static flag. It then reloads and redraws the themes and closes
 * the popup.
 */
package themefilter;

import android.view.View;
import android.widget.*;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

/** Takes the selected tag of each group as the theme filter, reloads, closes the popup. */
public final class FilterConfirmListener implements View.OnClickListener {
	final NewThemeTabActivity activity;
	final FlowLayout[] groups;
	final PopupWindow popup;

	public FilterConfirmListener(NewThemeTabActivity activity, FlowLayout style, FlowLayout shape, FlowLayout color, FlowLayout life, PopupWindow popup) {
		this.activity = activity;
		this.groups = new FlowLayout[]{style, shape, color, life};
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// Cleared first so tags deselected since the last confirm drop out.
		activity.selectedFilters.clear();
		for (FlowLayout group : groups) {
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i).isSelected()) activity.selectedFilters.add(((TextView) group.getChildAt(i)).getText().toString());
			}
		}
		// With no tag selected the flag becomes 0.
		NewThemeTabActivity.filterFlag = activity.selectedFilters.size();
		activity.reloadThemes();
		activity.refreshViews();
		popup.dismiss();
	}
}
