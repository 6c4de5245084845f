/*
 * Shows an item's icon bitmap centred above its one-line, ellipsized title, and sets the view's
 * tag to that item. Icon updates arriving through reapplyItemInfo are ignored unless the item is
 * still the tag. While detached, the update is stored and a step is posted, and runDeferred
 * applies it only if the tag still matches. onDraw adds a red dot when the item's package has
 * notifications.
 */
package com.p.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.background.TypedTaskRunnable;

import com.p.launcher.notification.NotificationListener;
import com.welrovan.plauncher.R;

/** An app icon over its label; the tag is the item it shows. */
public class BubbleTextView extends TextView implements IconCache$ItemInfoUpdateReceiver {
    // An icon that arrived while the view was detached, applied by the posted step
    private ItemInfoWithIcon mPendingInfo;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.WHITE);
        setShadowLayer(4, 0, 1, Color.BLACK);
        setMaxLines(1);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        // This sets a 4 dp gap between the icon and the label.
        setCompoundDrawablePadding(Utilities.pxFromDp(4, getResources().getDisplayMetrics()));
    }

    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        // The tag is set after applying, and reapplyItemInfo matches later icon updates against it
        // by identity.
        applyIconAndLabel(info);
        setTag(info);
    }

    public void applyFromApplicationInfo(AppInfo info) {
        applyIconAndLabel(info);
        setTag(info);
    }

    private void applyIconAndLabel(ItemInfoWithIcon info) {
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        BitmapDrawable icon = new BitmapDrawable(getResources(), info.iconBitmap);
        // Bounds are needed because setCompoundDrawables uses the drawable's own bounds rather
        // than its intrinsic size.
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setContentDescription(info.title);
    }

    @Override
    public void reapplyItemInfo(ItemInfoWithIcon info) {
        // The view may have been given another item while the icon loaded. Comparing by identity
        // drops updates meant for the old one.
        if (getTag() != info) return;
        if (isAttachedToWindow()) {
            applyIconAndLabel(info);
        } else {
            // A detached view runs posted work once it is attached again
            mPendingInfo = info;
            // The item is stored in mPendingInfo so that runDeferred can apply it once the posted
            // step runs.
            post(new TypedTaskRunnable(this, 6));
        }
    }

    // A dot over the icon while its app has notifications
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ItemInfoWithIcon info = (ItemInfoWithIcon) getTag();
        // An item whose intent has no component gets no badge.
        if (info != null && info.intent.getComponent() != null
                && NotificationListener.hasNotifications(info.intent.getComponent().getPackageName())) {
            int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            mBadgePaint.setColor(Color.RED);
            // The x position (width + size) / 2 is the right edge of the centred icon. For
            // example, a 200 px view with a 96 px icon gives x = 148, with a radius of 12 px, 12
            // px below the top padding.
            canvas.drawCircle((getWidth() + size) / 2f, getPaddingTop() + size / 8f, size / 8f, mBadgePaint);
        }
    }

    public static void runDeferred(BubbleTextView view) {
        ItemInfoWithIcon info = view.mPendingInfo;
        // Clearing the field first makes any later posted run a no-op.
        view.mPendingInfo = null;
        if (info != null && view.getTag() == info) {
            view.applyIconAndLabel(info);
        }
    }
}
