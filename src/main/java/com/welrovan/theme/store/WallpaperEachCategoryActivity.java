/*
 * Shows one category's wallpapers from the cached store config in a three-column grid, and a tap
 * opens the cropper on that entry's url. The "category" intent extra is both the title and the
 * lookup key. A receiver for the theme install and uninstall broadcasts is registered, then called
 * once by hand with an install intent, and onDestroy undoes the registration.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.billing.ActionReceiver2;
import app.store.*;
import org.json.JSONObject;
import java.util.ArrayList;

/** The wallpapers of one category of the online config. */
public class WallpaperEachCategoryActivity extends AppCompatActivity {
	/** Open instances. */
	public ProgressDialog progressDialog;
	/** The category's config entry, null until loaded. */
	public JSONObject wallpaperData;
	/**
	 * Raw category entries (JSONObjects). Grid positions index this list directly, so loadData
	 * refills it in place instead of assigning a new list.
	 */
	public ArrayList wallpapers = new ArrayList();
	/**
	 * Created on the main thread, so anything posted to it runs there; onDestroy drops whatever is
	 * still queued.
	 */
	public final Handler handler = new Handler();
	public BaseAdapter adapter;
	private ActionReceiver2 receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KKStoreTabHostActivity.initStore(this);
		setTitle(getIntent().getStringExtra("category"));
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new ImageGridAdapter(wallpapers);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((p, v, pos, id) -> startActivity(new Intent(this, WallpaperCropperActivity.class)
				.setData(Uri.parse(((JSONObject) wallpapers.get(pos)).optString("url")))));
		setContentView(grid);
		receiver = new ActionReceiver2(this, 2);
		IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
		filter.addAction("com.welrovan.themeaction_uninstalled_theme");
		// Not exported, so only this app's own broadcasts reach it. It must be registered before
		// the manual call below, because onDestroy unregisters it without checking.
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// first load: the same steps as an install broadcast
		receiver.onReceive(this, new Intent("com.welrovan.themeaction_installed_theme"));
	}

	/** Reads the category from the cached config. */
	public void loadData() {
		String name = getIntent().getStringExtra("category");
		// Scans every category. When several share the name the last one wins, and a null name or
		// no match leaves wallpaperData and the list unchanged.
		for (Object o : StoreUtils.list(StoreUtils.config(this).optJSONArray("categories"))) {
			if (name != null && name.equals(((JSONObject) o).optString("name"))) {
				wallpaperData = (JSONObject) o;
				wallpapers.clear();
				wallpapers.addAll(StoreUtils.list(wallpaperData.optJSONArray("wallpapers")));
			}
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(receiver);
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (progressDialog != null) progressDialog.dismiss();
		super.onDestroy();
	}
}
