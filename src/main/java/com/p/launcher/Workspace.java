/*
 * Holds each desktop screen as a child CellLayout, with mScreenIds kept parallel to the children
 * so that index i in both is the same screen. Only the page at mCurrentPage is visible; the rest
 * are GONE. Item views are tagged with their ItemInfo when added, and lookups and removals walk
 * every page's children through those tags. Horizontal drags past the touch slop are taken from
 * the children and become page changes on release.
 */
package com.p.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.p.launcher.folder.FolderIcon;

import java.util.ArrayList;
import java.util.HashSet;

/** The desktop: one CellLayout per screen id, one shown at a time, swiped sideways. */
public class Workspace extends FrameLayout {
    /**
     * Sorted ascending, in the same order as the child views.
     */
    private final ArrayList<Long> mScreenIds = new ArrayList<>();
    private final int mTouchSlop;
    private int mCurrentPage;
    private float mDownX;
    // Swiping right on the first screen (the launcher opens the sidebar)
    Runnable mOnSwipePastStart;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    CellLayout getScreenWithId(long screenId) {
        int index = mScreenIds.indexOf(screenId);
        if (index >= 0) return (CellLayout) getChildAt(index);
        // Screens are kept in id order
        index = 0;
        while (index < mScreenIds.size() && mScreenIds.get(index) < screenId) index++;
        // Screens are made on demand: with ids [0, 2], asking for 1 inserts a new page at index 1.
        CellLayout page = new CellLayout(getContext());
        mScreenIds.add(index, screenId);
        addView(page, index);
        // Reapplies visibility, since a new child is visible by default and would show beside the
        // current page.
        snapToPage(mCurrentPage);
        return page;
    }

    void removeAllScreens() {
        // Views and ids are cleared together to keep them parallel.
        removeAllViews();
        mScreenIds.clear();
    }

    void addInScreen(View child, ItemInfo info) {
        child.setTag(info);
        // Creates the screen first if its id is not present yet.
        getScreenWithId(info.screenId).addView(child);
    }

    ArrayList<View> getAllItemViews() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) views.add(page.getChildAt(j));
        }
        return views;
    }

    public BubbleTextView getViewForId(int id) {
        for (View view : getAllItemViews()) {
            // Compares the tagged item's id and returns the first matching icon view, or null.
            if (view instanceof BubbleTextView && ((ItemInfo) view.getTag()).id == id) {
                return (BubbleTextView) view;
            }
        }
        return null;
    }

    /** Drops icons of the given packages or components, on screens and in folders. */
    void removeItemsByComponent(HashSet<String> packages, HashSet<ComponentName> components, UserHandle user) {
        // Iterates a copied list, so views can be taken off their pages in the middle of the loop.
        for (View view : getAllItemViews()) {
            if (view.getTag() instanceof ShortcutInfo && matches((ShortcutInfo) view.getTag(), packages, components, user)) {
                ((CellLayout) view.getParent()).removeView(view);
            } else if (view instanceof FolderIcon) {
                FolderInfo folder = (FolderInfo) view.getTag();
                // A folder icon is redrawn only when some of its contents were removed.
                if (folder.contents.removeIf(info -> matches(info, packages, components, user))) view.invalidate();
            }
        }
    }

    private static boolean matches(ShortcutInfo info, HashSet<String> packages, HashSet<ComponentName> components,
            UserHandle user) {
        ComponentName cn = info.intent.getComponent();
        // The user must match too, so the same app in another profile stays.
        return cn != null && info.user.equals(user)
                && (packages.contains(cn.getPackageName()) || components.contains(cn));
    }

    int getCurrentPage() {
        return mCurrentPage;
    }

    long getCurrentScreenId() {
        // Throws when there are no screens, because mCurrentPage is then 0 and the list is empty.
        return mScreenIds.get(mCurrentPage);
    }

    void snapToPage(int page) {
        // Clamped: with 3 pages, 5 becomes 2 and -1 becomes 0; with no pages it stays 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == mCurrentPage ? VISIBLE : GONE);
        }
    }

    /** Shows the screen with that id, then runs r. */
    public void snapToScreenId(long screenId, Runnable r) {
        // An unknown id gives -1, which clamps to the first page.
        snapToPage(mScreenIds.indexOf(screenId));
        // r runs on a later main-loop turn, after this call returns.
        post(r);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
        // Claims the gesture once a move drifts more than the slop from the down point, so the
        // child icons stop receiving it.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A long press on an empty spot opens the launcher's desktop menu
        super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Records the start here too, since the down arrives directly when no child took it.
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            // With a slop of 24 px, a 100 px swipe to the right on page 0 runs the callback if one
            // is set; otherwise a rightward swipe goes back one page and a leftward swipe goes
            // forward one.
            if (dx > mTouchSlop && mCurrentPage == 0 && mOnSwipePastStart != null) {
                mOnSwipePastStart.run();
            } else if (Math.abs(dx) > mTouchSlop) {
                snapToPage(mCurrentPage + (dx < 0 ? 1 : -1));
            }
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
