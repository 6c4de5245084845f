/*
 * Uses reflection to find private InputMethodManager fields by name, and nulls each one that holds
 * a view belonging to the given activity. After that the manager no longer refers to the activity.
 */
package cleanup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/** Drops the input method manager's references to a destroyed activity's views, which would leak it. */
public final class ContextCleaner {
    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};

    public static void release(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Views of other contexts are left alone. If a field is missing or access is
                // refused, the catch swallows it, and the loop moves on to the next name.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
