package e4;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A resolved activity, as far as its icon goes.
 */
public interface ResolvedIcon {
    /**
     * In this package's implementations, the drawable is loaded on each call, not when resolving.
     */
    Drawable loadIcon(Context context);
}
