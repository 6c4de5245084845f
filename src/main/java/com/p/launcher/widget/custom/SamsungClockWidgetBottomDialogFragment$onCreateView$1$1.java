package com.p.launcher.widget.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Spacing of the style list: wider outer margins on the first and last item. */
public final class SamsungClockWidgetBottomDialogFragment$onCreateView$1$1 extends RecyclerView.ItemDecoration {
    private final ArrayList<?> mItems;

    public SamsungClockWidgetBottomDialogFragment$onCreateView$1$1(ArrayList<?> items) {
        mItems = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets 8 dp, so neighbours sit 16 dp apart, and 16 dp is kept at both ends. At
        // density 3 that is 24 px per side and 48 px at the ends.
        int space = Math.round(8 * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? space * 2 : space;
        // mItems must be the list the adapter shows, or the last-item check lands on the wrong
        // position.
        outRect.right = position == mItems.size() - 1 ? space * 2 : space;
    }
}
