/*
 * Robolectric test for the floating action menu and the switch: opening the menu shows its added
 * button, checking the switch moves its thumb to 1, and a second tap hides the button.
 */
package com.material.widget;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.os.*;
import android.view.*;
import java.time.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Test public void fabMenuAndSwitch() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingActionMenu menu = new FloatingActionMenu(a, null);
        FloatingActionButton b = new FloatingActionButton(a, null);
        Switch s = new Switch(a, null);
        menu.addView(b);
        a.setContentView(menu);
        a.addContentView(s, new ViewGroup.LayoutParams(100, 50));
        menu.menuButton.performClick();
        s.setChecked(true);
        // Advancing the main looper one second lets the menu and thumb animations finish before
        // their end states are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, b.getVisibility());
        assertEquals(1f, s.thumbPosition, 0f);
        menu.menuButton.performClick();
        // There is no idling after the second tap, so the button must already be gone.
        assertEquals(View.GONE, b.getVisibility());
    }
}
