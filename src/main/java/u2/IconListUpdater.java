package u2;

import android.view.View;

import com.welrovan.editlib.ChangeIconSelectActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * UI-thread end of loading an icon pack: hides the progress and shows the rows, or the empty state
 * when loading failed or found nothing.
 */
public final class IconListUpdater implements Runnable {
    private final ChangeIconSelectActivity activity;
    private final ArrayList<ArrayList<String>> rows;
    private final boolean loaded;

    public IconListUpdater(ChangeIconSelectActivity activity, ArrayList<ArrayList<String>> rows, boolean loaded) {
        this.activity = activity;
        this.rows = rows;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        // Progress is hidden whether or not loading succeeded.
        activity.progressView.setVisibility(View.GONE);
        if (loaded) {
            // The ["image"] row is the pack's icon for the edited app, looked up by its drawable name.
            Iterator<ArrayList<String>> it = rows.iterator();
            // The iterator allows rows to be removed during the loop without
            // ConcurrentModificationException.
            while (it.hasNext()) {
                ArrayList<String> row = it.next();
                if (row.size() == 1 && "image".equals(row.get(0))) {
                    String name = activity.iconPackLoader.iconMap.get(activity.selectedComponent.toString());
                    int id = activity.iconPackResources.getIdentifier(name, "drawable", activity.iconPackName);
                    // getIdentifier returns 0 when the pack has no such drawable. The row is then
                    // dropped rather than shown blank.
                    if (id > 0) {
                        // The resource id, as decimal text, replaces "image" in the row.
                        row.set(0, "" + id);
                    } else {
                        it.remove();
                    }
                }
            }
            activity.helper.setRows(rows);
        }
        // The empty state shows after a failed load, or when no rows are left, including when the
        // image row was dropped.
        activity.emptyView.setVisibility(loaded && !rows.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
