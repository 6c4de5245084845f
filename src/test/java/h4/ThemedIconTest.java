/*
 * Robolectric tests for themed icon building and for hue ordering. Each icon test fills an
 * IconInfo with the theme style and a main-looper handler, registers one launcher activity and
 * runs IconBuilderTask synchronously through the legacy provider. It then idles the main looper,
 * so the icon posted through the handler lands on the ImageView. The result is checked pixel by
 * pixel, which needs NATIVE graphics.
 */
package h4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.widget.ImageView;
import app.icons.IconBuilderTask;
import com.liblauncher.compat.ComponentKey;
import e4.IconProvider;
import g3.IconIndexComparator;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import s4.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemedIconTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    // A themed IconInfo for one installed app
    private IconInfo themed() {
        IconInfo info = new IconInfo();
        info.context = ctx;
        info.style = "theme";
        // The task posts its result through this handler, so the main looper must be idled before
        // the view is read.
        info.handler = new Handler(Looper.getMainLooper());
        return info;
    }

    // Builds the app's icon through the legacy provider and returns the view it is posted to
    private ImageView build(IconInfo info) {
        ComponentName cn = new ComponentName("com.demo", "com.demo.Main");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(cn, new IntentFilter(Intent.ACTION_MAIN));
        // The flag is set before the run and reset after it, with the instance cleared each time,
        // so this build uses the legacy provider and later tests get the default one.
        FeatureFlags.useLegacyProvider = true;
        IconProvider.instance = null;
        ImageView view = new ImageView(ctx);
        new IconBuilderTask(info, new ComponentKey(cn, android.os.Process.myUserHandle()), new IconResult(), view, 1).run();
        FeatureFlags.useLegacyProvider = false;
        IconProvider.instance = null;
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void themedIconIsMaskedAndPostedToTheView() {
        IconInfo info = themed();
        // The mask cuts away the left half.
        Bitmap mask = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // The default Paint is opaque black and fills x from 0 to 24 of the 48.
        new Canvas(mask).drawRect(0, 0, 24, 48, new Paint());
        info.mask = new BitmapDrawable(ctx.getResources(), mask);
        Bitmap out = ((BitmapDrawable) build(info).getDrawable()).getBitmap();
        int mid = out.getHeight() / 2;
        // Samples at one eighth of the width, inside the masked half, and at three quarters,
        // outside it. For a 48-wide icon that is x 6 and x 36.
        assertEquals(0, Color.alpha(out.getPixel(out.getWidth() / 8, mid)));
        assertNotEquals(0, Color.alpha(out.getPixel(out.getWidth() * 3 / 4, mid)));
    }

    @Test // backs that name no hue, white or black, and no overlay: the icon still arrives
    public void iconWithoutMatchingBackIsStillPosted() {
        IconInfo info = themed();
        info.backs = new HashMap<>();
        // The only back has a key that names no hue, no white and no black.
        info.backs.put("iconback_other", new BitmapDrawable(ctx.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertNotNull(build(info).getDrawable());
    }

    @Test
    public void hueKeysAreOrderedRoundTheColourWheel() {
        List<Integer> keys = new ArrayList<>(Arrays.asList(0, 60, 120, 180, 240, 320));
        // Keys sort by their distance round the wheel from 350: 0 is 10 away, 320 is 30, 60 is 70,
        // 240 is 110, 120 is 130 and 180 is 170.
        keys.sort(new IconIndexComparator(350, 1));
        assertEquals(Arrays.asList(0, 320, 60, 240, 120, 180), keys);
    }
}
