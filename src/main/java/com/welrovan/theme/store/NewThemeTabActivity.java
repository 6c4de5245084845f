/*
 * Shows the store config's themes in a grid, narrowed to those whose tag lists contain every entry
 * of selectedFilters, and opens the download screen for a tapped theme. onCreate loads the four
 * tag groups from resources and runs reloadThemes before refreshViews, so the empty view reflects
 * the filtered list. It also registers a receiver for theme label and uninstall broadcasts, kept
 * until onDestroy. fillFlowLayout builds the tag chips for one filter group.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.billing.ActionReceiver;
import app.sidebar.SidebarClickListener;
import app.store.*;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.util.FlowLayout;
import org.json.*;
import java.util.*;
import model.ThemeData;

/** Online themes, narrowed by the tags chosen in the filter popup. */
public class NewThemeTabActivity extends AppCompatActivity {
	public static int filterFlag;
	public ViewGroup rootView;
	public BaseAdapter adapter;
	public String selectedStyle, selectedShape, selectedColor, selectedLife;
	public List selectedFilters = new ArrayList();
	public List styleTags, shapeTags, colorTags, lifeTags;
	public final ArrayList themes = new ArrayList();
	private ActionReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KKStoreTabHostActivity.initStore(this);
		setContentView(R.layout.new_theme_tab_activity);
		rootView = findViewById(R.id.new_theme_root);
		styleTags = Arrays.asList(getResources().getStringArray(R.array.theme_filter_style));
		shapeTags = Arrays.asList(getResources().getStringArray(R.array.theme_filter_shape));
		colorTags = Arrays.asList(getResources().getStringArray(R.array.theme_filter_color));
		lifeTags = Arrays.asList(getResources().getStringArray(R.array.theme_filter_life));
		GridView grid = findViewById(R.id.new_theme_grid);
		adapter = new ImageGridAdapter(themes);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((p, v, pos, id) -> startActivity(new Intent(this, ThemeDownloadActivity.class)
				.putExtra("theme_data", (ThemeData) themes.get(pos))));
		findViewById(R.id.new_theme_filter).setOnClickListener(new SidebarClickListener(this, 4));
		reloadThemes();
		refreshViews();
		receiver = new ActionReceiver(this, 7);
		IntentFilter filter = new IntentFilter(".action_theme_download_label");
		filter.addAction("com.welrovan.themeaction_uninstalled_theme");
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/** Store themes that carry every selected tag. */
	public void reloadThemes() {
		themes.clear();
		for (Object o : StoreUtils.list(StoreUtils.config(this).optJSONArray("themes"))) {
			JSONArray tags = ((JSONObject) o).optJSONArray("tags");
			// A theme with no tags array becomes "[]", which matches only when no filter is
			// selected.
			String all = tags == null ? "[]" : tags.toString();
			boolean match = true;
			// Matches on the JSON text with quotes around the tag: for tags ["dark","blue"] the
			// text holds the quoted token "dark", so filter dark matches. An empty selectedFilters
			// keeps every theme.
			for (Object tag : selectedFilters) match &= all.contains("\"" + tag + "\"");
			if (match) themes.add(StoreUtils.toTheme((JSONObject) o));
		}
	}

	public void refreshViews() {
		findViewById(R.id.new_theme_empty).setVisibility(themes.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** One tag view per tag; the selected index is marked, one selection per group. */
	public void fillFlowLayout(List tags, FlowLayout layout, String selected) {
		layout.removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			TextView tag = (TextView) getLayoutInflater().inflate(R.layout.theme_filter_tag, layout, false);
			tag.setText((String) tags.get(i));
			// selected holds the index as a string, so "2" marks the third tag.
			tag.setSelected(String.valueOf(i).equals(selected));
			tag.setOnClickListener(v -> {
				// Clearing every chip first keeps at most one selected; tapping the selected chip
				// leaves none selected.
				boolean on = !v.isSelected();
				for (int j = 0; j < layout.getChildCount(); j++) layout.getChildAt(j).setSelected(false);
				v.setSelected(on);
			});
			layout.addView(tag);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
