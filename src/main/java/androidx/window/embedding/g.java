package androidx.window.embedding;

import android.app.ActivityManager;
import android.content.Context;
import android.os.ext.SdkExtensions;

import java.util.List;

public abstract class g {
   public static int a() {
      return SdkExtensions.getExtensionVersion(30);
   }

   public static List n(ActivityManager manager) {
      // Null package, pid 0 and max 0 ask for every retained exit record of the caller.
      return manager.getHistoricalProcessExitReasons(null, 0, 0);
   }

   public static void p(Context context) {
      context.createWindowContext(2038, null);
   }
}
