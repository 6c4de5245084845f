/*
 * Reads the data partition's total and available bytes with StatFs and turns the used share into
 * the ring's sweep angle. It draws the ring in a square at the left, with free and total GiB as
 * text to its right. update() refreshes the figures and redraws; it runs once in the constructor.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.StorageRingDrawable;

/** Ring of the used share of internal storage, with the free space beside it. */
public class StorageManageView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final StorageRingDrawable ring;
    public long totalBytes;
    public long freeBytes;

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring = new StorageRingDrawable(6 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        update();
    }

    public void update() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        totalBytes = stat.getTotalBytes();
        freeBytes = stat.getAvailableBytes();
        // Used share in degrees, multiplied before dividing in long arithmetic: 48 GiB used of 64
        // GiB gives 270. A zero total gives 0.
        ring.sweepAngle = totalBytes == 0 ? 0 : (int) ((totalBytes - freeBytes) * 360 / totalBytes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        // The ring's square has the view's height as its side. The text starts at 1.2 × height,
        // and the offset of a third of the text size roughly centres it vertically.
        ring.setBounds(0, 0, h, h);
        ring.draw(canvas);
        // 1073741824 is 2^30, so both figures are shown as fractional GiB.
        canvas.drawText(getResources().getString(R.string.sidebar_storage_free, freeBytes / 1073741824f,
                totalBytes / 1073741824f), h * 1.2f, h / 2f + paint.getTextSize() / 3, paint);
    }
}
