/*
 * Draws a folder as a translucent white disc the size of an app icon. Up to four item icons sit in
 * a 2x2 grid over it, and the title goes below. Everything is computed in onDraw from the
 * FolderInfo kept as the view's tag. placeFolderIcon writes the target cell into the info and
 * moves the view into the target layout.
 */
package com.p.launcher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.p.launcher.CellLayout;
import com.p.launcher.FolderInfo;
import com.p.launcher.ShortcutInfo;
import com.p.launcher.Workspace;
import com.welrovan.plauncher.R;

/** A folder on the desktop: a disc showing the icons of its first items. */
public class FolderIcon extends View {
    /**
     * Cap on previewed items; item i goes to column i % 2, row i / 2.
     */
    public static int NUM_ITEMS_IN_PREVIEW = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FolderIcon(Context context, FolderInfo info) {
        super(context);
        setTag(info);
        setContentDescription(info.title);
    }

    /** Puts the folder at cellXY of the layout, adding it there if it is not yet a child. */
    public static void placeFolderIcon(CellLayout layout, FolderInfo info, Workspace workspace, FolderIcon icon,
            int[] cellXY) {
        info.cellX = cellXY[0];
        info.cellY = cellXY[1];
        if (icon.getParent() != layout) {
            // A view can have only one parent, so it is detached first; the cast requires the old
            // parent to be a CellLayout.
            if (icon.getParent() != null) ((CellLayout) icon.getParent()).removeView(icon);
            layout.addView(icon);
        }
        // Called even when the view did not move, so the new cellX and cellY take effect.
        layout.requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // Centres the icon-sized square horizontally; it starts at y 0.
        int left = (getWidth() - size) / 2;
        mPaint.setColor(0x66FFFFFF);
        // The circle is inscribed in that square, with radius size / 2.
        canvas.drawCircle(getWidth() / 2f, size / 2f, size / 2f, mPaint);
        // Preview items in a 2x2 grid
        int half = size / 2;
        FolderInfo info = (FolderInfo) getTag();
        for (int i = 0; i < Math.min(NUM_ITEMS_IN_PREVIEW, info.contents.size()); i++) {
            ShortcutInfo item = info.contents.get(i);
            // An item without a bitmap leaves its slot empty, and later items keep their own
            // slots.
            if (item.iconBitmap == null) continue;
            // Example with size 96, so half is 48: item 3 goes to x = left + 48 and y = 48, drawn
            // 4px inside its cell, 40x40.
            int x = left + (i % 2) * half;
            int y = (i / 2) * half;
            canvas.drawBitmap(item.iconBitmap, null, new Rect(x + 4, y + 4, x + half - 4, y + half - 4), null);
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 4f);
        // Baseline at size + size / 3, below the disc; for size 96 that is 128, with a text size
        // of 24.
        if (info.title != null) canvas.drawText(info.title.toString(), getWidth() / 2f, size + size / 3f, mPaint);
    }
}
