/*
 * Shows today's weekday and date. Only when READ_CALENDAR is granted, it adds one line per
 * calendar instance between now and the end of the local day, ordered by start time. The
 * constructor builds the click intent once for the time of construction and hands it to
 * TimePickerListener. update() is where the text is set; it runs from the constructor and again
 * from the sidebar's update().
 */
package com.welrovan.sidebar.view;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.TimeZone;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.TimePickerListener;

/**
 * Calendar card: today's date, and today's remaining events once READ_CALENDAR is granted. A tap
 * asks for the permission, or opens the calendar at today.
 */
public class OSCalendarView extends TextView {

    public OSCalendarView(Context context) {
        this(context, null);
    }

    public OSCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // light text on the sidebar's dark panel, as the other cards
        setTextColor(0xFFFFFFFF);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The calendar provider's time/<millis> URI asks a calendar app to open at that moment.
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(builder, System.currentTimeMillis());
        intent.setData(builder.build());
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setOnClickListener(new TimePickerListener(1, this, intent));
        update();
    }

    public void update() {
        long now = System.currentTimeMillis();
        StringBuilder text = new StringBuilder(DateFormat.format("EEEE, MMMM d", now));
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            // End of the local day
            long dayEnd = now - (now + TimeZone.getDefault().getOffset(now)) % DateUtils.DAY_IN_MILLIS
                    + DateUtils.DAY_IN_MILLIS;
            Uri.Builder range = CalendarContract.Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(range, now);
            ContentUris.appendId(range, dayEnd);
            // The begin and end path segments of the Instances URI expand recurring events within
            // the window. try-with-resources closes the cursor, and the loop's null test covers a
            // failed query.
            try (Cursor c = getContext().getContentResolver().query(range.build(), new String[]{
                    CalendarContract.Instances.BEGIN, CalendarContract.Instances.TITLE}, null, null,
                    CalendarContract.Instances.BEGIN)) {
                while (c != null && c.moveToNext()) {
                    text.append('\n').append(DateFormat.getTimeFormat(getContext()).format(c.getLong(0)))
                            .append("  ").append(c.getString(1));
                }
            }
        }
        setText(text);
    }
}
