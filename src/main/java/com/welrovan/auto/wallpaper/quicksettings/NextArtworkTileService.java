/*
 * Quick settings tile whose state follows MuzeiWallpaperService.isActive each time the tile starts
 * listening. A click asks SourceManager for the next artwork while the wallpaper is active, and
 * otherwise runs ActionRunnable with code 12.
 */
package com.welrovan.auto.wallpaper.quicksettings;

import android.service.quicksettings.*;
import app.background.ActionRunnable;
import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.sources.SourceManager;

/** Quick settings tile: next artwork while the wallpaper is active, else open its preview. */
public class NextArtworkTileService extends TileService {
	@Override
	public void onStartListening() {
		Tile tile = getQsTile();
		// getQsTile can return null, and then nothing is updated.
		if (tile == null) return;
		tile.setState(MuzeiWallpaperService.isActive(this) ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
		tile.updateTile();
	}

	@Override
	public void onClick() {
		if (MuzeiWallpaperService.isActive(this)) {
			SourceManager.sendAction(this, SourceManager.ACTION_NEXT);
		} else {
			new ActionRunnable(this, 12).run();
		}
	}
}
