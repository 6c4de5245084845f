package com.weather.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;


import app.background.ActivityRunnable;
import app.billing.UiActionRunnable;
import app.billing.ViewClickHandler;
import app.blur.BlurTask;
import app.handlers.ActionClickListener;

/** Weather of the chosen place (or of the device's location); the refresh action reloads it. */
public class WidgetWeatherActivity extends AppCompatActivity {
    // Weather service queried with "?q=<place>"; tests point it at a local server.
    public static String weatherUrl = "";
    // Results loaded while the app runs, newest last.

    public String weatherLocation;
    public WidgetCallback widgetCallback;
    /**
     * Only message 105 is handled; others return false and fall through to the handler's own
     * handling. obj is a WidgetItem or null.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what != 105) {
            return false;
        }
        // Runs on the main looper, so a result sent from the load thread can touch views.
        onWeatherLoaded((WidgetItem) msg.obj);
        return true;
    });
    public LiuDigtalClock weatherView;
    public View actionView;
    public View refreshView;
    public Animation refreshAnimation;
    public int requestMode;
    public boolean refreshing;
    private TextView statusView;

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        // NEW_TASK is needed when the caller is not an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The service address for a place: a place id or "lat,lon". */
    public static String buildRequest(String place) {
        // A null place is sent as empty. The place is encoded, so "52.5,13.4" becomes
        // "?q=52.5%2C13.4".
        return weatherUrl + "?q=" + Uri.encode(place == null ? "" : place);
    }

    /** Loads the weather of the callback's place off the UI thread. */
    public static void requestWeather(WidgetCallback callback, WidgetWeatherActivity activity) {
        // Set before the thread starts, so the load sees the new place.
        activity.widgetCallback = callback;
        activity.weatherLocation = callback.locationId;
        new Thread(new UiActionRunnable(new WeatherLoader(activity), 3)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        weatherView = findViewById(R.id.weather_view);
        actionView = findViewById(R.id.weather_action);
        refreshView = findViewById(R.id.weather_refresh);
        statusView = findViewById(R.id.weather_status);
        // Turns about its own centre once a second, repeating until clearAnimation.
        refreshAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(1000);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        actionView.setOnClickListener(new ActionClickListener(this, 3));
        // here the panel's weather area redraws it instead of opening this screen again
        weatherView.setOnClickListener(new ViewClickHandler(this, 3));
        weatherView.findViewById(R.id.weather_area).setOnClickListener(new ViewClickHandler(this, 3));

        SharedPreferences prefs = LiuDigtalClock.prefs(this);
        String place = prefs.getString("location_id", "");
        if (TextUtils.isEmpty(place)) {
            // no place yet: the action locates the device once
            handler.post(new ActivityRunnable(this, 16));
        } else {
            // No load starts here; the panel shows the stored weather until a refresh.
            widgetCallback = new WidgetCallback();
            widgetCallback.locationName = prefs.getString("location_name", "");
            widgetCallback.locationId = place;
            weatherLocation = place;
        }
    }

    /** Loads the weather of the device's last known coarse location. */
    public void locate() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which calls locate again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        Location location = ((LocationManager) getSystemService(LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            onWeatherLoaded(null);
            return;
        }
        // Formatted as "lat,lon", e.g. "52.52,13.405".
        weatherLocation = location.getLatitude() + "," + location.getLongitude();
        // an empty name: the loaded place name is kept; a refresh retries the located place
        widgetCallback = new WidgetCallback();
        widgetCallback.locationId = weatherLocation;
        new Thread(new BlurTask(this, 3)).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from an interrupted request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            onWeatherLoaded(null);
        }
    }

    private void onWeatherLoaded(WidgetItem item) {
        // Cleared on failure too, so another refresh can start.
        refreshing = false;
        if (refreshView != null) {
            refreshView.clearAnimation();
        }
        if (item == null) {
            statusView.setText(R.string.weather_load_failed);
            return;
        }
        statusView.setText(null);
        // Stored before the redraw, because the panel reads the stored values.
        LiuDigtalClock.store(this, item);
        // Later refreshes load the returned id, which replaces a located "lat,lon".
        widgetCallback = new WidgetCallback();
        widgetCallback.locationName = item.locationName;
        widgetCallback.locationId = item.locationId;
        weatherView.refresh();
    }
}
