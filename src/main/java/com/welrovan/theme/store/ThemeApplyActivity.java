/*
 * Shows one installed theme from the "theme_data" extra: its name, wallpaper preview, like count
 * and icon, and an Apply button. Reading images may need a media permission, which is requested
 * with code 1 when not yet granted. apply marks the theme applied, hands an intent carrying the
 * theme and its list position to ThemeDownloadActivity.sendApply, then closes.
 */
package com.welrovan.theme.store;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.sidebar.SidebarClickListener;
import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeSettings;
import java.io.File;
import model.ThemeData;

/** An installed theme: preview, like, Apply. */
public class ThemeApplyActivity extends AppCompatActivity {
	/**
	 * READ_MEDIA_IMAGES from API 33 on, READ_EXTERNAL_STORAGE below it.
	 */
	public static final String[] PERMISSIONS = {Build.VERSION.SDK_INT >= 33
			? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};

	public static final class Views {
		public TextView likeNumText;
		public ImageView likeIcon;
	}

	public ThemeData themeData;
	public int likeNum;
	public boolean isLiked;
	public final Views binding = new Views();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KKStoreTabHostActivity.initStore(this);
		setContentView(R.layout.theme_apply_activity);
		themeData = (ThemeData) getIntent().getSerializableExtra("theme_data");
		if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
		}
		((TextView) findViewById(R.id.theme_name)).setText(themeData.name);
		if (themeData.wallpaperPath != null) {
			Glide.with(this).load(new File(themeData.wallpaperPath)).into((ImageView) findViewById(R.id.theme_preview));
		}
		binding.likeNumText = findViewById(R.id.like_count);
		binding.likeIcon = findViewById(R.id.like_icon);
		// Installed themes (installedInfo set) read likes under the primary key and count; others
		// use the secondary ones.
		String key = themeData.installedInfo != null ? themeData.primaryKey : themeData.secondaryKey;
		likeNum = ThemeSettings.getThemeLikeNum(this, themeData.installedInfo != null ? themeData.primaryLikeNum : themeData.secondaryLikeNum, key);
		binding.likeNumText.setText(String.valueOf(likeNum));
		binding.likeIcon.setImageResource(ThemeSettings.getThemeIsLike(this, key) ? R.drawable.ic_love_selected : R.drawable.ic_love);
		binding.likeIcon.setOnClickListener(new SidebarClickListener(this, 5));
		findViewById(R.id.apply_button).setOnClickListener(v -> apply());
	}

	/** Tells the launcher and the Mine list to apply this theme; the Mine tabs move their applied mark. */
	void apply() {
		Intent intent = new Intent();
		themeData.isApplied = true;
		intent.putExtra("theme_data", themeData);
		// The caller's list position, 0 when the extra is absent.
		intent.putExtra("position", getIntent().getIntExtra("position", 0));
		ThemeDownloadActivity.sendApply(this, themeData, intent);
		finish();
	}
}
