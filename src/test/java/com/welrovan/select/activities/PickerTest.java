/*
 * Robolectric tests for the app chooser and the multi-select app screen; they drive list rows and
 * buttons and then read the result each activity sets. Before every test three launcher apps are
 * registered with the shadow package manager, so both screens list the same apps. The chooser is
 * started the way a caller would start it, from a plain host activity, and the intent the host
 * recorded is then used to build it.
 */
package com.welrovan.select.activities;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.widget.*;
import com.liblauncher.compat.*;
import com.welrovan.plauncher.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    static ComponentName app(String p) {
        return new ComponentName(p, p + ".Main");
    }

    /**
     * Each package gets a ResolveInfo whose activity class comes from app(), so results can be
     * compared against app(pkg).
     */
    @Before public void install() {
        for (String pkg : new String[]{"a.cam", "b.mail", "c.maps"}) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = app(pkg).getClassName();
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
    }

    ChoseAppsActivity chooser(int limit) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a.cam is passed as already chosen, 3003 is the request code and the last argument is the
        // selection limit.
        ChoseAppsActivity.startForResult(host, new ArrayList<>(List.of(new ComponentKey(app("a.cam"), android.os.Process.myUserHandle()))),
                app("b.mail").flattenToString(), "Select favorites", 3003, limit);
        return Robolectric.buildActivity(ChoseAppsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test public void favouritesChooserReturnsChoice() {
        ChoseAppsActivity a = chooser(9);
        ListView list = a.findViewById(R.id.select_list);
        // With a.cam preselected, row 0 must start checked, and the assertions require that only
        // two of the three installed apps are listed.
        assertEquals(2, list.getCount());
        assertTrue(list.isItemChecked(0));
        list.performItemClick(null, 1, 1);
        a.findViewById(R.id.select_ok).performClick();
        // -1 is RESULT_OK. The returned keys are expected as a.cam then c.maps, so c.maps, the
        // clicked row 1, sits at index 1.
        assertEquals(-1, shadowOf(a).getResultCode());
        List<ComponentKey> keys = shadowOf(a).getResultIntent().getParcelableArrayListExtra("intent_key_apps");
        assertEquals(app("c.maps"), keys.get(1).componentName);
    }

    @Test public void chooserKeepsLimitAndCancels() {
        ChoseAppsActivity a = chooser(1);
        ListView list = a.findViewById(R.id.select_list);
        // With a limit of 1 and a.cam already ticked, the click on row 1 must be refused.
        list.performItemClick(null, 1, 1);
        assertFalse(list.isItemChecked(1));
        a.findViewById(R.id.select_cancel).performClick();
        // 0 is RESULT_CANCELED.
        assertEquals(0, shadowOf(a).getResultCode());
    }

    @Test public void multiSelectReturnsCheckedApps() throws Exception {
        SelectAppsActivity a = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        // Polls up to 250 times at 20 ms, about 5 s, and idles the main looper on each pass so
        // that posted work can set canConfirm.
        for (int i = 0; i < 250 && !a.canConfirm; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ((ListView) a.findViewById(R.id.select_list)).performItemClick(null, 2, 2);
        a.findViewById(R.id.select_ok).performClick();
        // The assertion requires that row 2 is c.maps and that nothing else is returned.
        assertEquals(List.of(app("c.maps")), shadowOf(a).getResultIntent().getSerializableExtra("extra_selected"));
    }
}
