/*
 * Previews one video wallpaper named by the video_url and video_name extras. If the local copy
 * exists it plays at once and the button offers to set it; otherwise the button offers a download.
 * A receiver for VideoDownloadTask.ACTION_SAVED is registered for download results. The sound
 * checkbox only records the choice in wallpaperSetting. onDestroy unregisters the receiver and
 * cancels any running download.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.app.WallpaperManager;
import android.content.*;
import android.os.Bundle;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.billing.ActionReceiver2;
import app.handlers.SwitchClickListener;
import app.sidebar.SidebarClickListener;
import app.video.VideoDownloadTask;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import java.io.File;

/** Preview of one video wallpaper: download it, then set it (or switch the running one). */
public class VideoPreviewActivity extends AppCompatActivity {
	/** Opens the system preview of the video live wallpaper. */
	public static final class WallpaperSetter {
		public void apply(Context context) {
			// FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity.
			context.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
					.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaperService.class))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	public VideoView videoView;
	public View loadingView;
	public DownloadProgressButton downloadButton;
	/**
	 * Null until a download starts; onDestroy cancels it if set.
	 */
	public VideoDownloadTask downloadTask;
	public Context context;
	/**
	 * videoSource starts out equal to videoPath.
	 */
	public String videoUrl, videoPath, videoName, videoSource;
	/** Play with sound. */
	public boolean wallpaperSetting;
	public final WallpaperSetter wallpaperSetter = new WallpaperSetter();
	public boolean wasPlaying;
	private ActionReceiver2 receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KKStoreTabHostActivity.initStore(this);
		context = this;
		setContentView(R.layout.video_preview_activity);
		videoUrl = getIntent().getStringExtra("video_url");
		videoName = getIntent().getStringExtra("video_name");
		// Example: name "sea" gives <storageRoot>/.ThemePlay/video/sea.mp4.
		videoPath = new File(KKStoreTabHostActivity.storageRoot, ".ThemePlay/video/" + videoName + ".mp4").getPath();
		videoSource = videoPath;
		videoView = findViewById(R.id.video_view);
		loadingView = findViewById(R.id.video_loading);
		downloadButton = findViewById(R.id.video_button);
		downloadButton.setOnClickListener(new SwitchClickListener(this, 7));
		findViewById(R.id.video_close).setOnClickListener(new SidebarClickListener(this, 8));
		((CheckBox) findViewById(R.id.video_sound)).setOnCheckedChangeListener((b, checked) -> wallpaperSetting = checked);
		receiver = new ActionReceiver2(this, 3);
		ContextCompat.registerReceiver(this, receiver, new IntentFilter(VideoDownloadTask.ACTION_SAVED), ContextCompat.RECEIVER_NOT_EXPORTED);
		// Whether the file exists decides both the first label and whether playback starts.
		if (new File(videoPath).exists()) {
			playVideo(videoPath);
			downloadButton.currentText = getString(R.string.set_to_wallpaper);
		} else {
			downloadButton.currentText = getString(R.string.theme_download);
		}
	}

	public void playVideo(String path) {
		videoView.setVideoPath(path);
		// Set before start so looping and muting apply once the player is ready. The preview is
		// always silent whatever the checkbox says, and the loading view hides only at that point.
		videoView.setOnPreparedListener(mp -> {
			mp.setLooping(true);
			mp.setVolume(0f, 0f);
			loadingView.setVisibility(View.INVISIBLE);
		});
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// cancel(true) also lets the running task be interrupted.
		if (downloadTask != null) downloadTask.cancel(true);
		super.onDestroy();
	}
}
