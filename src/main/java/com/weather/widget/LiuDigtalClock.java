package com.weather.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.billing.ActionReceiver;
import app.billing.ViewClickHandler2;
import app.click.ActionClickHandler;
import app.time.TimeUtils;
import settings.LauncherSettingsHelper;

/** Home-screen clock: time and date (TextClocks tick each minute) and the last loaded weather. */
public class LiuDigtalClock extends FrameLayout {
    // Clocks on screen, for updateItems.
    static final ArrayList<LiuDigtalClock> attached = new ArrayList<>();

    /**
     * updateItems only updates clocks whose name equals the one it is given.
     */
    public String widgetName = "LiuDigtalClock";
    private final TextView temperatureView;
    private final TextView placeView;
    private final CheckForLongPress longPress = new CheckForLongPress(this);
    private ActionReceiver unlockReceiver;

    public LiuDigtalClock(Context context) {
        this(context, null);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.liu_digtal_clock, this, true);
        temperatureView = findViewById(R.id.weather_temperature);
        placeView = findViewById(R.id.weather_place);
        findViewById(R.id.weather_area).setOnClickListener(new ViewClickHandler2(this, 6));
        findViewById(R.id.clock_time).setOnClickListener(new ActionClickHandler(this, 5));
        refresh();
    }

    /**
     * One store shared by every clock, so a single load feeds all of them.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("liu_digtal_clock", Context.MODE_PRIVATE);
    }

    /** The clock's store: the last weather, its place and time_stamp (ms of the last load, 0 = never). */
    public static SharedPreferences getPrefs(LiuDigtalClock clock) {
        return prefs(clock.getContext());
    }

    /**
     * time_stamp is the time of storing, not a time carried by the item.
     */
    static void store(Context context, WidgetItem item) {
        prefs(context).edit()
                .putString("location_name", item.locationName)
                .putString("location_id", item.locationId)
                .putString("temperature", item.temperature)
                .putString("condition", item.condition)
                .putLong("time_stamp", TimeUtils.currentTime())
                .apply();
    }

    /** Reloads the weather of the stored place off the UI thread, stores and shows it. */
    public static void automaticUpdateWeather(Context context, LiuDigtalClock clock) {
        // An empty id when no place is stored, which makes buildRequest send "?q=".
        String place = prefs(context).getString("location_id", "");
        // The network load runs off the UI thread. The redraw is posted back, because views may
        // only change on the UI thread. A failure is only printed; the old weather stays.
        new Thread(() -> {
            try {
                WidgetItem item = LauncherSettingsHelper.loadWeather(WidgetWeatherActivity.buildRequest(place));
                if (item != null) {
                    store(context, item);
                    clock.post(clock::refresh);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static void handleWeatherClick(LiuDigtalClock clock, View view) {
        WidgetWeatherActivity.start(clock.getContext());
    }

    public static void handleClockClick(LiuDigtalClock clock, View view) {
        Context context = clock.getContext();
        // NEW_TASK is required when starting from a non-activity context. A device without an
        // alarms screen just ignores the tap.
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** Shows the current weather (items[0]) on the clocks named widgetName; the callback's place wins. */
    public static void updateItems(WidgetItem[] items, String widgetName, WidgetCallback callback) {
        // An empty result changes nothing; only the first item is used.
        if (items.length == 0) {
            return;
        }
        WidgetItem item = items[0];
        // The item itself is changed, so the caller's array sees the callback's name and id.
        if (callback != null && !TextUtils.isEmpty(callback.locationName)) {
            item.locationName = callback.locationName;
            item.locationId = callback.locationId;
        }
        // Iterates over a copy, so clocks attaching or detaching during refresh cannot break the
        // loop.
        for (LiuDigtalClock clock : new ArrayList<>(attached)) {
            if (TextUtils.equals(clock.widgetName, widgetName)) {
                store(clock.getContext(), item);
                clock.refresh();
            }
        }
    }

    /** Re-reads the stored weather and redraws it. */
    public void refresh() {
        SharedPreferences prefs = getPrefs(this);
        String temperature = prefs.getString("temperature", null);
        // No stored temperature means the weather was never loaded.
        if (temperature == null) {
            temperatureView.setText(R.string.weather_none);
            placeView.setText(null);
            return;
        }
        temperatureView.setText(temperature + " " + prefs.getString("condition", ""));
        placeView.setText(prefs.getString("location_name", ""));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees every event before normal dispatch, including ones a child consumes.
        longPress.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached.add(this);
        // A new receiver on every attach, paired with the unregister on detach. Without the pair
        // it would leak or be registered twice. USER_PRESENT is sent when the device is unlocked.
        unlockReceiver = new ActionReceiver(this, 2);
        ContextCompat.registerReceiver(getContext(), unlockReceiver,
                new IntentFilter(Intent.ACTION_USER_PRESENT), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Picks up weather stored while this clock was detached.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached.remove(this);
        getContext().unregisterReceiver(unlockReceiver);
    }
}
