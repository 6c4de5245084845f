/*
 * Shows installed icon packs as a single-choice list and applies one on tap. update rebuilds the
 * package and label lists from three intent queries, then checks the row whose package equals
 * applied. A tap applies the theme, stores it through setApply and calls update so the check
 * moves.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.content.pm.*;
import android.util.AttributeSet;
import android.widget.*;
import com.p.launcher.theme.LauncherThemeUtil;
import java.util.ArrayList;
import themeutil.ThemeUtil;

/** Installed icon packs; the applied one is checked, a tap applies one. */
public class MineIconPackView extends TabView {
	/**
	 * Kept parallel to labels: index i of both lists describes the same pack.
	 */
	final ArrayList<String> packages = new ArrayList<>();
	final ArrayList<String> labels = new ArrayList<>();
	ListView list;
	/**
	 * Package of the applied theme; when it is not among the found packs, no row is checked.
	 */
	String applied;

	public MineIconPackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onCreate() {
		list = new ListView(getContext());
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
		list.setOnItemClickListener((p, v, pos, id) -> {
			ThemeUtil.applyTheme(getContext(), packages.get(pos));
			setApply(packages.get(pos));
			update();
		});
		addView(list);
		applied = LauncherThemeUtil.getThemePackageName(getContext(), false);
		update();
	}

	@Override
	public void setApply(String packageName) {
		applied = packageName;
	}

	@Override
	public void update() {
		PackageManager pm = getContext().getPackageManager();
		packages.clear();
		labels.clear();
		Intent[] queries = {new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"),
				new Intent("org.adw.launcher.THEMES"), new Intent("com.gau.go.launcherex.theme")};
		for (Intent q : queries) {
			for (ResolveInfo ri : pm.queryIntentActivities(q, 0)) {
				// A pack answering several queries keeps only its first entry and label, so the
				// two lists stay the same length.
				if (packages.contains(ri.activityInfo.packageName)) continue;
				packages.add(ri.activityInfo.packageName);
				labels.add(ri.loadLabel(pm).toString());
			}
		}
		((ArrayAdapter) list.getAdapter()).notifyDataSetChanged();
		list.clearChoices();
		if (packages.contains(applied)) list.setItemChecked(packages.indexOf(applied), true);
	}
}
