/*
 * Robolectric tests for the weather clock view and the weather activity, run against a
 * MockWebServer. Before each test, setUp queues one weather JSON response, points the static
 * WidgetWeatherActivity.weatherUrl at the server, and stores a location id and a location name in
 * the clock's shared preferences. Each test then drives a clock unlock, a refresh click, a failed
 * or located load, or a store broadcast. The await helper lets background loads finish while
 * main-looper callbacks keep running.
 */
package com.weather.widget;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.os.*;
import com.welrovan.plauncher.*;
import com.welrovan.theme.store.*;
import java.util.function.*;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    MockWebServer server = new MockWebServer();
    SharedPreferences prefs;

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds, idling the main looper each round
     * so results posted from background threads reach the views. The final idle flushes whatever
     * the last round posted. A supplier that is never true makes it wait the full 5 seconds.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After public void tearDown() throws Exception {
        server.shutdown();
    }

    @Before public void setUp() throws Exception {
        server.start();
        server.enqueue(new MockResponse().setBody("{\"locationName\":\"Paris\",\"locationId\":\"p1\",\"temperature\":\"21\",\"condition\":\"\"}"));
        // The field is static, so it outlives a test; resetting it here undoes the dead addresses
        // the offline test stores.
        WidgetWeatherActivity.weatherUrl = server.url("/w").toString();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("liu_digtal_clock", 0);
        // The id p1 becomes the q parameter the tests expect, /w?q=p1. The name Home lets
        // refreshLoadsStoredPlace show that the stored name outlasts the Paris name in the JSON.
        prefs.edit().putString("location_id", "p1").putString("location_name", "Home").commit();
    }

    LiuDigtalClock clockLoadedHoursAgo(long hours) {
        // Backdates the last load by whole hours, e.g. 6 hours gives 21,600,000 ms earlier. The
        // tests use 6 and 4 on either side of the five-hour rule named in the test names.
        prefs.edit().putLong("time_stamp", System.currentTimeMillis() - hours * 3600000L).commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiuDigtalClock clock = new LiuDigtalClock(host);
        host.setContentView(clock);
        // The clock is set as content first, so it is attached when the unlock broadcast arrives.
        host.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        return clock;
    }

    @Test public void unlockReloadsOldWeather() throws Exception {
        LiuDigtalClock clock = clockLoadedHoursAgo(6);
        android.widget.TextView t = clock.findViewById(R.id.weather_temperature);
        await(() -> "21 ".equals(t.getText().toString()));
        assertEquals("21 ", t.getText().toString());
        assertEquals("/w?q=p1", server.takeRequest().getPath());
    }

    @Test public void unlockKeepsWeatherUnderFiveHours() throws Exception {
        LiuDigtalClock clock = clockLoadedHoursAgo(4);
        // Waits the full 5 seconds, so any late request would still be counted before the
        // assertion.
        await(() -> false);
        assertEquals(0, server.getRequestCount());
        clock.findViewById(R.id.weather_area).performClick();
        assertEquals(WidgetWeatherActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void refreshLoadsStoredPlace() throws Exception {
        WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        a.actionView.performClick();
        // The refreshing flag drops when the load ends, whether it succeeded or failed.
        await(() -> !a.refreshing);
        assertEquals("/w?q=p1", server.takeRequest().getPath());
        assertEquals("Home", prefs.getString("location_name", null)); // the chosen name wins
    }

    @Test public void offlineOrEmptyAddressRefreshSaysSoAndStops() throws Exception {
        // Port 1 refuses connections and the empty string is no address at all. Both must end with
        // the same status text and no spinner animation.
        for (String address : new String[]{"http://127.0.0.1:1/w", ""}) {
            WidgetWeatherActivity.weatherUrl = address;
            WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            a.actionView.performClick();
            await(() -> !a.refreshing);
            assertEquals("Weather could not be loaded", ((android.widget.TextView) a.findViewById(R.id.weather_status)).getText().toString());
            assertNull(a.refreshView.getAnimation());
        }
    }

    @Test public void refreshAfterFailedLocatedLoadRetriesThatPlace() throws Exception {
        // With no stored id, the activity falls back to the device location, and every request
        // gets HTTP 500.
        prefs.edit().remove("location_id").commit();
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location("network");
        here.setLatitude(48.5);
        here.setLongitude(2.5);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation("network", here);
        WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        android.widget.TextView status = a.findViewById(R.id.weather_status);
        await(() -> status.getText().length() > 0); // the located load has failed
        a.actionView.performClick();
        await(() -> !a.refreshing);
        // Both the load at creation and the retry ask for the coordinates 48.5,2.5, with the comma
        // encoded as %2C.
        assertEquals("/w?q=48.5%2C2.5", server.takeRequest().getPath());
        assertEquals("/w?q=48.5%2C2.5", server.takeRequest().getPath());
    }

    @Test public void storeUpdateWaitsForStart() {
        ActivityController<WallpaperTabActivity> c = Robolectric.buildActivity(WallpaperTabActivity.class).create();
        // A broadcast before start only marks the update as pending; starting the activity
        // consumes it.
        c.get().sendBroadcast(new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.get().pendingUpdate);
        c.start();
        assertFalse(c.get().pendingUpdate);
    }
}
