package favorite;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/** One tile of the favourites card; the add and edit tiles have no component. */
public final class FavoriteAppItem {
    public boolean isAddItem;
    public boolean isEditItem;
    /**
     * Null on the add and edit tiles, so check those flags before launching.
     */
    public ComponentName componentName;
    public Intent intent;
    public CharSequence label;
    public Drawable icon;
}
