package com.welrovan.theme.store;

import android.os.Bundle;
import app.handlers.ActionClickListener;
import com.android.wallpaperpicker.WallpaperCropActivity;

/** Store cropper: Apply asks home/lock/both where the system can tell them apart. */
public class WallpaperCropperActivity extends WallpaperCropActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so store setup is in place before the crop activity builds
		// its views.
		KKStoreTabHostActivity.initStore(this);
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, which provides setButton. This replaces any listener the base
		// class put on it.
		setButton.setOnClickListener(new ActionClickListener(this, 6));
	}
}
