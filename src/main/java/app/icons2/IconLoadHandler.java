/*
 * Dispatches messages by a type fixed at construction. Types 0 to 2 forward each message to a
 * wrapped Handler and ignore BadTokenException. Type 3, set by the activity constructor, loads an
 * app item's icon and label through the activity's package manager. It then posts a refresh task
 * to the activity's handler.
 */
package app.icons2;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.bumptech.glide.CleanerRefreshTask;
import com.welrovan.sidebar.AppItem;
import com.welrovan.sidebar.CleanerActivity;

public final class IconLoadHandler extends Handler {

    public final Object target;
    public final int type;

    public IconLoadHandler(CleanerActivity activity, Looper looper) {
        super(looper);
        this.type = 3;
        this.target = activity;
    }

    /**
     * Uses the default Handler constructor, so it binds to the calling thread's looper. Any type
     * other than 0 to 2 falls to the activity branch, where the cast of a Handler target to
     * CleanerActivity would fail.
     */
    public IconLoadHandler(int i, Handler handler) {
        this.type = i;
        this.target = handler;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (type) {
            case 0:
                try {
                    ((Handler) target).handleMessage(msg);
                } catch (WindowManager.BadTokenException ignored) {
                }
                break;
            case 1:
                try {

                    ((Handler) target).handleMessage(msg);
                } catch (WindowManager.BadTokenException ignored) {
                }
                break;
            case 2:
                try {
                    ((Handler) target).handleMessage(msg);
                } catch (WindowManager.BadTokenException ignored) {
                }
                break;
            default:
                // Fill in the item's icon and label, then notify the activity's handler
                super.handleMessage(msg);
                // The message's obj must be an AppItem with a non-null resolveInfo, or this branch
                // throws.
                AppItem item = (AppItem) msg.obj;
                ResolveInfo resolveInfo = item.resolveInfo;
                CleanerActivity activity = (CleanerActivity) target;
                item.icon = resolveInfo.loadIcon(activity.getPackageManager());
                item.label = item.resolveInfo.loadLabel(activity.getPackageManager()).toString();
                CleanerActivity.getHandler(activity).post(new CleanerRefreshTask(this, 1));
        }
    }
}
