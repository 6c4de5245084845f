/*
 * A libGDX wallpaper renderer. create loads the background image if its file exists. render clears
 * to a darkened variant colour, stretches the image over the screen and draws three wave bands on
 * top. dispose frees the GL objects.
 */
package xperia;

import android.content.Context;
import background.WallpaperBackground;
import com.badlogic.gdx.*;
import com.badlogic.gdx.graphics.*;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import java.io.File;

/** Background (or the variant's colour) with three translucent waves moving across the bottom. */
public class XperiaWallpaperApp extends ApplicationAdapter {
	final Context context;
	final WallpaperBackground background;
	final Color color;
	SpriteBatch batch;
	ShapeRenderer shapes;
	Texture texture;
	float time;

	public XperiaWallpaperApp(Context context, WallpaperBackground background) {
		this.context = context;
		this.background = background;
		// variant "5" blue, "2" green, "3" violet
		color = "2".equals(background.variant) ? new Color(0.1f, 0.6f, 0.35f, 1)
				: "3".equals(background.variant) ? new Color(0.45f, 0.2f, 0.65f, 1) : new Color(0.1f, 0.35f, 0.75f, 1);
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		shapes = new ShapeRenderer();
		// Without the file the texture stays null, and only the clear colour shows behind the
		// waves.
		if (new File(background.path).isFile()) texture = new Texture(Gdx.files.absolute(background.path));
	}

	@Override
	public void render() {
		time += Gdx.graphics.getDeltaTime();
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		// Clears to 40 % of the variant colour, e.g. blue 0.1, 0.35, 0.75 becomes 0.04, 0.14, 0.3.
		Gdx.gl.glClearColor(color.r * 0.4f, color.g * 0.4f, color.b * 0.4f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (texture != null) {
			batch.begin();
			batch.draw(texture, 0, 0, w, h);
			batch.end();
		}
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		for (int k = 0; k < 3; k++) {
			shapes.setColor(color.r, color.g, color.b, 0.35f);
			// Each band is about 60 columns; step + 1 overlaps neighbours by a pixel so no gaps
			// show.
			float step = w / 60f;
			for (float x = 0; x < w; x += step) {
				// Band k sits at 25, 20 or 15 % of the height and swings by 4 %. It spans 1, 1.5
				// or 2 sine periods across the width and moves at 0.8, 1.1 or 1.4 radians per
				// second.
				float y = h * (0.25f - 0.05f * k) + h * 0.04f * (float) Math.sin(x / w * 6.28f * (1 + k * 0.5f) + time * (0.8f + 0.3f * k));
				shapes.rect(x, 0, step + 1, y);
			}
		}
		shapes.end();
	}

	@Override
	public void dispose() {
		batch.dispose();
		shapes.dispose();
		if (texture != null) texture.dispose();
	}
}
