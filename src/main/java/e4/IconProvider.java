package e4;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

/**
 * Finds the activity an intent starts and its icon. One shared instance, created under lock.
 */
public abstract class IconProvider {
    /**
     * Guards creation of instance. Read and assign instance only while holding it.
     */
    public static final Object lock = new Object();
    public static IconProvider instance;

    public final Context context;

    protected IconProvider(Context context) {
        this.context = context;
    }

    /** Null when nothing resolves the intent for that user. */
    public abstract ResolvedIcon resolve(Intent intent, UserHandle user);
}
