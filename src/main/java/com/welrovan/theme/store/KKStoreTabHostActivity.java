/*
 * Opens a store menu of four buttons. Each button starts the screen class at its index in pages,
 * labelled with the title at the same index. initStore() fills two static fields shared by store
 * screens. primeUser is true if either the purchase flag or the subscription flag is set.
 * storageRoot is the external files directory, or the internal files directory when the external
 * one is unavailable.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.os.Bundle;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

/** Store entry: themes, wallpapers and my items. */
public class KKStoreTabHostActivity extends AppCompatActivity {
	public static boolean primeUser;
	/** Root of the store's files (.ThemePlay/…). */
	public static String storageRoot;

	/** Called by every store screen's onCreate. */
	public static void initStore(Context ctx) {
		primeUser = LauncherPrefs.getBooleanCustomDefault(ctx, "is_purchased", false)
				|| LauncherPrefs.getBooleanCustomDefault(ctx, "is_sub_user", false);
		java.io.File root = ctx.getExternalFilesDir(null);
		storageRoot = (root != null ? root : ctx.getFilesDir()).getPath();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before anything reads primeUser or storageRoot, which stay false and null until
		// then.
		initStore(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// titles and pages are parallel arrays and the loop runs over pages.length, so their order
		// and lengths must stay in step.
		int[] titles = {R.string.store_tab_themes, R.string.store_tab_latest, R.string.store_tab_wallpapers, R.string.store_tab_mine};
		Class[] pages = {NewThemeTabActivity.class, ThemeTabActivity.class, WallpaperTabActivity.class, MineTabActivity.class};
		for (int i = 0; i < pages.length; i++) {
			Button b = new Button(this);
			b.setText(titles[i]);
			Class page = pages[i];
			// page is a per-iteration local, so each lambda captures its own class.
			b.setOnClickListener(v -> startActivity(new Intent(this, page)));
			root.addView(b);
		}
		setContentView(root);
	}
}
