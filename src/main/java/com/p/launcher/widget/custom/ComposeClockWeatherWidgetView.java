package com.p.launcher.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.billing.ViewClickHandler2;
import app.click.ActionClickHandler;

import com.p.launcher.flip.FlipWidgetConfigBottomSheet;
import com.welrovan.auto.wallpaper.ClickDispatcher;
import com.welrovan.plauncher.R;

import java.util.Arrays;

import settings.LauncherSettingsHelper;

/**
 * Clock and weather widget: a photo the user picks, the clock (tap: format sheet, long press: style
 * chooser) and a weather row that opens the weather screen.
 */
public class ComposeClockWeatherWidgetView extends BasicWidget {
    private final ImageView mPhoto;
    private final TextClock mClock;

    public ComposeClockWeatherWidgetView(Context context, int widgetId) {
        super(context, widgetId);
        mPhoto = new ImageView(context);
        mPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPhoto.setContentDescription(context.getString(R.string.widget_pick_photo));
        mPhoto.setOnClickListener(new ActionClickHandler(this, 4));
        // Added first, so it draws behind the clock column added later and fills the whole widget.
        addView(mPhoto, new LayoutParams(-1, -1));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        mClock = new TextClock(context);
        mClock.setGravity(Gravity.CENTER);
        // The sheet gets this widget before show, so it can act on this clock.
        mClock.setOnClickListener(v -> {
            FlipWidgetConfigBottomSheet sheet = new FlipWidgetConfigBottomSheet();
            sheet.clockView = this;
            sheet.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "flip_config");
        });
        mClock.setOnLongClickListener(v -> {
            SamsungClockWidgetBottomDialogFragment sheet = new SamsungClockWidgetBottomDialogFragment();
            sheet.samsungClockView = this;
            sheet.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "clock_style");
            return true;
        });
        column.addView(mClock);
        LinearLayout weather = new LinearLayout(context);
        weather.setGravity(Gravity.CENTER);
        ImageView weatherIcon = new ImageView(context);
        weatherIcon.setImageResource(R.drawable.ic_widget_weather);
        weatherIcon.setOnClickListener(new ClickDispatcher(this, 5));
        weather.addView(weatherIcon);
        TextView weatherText = new TextView(context);
        weatherText.setText(R.string.widget_weather);
        weatherText.setTextColor(Color.WHITE);
        weatherText.setOnClickListener(new ViewClickHandler2(this, 5));
        weather.addView(weatherText);
        column.addView(weather);
        addView(column, new LayoutParams(-1, -1));
        // Restores this widget's stored style, falling back to the first type, then its clock
        // format and photo.
        updateType(LauncherSettingsHelper.getWidgetType(context, widgetId, ComposeClockWeatherWidget.TYPES[0]));
        applyClockFormat();
        showPhoto();
    }

    /** Shows the picked photo and keeps it for this widget. */
    public void setPhoto(Uri uri) {
        try {
            // Keeps read access to the picked photo beyond this process, so it can be reloaded
            // after a restart.
            getContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            // Not persistable: the photo shows until the launcher restarts
        }
        // apply writes to disk later, but updates the in-memory preferences at once, so showPhoto
        // below already reads the new uri.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(photoKey(), uri.toString()).apply();
        showPhoto();
    }

    private String photoKey() {
        // One key per widget, so two widgets keep separate photos; widgetId 7 gives
        // "pref_widget_photo_7".
        return "pref_widget_photo_" + widgetId;
    }

    private void showPhoto() {
        String uri = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(photoKey(), null);
        if (uri == null) {
            // No photo picked yet: show the placeholder.
            mPhoto.setImageResource(R.drawable.ic_widget_photo);
        } else {
            mPhoto.setImageURI(Uri.parse(uri));
        }
    }

    /** Restyles the clock; type is one of ComposeClockWeatherWidget.TYPES. */
    public void updateType(String type) {
        styleClock(mClock, type);
    }

    public void applyClockFormat() {
        boolean use24 = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("pref_widget_clock_24h_" + widgetId, true);
        // The default is 24-hour. TextClock uses one of the two formats according to the system's
        // 24-hour setting. Setting both makes the stored choice win either way, and the AM/PM
        // marker shows only while the system is in 12-hour mode.
        mClock.setFormat24Hour(use24 ? "HH:mm" : "hh:mm");
        mClock.setFormat12Hour(use24 ? "HH:mm" : "hh:mm a");
    }

    // Styles differ in size, alignment and colour
    static void styleClock(TextView clock, String type) {
        // An unknown or null type gives indexOf -1, which is clamped to style 0.
        int style = Math.max(0, Arrays.asList(ComposeClockWeatherWidget.TYPES).indexOf(type));
        // Each table needs one entry per TYPES entry, or an index past its end throws. For
        // example, "compose_clock_3" gives 32 sp, 0xFF80DEEA text on a 0x88000000 background.
        clock.setTextSize(TypedValue.COMPLEX_UNIT_SP, new int[]{48, 40, 32, 56}[style]);
        clock.setTextColor(new int[]{Color.WHITE, 0xFFFFE082, 0xFF80DEEA, Color.WHITE}[style]);
        clock.setBackgroundColor(new int[]{0, 0x55000000, 0x88000000, 0}[style]);
        // A radius of 0 removes the shadow, so reused preview views lose the shadow of an earlier
        // style.
        clock.setShadowLayer(style == 3 ? 8 : 0, 0, 2, Color.BLACK);
    }
}
