/*
 * Lists wallpapers as 96 dp square tiles, and a tapped tile opens WallpaperCropActivity with the
 * tile's Uri. onCreate fills the main list from the built-in drawables as android.resource Uris,
 * and fills the more container from the files StoreUtils returns. A tile without a Uri starts a
 * gallery pick with request code 5, and onActivityResult sends the picked image to the same crop
 * screen.
 */
package com.android.wallpaperpicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import app.billing.ViewClickHandler;
import app.handlers.SwitchClickListener;
import app.store.StoreUtils;
import app.tile.WallpaperTile;
import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import java.io.File;
import java.util.ArrayList;

/** Built-in wallpapers; "more" adds the saved ones and an image picker. A tile opens the crop screen. */
public class WallpaperPickerActivity extends AppCompatActivity {
	static final int[] BUILT_IN = {R.drawable.ic_wallpaper_gradient_1, R.drawable.ic_wallpaper_gradient_2,
			R.drawable.ic_wallpaper_gradient_3, R.drawable.ic_wallpaper_lan};
	public boolean moreShown;
	public View moreList, moreTitle, moreDivider, moreEmptyView, mainList, mainTitle, lessButton, moreButton, scrollView;
	public ViewGroup moreContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KKStoreTabHostActivity.initStore(this);
		setContentView(R.layout.wallpaper_picker);
		scrollView = findViewById(R.id.picker_scroll);
		mainTitle = findViewById(R.id.picker_main_title);
		mainList = findViewById(R.id.picker_main_list);
		moreButton = findViewById(R.id.picker_more_button);
		moreTitle = findViewById(R.id.picker_more_title);
		moreDivider = findViewById(R.id.picker_more_divider);
		moreList = findViewById(R.id.picker_more_list);
		moreContainer = findViewById(R.id.picker_more_container);
		moreEmptyView = findViewById(R.id.picker_more_empty);
		lessButton = findViewById(R.id.picker_less_button);
		for (int res : BUILT_IN) {
			createTileView((ViewGroup) mainList, new WallpaperTile(Uri.parse("android.resource://" + getPackageName() + "/" + res)), true);
		}
		// This is a raw list of File objects captured by the more listener. The empty message
		// therefore reflects the list as loaded in onCreate, not files saved afterwards.
		ArrayList saved = StoreUtils.getMineWallpapers();
		for (Object f : saved) createTileView(moreContainer, new WallpaperTile(Uri.fromFile((File) f)), true);
		SwitchClickListener more = new SwitchClickListener(this, 5);
		moreButton.setOnClickListener(v -> {
			more.onClick(v);
			// This runs after the switch listener, so its choice of visibility for the empty view
			// is applied last.
			moreEmptyView.setVisibility(saved.isEmpty() ? View.VISIBLE : View.GONE);
		});
		lessButton.setOnClickListener(new ViewClickHandler(this, 6));
	}

	/** A square tile; without an image it picks one from the gallery. */
	public View createTileView(ViewGroup parent, WallpaperTile tile, boolean attach) {
		ImageView v = new ImageView(this);
		// Converts 96 dp to pixels: at density 3.0 the tile is 288 by 288 px.
		int size = (int) (getResources().getDisplayMetrics().density * 96);
		v.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (tile.uri == null) {
			v.setImageResource(android.R.drawable.ic_menu_gallery);
			v.setOnClickListener(x -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 5));
		} else {
			Glide.with(v).load(tile.uri).into(v);
			v.setOnClickListener(x -> crop(tile.uri));
		}
		if (attach) parent.addView(v);
		return v;
	}

	void crop(Uri uri) {
		startActivity(new Intent(this, WallpaperCropActivity.class).setData(uri));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 5 matches the gallery tile. Cancelled picks and results without a Uri are
		// ignored.
		if (requestCode == 5 && resultCode == RESULT_OK && data != null && data.getData() != null) crop(data.getData());
	}
}
