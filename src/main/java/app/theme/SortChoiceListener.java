/*
 * Handles a sort dialog choice: the chosen index is stored in preferences, and sortTypes maps it
 * to the value put into ThemeLatestView.sortType. The theme tab then updates and the dialog
 * closes.
 */
package app.theme;

import android.content.Context;
import android.content.DialogInterface;
import com.welrovan.theme.store.*;

/** Stores the chosen theme sort and reloads the list. */
public final class SortChoiceListener implements DialogInterface.OnClickListener {
	public final ThemeTabActivity activity;
	public final int[] sortTypes;

	public SortChoiceListener(ThemeTabActivity activity, int[] sortTypes) {
		this.activity = activity;
		this.sortTypes = sortTypes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit().putInt("theme_latest_sort", which).apply();
		ThemeLatestView.sortType = sortTypes[which];
		activity.themeTab.update();
		dialog.dismiss();
	}
}
