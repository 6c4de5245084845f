/*
 * Renders a libGDX live-wallpaper frame: the background texture stretched to the screen, expanding
 * white rings for each touch, then the mask texture over them. Both texture paths are read from
 * multi-process shared preferences at construction. Setting changed makes the next render dispose
 * and reload both textures on the GL thread. Ripples are {x, y, age} arrays that render advances
 * and prunes each frame.
 */
package app.ripple;

import android.content.*;
import app.billing.ActionReceiver;
import com.badlogic.gdx.*;
import com.badlogic.gdx.graphics.*;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import java.io.File;
import java.util.*;

/** Wave wallpaper: the saved background, rings spreading from each touch, the mask on top. */
public class WallpaperApp extends ApplicationAdapter {
	static final float RIPPLE_SECONDS = 1.5f;
	public ActionReceiver receiver;
	public final Context context;
	/** Set by the receiver: reload background and mask on the next frame. */
	public boolean changed;
	public String backgroundPath, maskPath;
	final int baseScale;
	/**
	 * Each entry is {x, y, age in seconds}; y is already flipped to the bottom-left origin the
	 * renderers draw in.
	 */
	final ArrayList<float[]> ripples = new ArrayList<>();
	SpriteBatch batch;
	ShapeRenderer shapes;
	Texture background, mask;

	public WallpaperApp(Context context, int baseScale) {
		this.context = context;
		this.baseScale = baseScale;
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
		backgroundPath = prefs.getString("water_ripple_wallpaper_background_path", "");
		maskPath = prefs.getString("water_ripple_wallpaper_mask_path", "");
	}

	/**
	 * Returns null for a null path or one that is not an existing file, so callers draw nothing
	 * instead of failing.
	 */
	static Texture load(String path) {
		return path == null || !new File(path).isFile() ? null : new Texture(Gdx.files.absolute(path));
	}

	void reload() {
		if (background != null) background.dispose();
		if (mask != null) mask.dispose();
		background = load(backgroundPath);
		mask = load(maskPath);
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		shapes = new ShapeRenderer();
		reload();
	}

	@Override
	public void render() {
		if (changed) {
			changed = false;
			reload();
		}
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		// Input y counts from the top, so h - y converts it for drawing.
		if (Gdx.input.justTouched()) ripples.add(new float[]{Gdx.input.getX(), h - Gdx.input.getY(), 0});
		Gdx.gl.glClearColor(0.05f, 0.25f, 0.4f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		if (background != null) batch.draw(background, 0, 0, w, h);
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapes.begin(ShapeRenderer.ShapeType.Line);
		for (Iterator<float[]> it = ripples.iterator(); it.hasNext(); ) {
			float[] r = it.next();
			r[2] += Gdx.graphics.getDeltaTime();
			if (r[2] > RIPPLE_SECONDS) {
				it.remove();
				continue;
			}
			// Alpha fades linearly from 1 to 0 over RIPPLE_SECONDS; at age 0.75 s it is 0.5.
			shapes.setColor(1, 1, 1, 1 - r[2] / RIPPLE_SECONDS);
			// 3 * baseScale concentric circles one pixel apart form a thick ring whose radius
			// grows 250 * baseScale px per second, e.g. 375 px at 1.5 s with baseScale 1.
			for (int i = 0; i < 3 * baseScale; i++) shapes.circle(r[0], r[1], r[2] * 250 * baseScale + i);
		}
		shapes.end();
		batch.begin();
		if (mask != null) batch.draw(mask, 0, 0, w, h);
		batch.end();
	}

	@Override
	public void dispose() {
		batch.dispose();
		shapes.dispose();
		if (background != null) background.dispose();
		if (mask != null) mask.dispose();
	}
}
