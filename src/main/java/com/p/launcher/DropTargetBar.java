/*
 * Builds three equal-width text targets: remove, uninstall and edit. Each calls the Launcher,
 * which the context must be, with the ShortcutInfo stored by show(). A click runs its action and
 * then hides the bar. Showing and hiding change only alpha, which starts at 0.
 */
package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/** Targets shown over the desktop for a long-pressed icon: remove it, uninstall its app, or edit it. */
public class DropTargetBar extends LinearLayout {
    private ShortcutInfo mInfo;

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lambdas read mInfo at click time, so they act on the item from the latest show().
        // Before any show() the field is null.
        addTarget(R.string.remove_drop_target_label, () -> ((Launcher) getContext()).removeItem(mInfo));
        addTarget(R.string.uninstall_drop_target_label, () -> ((Launcher) getContext()).startUninstall(mInfo));
        addTarget(R.string.edit_drop_target_label, () -> ((Launcher) getContext()).startEdit(mInfo, mInfo.id));
        setAlpha(0f);
    }

    private void addTarget(int label, Runnable action) {
        TextView target = new TextView(getContext());
        target.setText(label);
        target.setGravity(Gravity.CENTER);
        target.setTextColor(0xFFFFFFFF);
        target.setOnClickListener(v -> {
            action.run();
            setTargetsVisible(false);
        });
        // Width 0, MATCH_PARENT height (-1) and weight 1 split the bar into equal thirds.
        addView(target, new LayoutParams(0, -1, 1));
    }

    void show(ShortcutInfo info) {
        mInfo = info;
        setTargetsVisible(true);
    }

    private void setTargetsVisible(boolean visible) {
        // Only the alpha changes, so the targets stay laid out. bringToFront keeps the bar above
        // its siblings.
        setAlpha(visible ? 1f : 0f);
        bringToFront();
        post(new Launcher$37(this, 2));
    }
}
