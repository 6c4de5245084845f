/*
 * Creates toasts through Toast.makeText and, only on API 25, uses reflection to swap the internal
 * TN object's mHandler for an IconLoadHandler wrapping the original handler. makeText(context,
 * duration, text) and makeToast take the same arguments and behave the same.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

import app.icons2.IconLoadHandler;

/** Toasts that survive a closed window on API 25, where showing one can throw BadTokenException. */
public final class ToastMaker {

    public static Toast makeText(Context context, int resId, int duration) {
        return guard(Toast.makeText(context, resId, duration));
    }

    public static Toast makeText(Context context, int duration, String text) {
        return guard(Toast.makeText(context, text, duration));
    }

    public static Toast makeToast(Context context, int duration, String text) {
        return guard(Toast.makeText(context, text, duration));
    }

    private static Toast guard(Toast toast) {
        if (Build.VERSION.SDK_INT == 25) {
            try {
                // These are private framework fields; if either is missing or inaccessible, the
                // exception is swallowed and the toast is returned unchanged.
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                Object tn = tnField.get(toast);
                Field handlerField = tn.getClass().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                handlerField.set(tn, new IconLoadHandler(0, (Handler) handlerField.get(tn)));
            } catch (Exception ignored) {
            }
        }
        return toast;
    }
}
