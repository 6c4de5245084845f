/*
 * Plays a chosen video in a loop as the live wallpaper. The surface callbacks own one MediaPlayer:
 * it is built when the surface appears, paused and resumed as visibility changes, and released
 * when the surface goes away.
 */
package app.livewallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

/** Loops the chosen video on the wallpaper surface; paused while hidden. */
public class VideoEngine extends WallpaperService.Engine {
	public MediaPlayer mediaPlayer;
	public final VideoWallpaperService service;

	public VideoEngine(VideoWallpaperService service) {
		// A WallpaperService.Engine is an inner class, so it is built against the owning service
		// instance.
		service.super();
		this.service = service;
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		// The path is read through a separate preference file in multi-process mode, so a value
		// written by another process is seen. With no path, nothing plays and the player stays
		// null.
		String path = service.context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS).getString("video_path", null);
		if (path == null) return;
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setSurface(holder.getSurface());
			mediaPlayer.setDataSource(path);
			// Sound turned on plays at half volume; otherwise playback is muted.
			float volume = PreferenceManager.getDefaultSharedPreferences(service.context).getBoolean("wallpaper_has_voice", false) ? 0.5f : 0f;
			mediaPlayer.setVolume(volume, volume);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			// If setup fails, the player stays set but may be unprepared; later start or pause
			// calls then throw IllegalStateException, which is caught below.
			e.printStackTrace();
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// No player means no path was set or the surface is gone.
		if (mediaPlayer == null) return;
		try {
			if (visible) mediaPlayer.start();
			else mediaPlayer.pause();
		} catch (IllegalStateException ignored) {
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		// Releasing first and clearing the field makes later visibility changes do nothing.
		if (mediaPlayer != null) mediaPlayer.release();
		mediaPlayer = null;
		super.onSurfaceDestroyed(holder);
	}
}
