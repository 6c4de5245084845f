/*
 * Shows the installed themes from a list the caller owns. Each call to notifyDataSetChanged first
 * works out which entry is applied by comparing it with view.mApplyThemePkg, so the mark,
 * appliedPosition and appliedTheme agree when rows are redrawn. Each row's delete button sends an
 * uninstall broadcast within the app, and a tap on the row opens ThemeApplyActivity.
 */
package adapter;

import android.content.*;
import android.view.*;
import android.widget.*;
import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.*;
import java.io.File;
import java.util.List;
import model.ThemeData;

/** Installed themes: the applied one is marked; a tap opens it, delete uninstalls it. */
public class ThemeAdapter extends BaseAdapter {
	/** -1 while none is applied. */
	public int appliedPosition = -1;
	/**
	 * Every element must be a ThemeData, since each method casts to it.
	 */
	public List themeList;
	/**
	 * Set only when an item matches, so it keeps its previous value when none does.
	 */
	public ThemeData appliedTheme;
	final Context context;
	final MineThemeView view;

	public ThemeAdapter(MineThemeView view, List themeList) {
		this.view = view;
		this.context = view.mContext;
		this.themeList = themeList;
	}

	/** The mark follows the view's applied package. */
	@Override
	public void notifyDataSetChanged() {
		appliedPosition = -1;
		for (int i = 0; i < themeList.size(); i++) {
			ThemeData t = (ThemeData) themeList.get(i);
			// Every item is rewritten on each pass. If two items share a package, both are marked
			// and appliedPosition ends on the later one.
			t.isApplied = t.packageName.equals(view.mApplyThemePkg);
			if (t.isApplied) {
				appliedPosition = i;
				appliedTheme = t;
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return themeList.size();
	}

	@Override
	public Object getItem(int position) {
		return themeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are recycled, so every view field and both click listeners are set again on each
		// bind.
		if (view == null) view = LayoutInflater.from(context).inflate(R.layout.mine_theme_item, parent, false);
		ThemeData theme = (ThemeData) themeList.get(position);
		((TextView) view.findViewById(R.id.theme_name)).setText(theme.name);
		ImageView preview = view.findViewById(R.id.theme_preview);
		// A theme with no wallpaper path loads null, so a reused row does not keep another theme's
		// preview.
		Glide.with(preview).load(theme.wallpaperPath == null ? null : new File(theme.wallpaperPath)).into(preview);
		view.findViewById(R.id.theme_applied).setVisibility(theme.isApplied ? View.VISIBLE : View.GONE);
		View delete = view.findViewById(R.id.theme_delete);
		// Row 0 and the applied theme never show a delete button.
		delete.setVisibility(position == 0 || theme.isApplied ? View.GONE : View.VISIBLE);
		// setPackage keeps the broadcast inside this app. The receiver gets the row's position,
		// package and name.
		delete.setOnClickListener(v -> context.sendBroadcast(new Intent("uninstall_theme").setPackage(context.getPackageName())
				.putExtra("uninstall_position", position).putExtra("uninstall_pkg", theme.packageName).putExtra("uninstall_name", theme.name)));
		view.setOnClickListener(v -> context.startActivity(new Intent(context, ThemeApplyActivity.class)
				.putExtra("theme_data", theme).putExtra("position", position)));
		return view;
	}
}
