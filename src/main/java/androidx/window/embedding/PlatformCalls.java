/*
 * Thin wrappers over platform calls that need API level 30, kept together so callers can check the
 * SDK level before reaching them.
 */
package androidx.window.embedding;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowManager;

import java.util.List;

public abstract class PlatformCalls {
   public static int sdkExtensionVersion() {
      return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
   }

   public static List historicalExitReasons(ActivityManager manager) {
      // A null package, pid 0 and limit 0 ask for every recorded exit of this app's own processes.
      return manager.getHistoricalProcessExitReasons(null, 0, 0);
   }

   public static void createOverlayWindowContext(Context context) {
      context.createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null);
   }
}
