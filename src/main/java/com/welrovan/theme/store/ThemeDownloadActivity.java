/*
 * Shows an online theme from the "theme_data" extra with its likes, and drives a DownLoadButton
 * through the DownloadCallback methods. The button uses three states: 0 needs download (also after
 * a failure), 1 downloading with a percent, and 2 downloaded. applyTheme shows a progress dialog
 * and sends the apply broadcasts through sendApply, which ThemeApplyActivity also uses. A receiver
 * for the package's apply-finish action is registered in onCreate and released, with the dialog,
 * in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.billing.ActionReceiver;
import app.click.ActionClickHandler;
import app.store.DownloadCallback;
import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeSettings;
import model.ThemeData;

/** An online theme: preview, like, and the Get/Apply button. */
public class ThemeDownloadActivity extends AppCompatActivity implements DownloadCallback {
	public static final class Views {
		public TextView likeCount;
		public ImageView likeIcon;
		public DownLoadButton downloadButton;
	}

	public ThemeData themeData;
	/** Unlocked by no path in this app: prime-only themes need prime. */
	public boolean unlocked;
	public final Views binding = new Views();
	/**
	 * Another name for binding, not a second holder.
	 */
	public final Views downloadPanel = binding;
	public Dialog progressDialog;
	public int likeNum;
	public boolean isLiked;
	private ActionReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KKStoreTabHostActivity.initStore(this);
		setContentView(R.layout.theme_download_activity);
		themeData = (ThemeData) getIntent().getSerializableExtra("theme_data");
		((TextView) findViewById(R.id.theme_name)).setText(themeData.name);
		Glide.with(this).load(themeData.wallpaperPath).into((ImageView) findViewById(R.id.theme_preview));
		binding.likeCount = findViewById(R.id.like_count);
		binding.likeIcon = findViewById(R.id.like_icon);
		binding.downloadButton = findViewById(R.id.download_button);
		// Likes here are keyed by theme name, unlike ThemeApplyActivity, which uses the primary or
		// secondary key.
		likeNum = ThemeSettings.getThemeLikeNum(this, themeData.likeNum, themeData.name);
		isLiked = ThemeSettings.getThemeIsLike(this, themeData.name);
		binding.likeCount.setText(String.valueOf(likeNum));
		binding.likeIcon.setImageResource(isLiked ? R.drawable.ic_love_selected : R.drawable.ic_love);
		binding.likeIcon.setOnClickListener(new ActionClickHandler(this, 6));
		binding.downloadButton.callback = this;
		binding.downloadButton.setState(themeData.needDownload ? 0 : 2, 0);
		receiver = new ActionReceiver(this, 8);
		ContextCompat.registerReceiver(this, receiver, new IntentFilter(getPackageName() + "_THEME_APPLY_FINISH_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/** Asks the launcher to apply the downloaded theme; the finish broadcast closes the dialog. */
	public void applyTheme() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.theme_applying));
		dialog.show();
		// Kept so onDestroy can dismiss it if the activity closes before the dialog does.
		progressDialog = dialog;
		sendApply(this, themeData, new Intent());
	}

	/** Sends the My themes mark, then the launcher's apply with the theme's extras added to {@code apply}. */
	static void sendApply(Context context, ThemeData theme, Intent apply) {
		// Mutates the passed intent and limits it to this package; the intent from
		// ThemeApplyActivity keeps its theme_data and position extras.
		apply.setAction(context.getPackageName() + ".ACTION_APPLY_THEME").setPackage(context.getPackageName());
		apply.putExtra("EXTRA_THEME_PKG", theme.packageName);
		apply.putExtra("EXTRA_THEME_NAME", theme.name);
		// The file name equals the theme name, since downloads are stored under that name.
		apply.putExtra("EXTRA_THEME_FILE_NAME", theme.name);
		// the mark first: its receiver stores the raw name, which the launcher's apply then replaces
		context.sendBroadcast(new Intent("action_download_and_apply_theme").setPackage(context.getPackageName())
				.putExtra("extra_theme_package_name", theme.packageName));
		context.sendBroadcast(apply);
	}

	@Override
	public void onProgress(int percent) {
		binding.downloadButton.setState(1, percent);
	}

	@Override
	public void onDownloaded() {
		themeData.needDownload = false;
		binding.downloadButton.setState(2, 100);
	}

	@Override
	public void onFailed() {
		binding.downloadButton.setState(0, 0);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		if (progressDialog != null) progressDialog.dismiss();
		super.onDestroy();
	}
}
