/*
 * Robolectric tests for EditInfoActivity, each started with a component, an icon id, a title and
 * an 8 by 8 bitmap. One test feeds a gallery pick and a crop result, sets a title and the drawer
 * option, saves, and checks the _editinfo_action broadcast and the crop file. The other seeds a
 * saved icon and title override, then checks that reset removes both and announces the reset.
 */
package com.welrovan.editlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import androidx.window.embedding.CallbackAdapter;
import app.resource2.CustomIconManager;
import com.welrovan.plauncher.R;
import iconstore.IconOverrideStore;
import java.io.File;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    final ComponentName cn = new ComponentName("com.demo", "com.demo.Main");

    EditInfoActivity start(long id) {
        // Clears the static CustomIconManager instance so each test starts without the one a
        // previous test left behind.
        CustomIconManager.instance = null;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("component_name", cn).putExtra("icon_id", id).putExtra("icon_title", "Demo")
                .putExtra("icon_bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return Robolectric.buildActivity(EditInfoActivity.class, i).setup().get();
    }

    Intent sent() {
        List<Intent> l = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the shadow application recorded, which is the one the activity sent
        // most recently.
        return l.get(l.size() - 1);
    }

    @Test
    public void galleryCropAndTitleAreSavedAndBroadcast() {
        EditInfoActivity a = start(5);
        // Handing a content URI to the activity-result callback stands in for a gallery pick; the
        // activity then starts a crop for result.
        new CallbackAdapter(a).onActivityResult(Uri.parse("content://media/1"));
        ShadowActivity sa = shadowOf(a);
        Intent crop = sa.getNextStartedActivityForResult().intent;
        // Result -1 is RESULT_OK, and the 4 by 4 crop must replace the 8 by 8 launch bitmap, which
        // the width check on the broadcast confirms.
        sa.receiveResult(crop, -1, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        ((EditText) a.findViewById(R.id.edit_title)).setText("Mine");
        a.findViewById(R.id.edit_apply_drawer).performClick();
        a.findViewById(R.id.edit_save).performClick();
        Intent b = sent();
        assertEquals("_editinfo_action", b.getAction());
        assertEquals(5L, b.getLongExtra("icon_id", -1));
        assertEquals("Mine", b.getStringExtra("icon_title"));
        assertEquals(4, ((Bitmap) b.getParcelableExtra("icon_bitmap")).getWidth());
        assertTrue(b.getBooleanExtra("isApplyInDrawer", false));
        assertFalse(b.getBooleanExtra("isReset", true));
        assertTrue(a.isFinishing() && new File(a.cropOutputPath).length() > 0);
    }

    @Test
    public void resetOfDrawerAppDropsSavedIconAndTitle() {
        // Registers the component with the package manager so it counts as an installed app when
        // started with id -1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
        EditInfoActivity a = start(-1);
        String key = CustomIconManager.buildKey("com.demo", "com.demo.Main");
        CustomIconManager.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "com.demo", "com.demo.Main");
        // Seeds both a saved icon file and a title override under the same key, so reset has both
        // to remove.
        IconOverrideStore.get(a).putString("change_icon", key, "Old");
        File saved = CustomIconManager.getIconFile("com.demo", key);
        assertTrue(saved.exists());
        a.findViewById(R.id.edit_reset).performClick();
        assertFalse(saved.exists());
        assertNull(IconOverrideStore.get(a).getString("change_icon", key, null));
        assertTrue(sent().getBooleanExtra("isReset", false));
    }
}
