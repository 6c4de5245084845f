/*
 * A Robolectric test of the icon picker that uses the app's own package as the icon pack. It first
 * waits for the real load to hide the progress view. It then swaps in a fake IconPackLoader and
 * runs UiDispatchTask directly to rebuild the list. Finally it lays out the RecyclerView and taps
 * an icon to check the returned result.
 */
package com.welrovan.editlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import app.icons.UiDispatchTask;
import com.welrovan.plauncher.R;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ChangeIconSelectActivityTest {
    @Test
    public void packIconsShowInRowsAndATapReturnsOne() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ComponentName cn = new ComponentName("com.demo", "com.demo.Main");
        Intent i = new Intent(ctx, ChangeIconSelectActivity.class)
                .putExtra("icon_pack", ctx.getPackageName()).putExtra("component_name", cn);
        ChangeIconSelectActivity a = Robolectric.buildActivity(ChangeIconSelectActivity.class, i).setup().get();
        // The real load finds no appfilter; then a pack of the app's drawables.
        for (int n = 0; n < 500 && a.progressView.getVisibility() == View.VISIBLE; n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The fake maps the test component to ic_edit_close. Its names hold a <> header entry, two
        // drawables that exist, one name with no drawable, and a repeated name.
        a.iconPackLoader = new IconPackLoader() {
            @Override
            public void init(Context c, String pkg) {
            }

            @Override
            public void load() {
                iconMap.put(cn.toString(), "ic_edit_close");
                iconNames.addAll(Arrays.asList("<>Basics", "ic_edit_close", "bg_icon_cell", "no_such_icon", "bg_icon_cell"));
            }
        };
        // Running the task on the test thread and then idling delivers the fake loader's result to
        // the activity.
        new UiDispatchTask(10, a, new ArrayList<ArrayList<String>>()).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The mapped icon, the header, one row of the two known icons.
        assertEquals(3, a.helper.getItemCount());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        RecyclerView list = a.findViewById(R.id.icon_list);
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind view holders;
        // otherwise findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(2).itemView;
        // The row holds only two icons, so its third cell stays invisible rather than removed.
        assertEquals(View.INVISIBLE, row.getChildAt(2).getVisibility());
        row.getChildAt(1).performClick();
        // A result code of -1 is Activity.RESULT_OK, and the result carries the tapped icon as a
        // bitmap.
        assertEquals(-1, shadowOf(a).getResultCode());
        assertNotNull(shadowOf(a).getResultIntent().getParcelableExtra("icon_bitmap"));
    }
}
