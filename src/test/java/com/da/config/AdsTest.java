/*
 * Robolectric tests for the recommend and ad screens. The first test follows the whole recommend
 * path: it takes a response from a mock server, checks that the data file is stored, shows the
 * entry in the recommend activity and taps install. It then checks that a second recommend screen
 * finishes. The other tests check that the news ad screen ends on its error view, that the native
 * ad close button hides its view and that the feedback FAQ link opens.
 */
package com.da.config;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.profileinstaller.StartupTask;
import com.da.config.activity.AppRecommendActivity;
import com.da.config.view.NativeRootView;
import com.example.feedback_client.*;
import com.p.ad.NewsAdActivity;
import com.welrovan.plauncher.R;
import okhttp3.mockwebserver.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import app.util.StreamUtils;
import u0.RecommendDataStore;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void recommendRefreshThenInstallClick() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        var server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[{\"packageName\":\"com.other.app\",\"name\":\"Other\"}]"));
        server.start();
        StreamUtils.RECOMMEND_URL = server.url("/config.php").toString();
        // The advertising-id service is made unbindable, so the startup task cannot obtain an id
        // from it.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The refresh runs against the server before the server is shut down; the data file check
        // afterwards shows that the response was stored.
        new StartupTask(app, 2).run();
        server.shutdown();
        assertTrue(RecommendDataStore.dataFile(app).exists());

        var a = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        // The name shown is the "name" field from the served JSON.
        assertEquals("Other", ((TextView) a.findViewById(R.id.recommend_name)).getText().toString());
        a.findViewById(R.id.recommend_install).performClick();
        var web = shadowOf(a).getNextStartedActivity();
        // The install tap opens the store details page for the package named in the response.
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app", web.getDataString());
        // The tapped package is added to a string set under "pref_last_click_pkg" in
        // "mix_ad_pref".
        assertTrue(a.getSharedPreferences("mix_ad_pref", 0).getStringSet("pref_last_click_pkg", null).contains("com.other.app"));
        // A second recommend screen, built after the click, is expected to finish straight away.
        assertTrue(Robolectric.buildActivity(AppRecommendActivity.class).setup().get().isFinishing());
    }

    @Test
    public void newsAdEndsOnErrorView() {
        var a = Robolectric.buildActivity(NewsAdActivity.class).setup().get();
        // Idling lets the ad load end; with nothing served, the screen must show its error view
        // and hide the loading view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        assertEquals(View.GONE, a.loadingView.getVisibility());
    }

    @Test
    public void nativeAdCloseHides() {
        var v = new NativeRootView(RuntimeEnvironment.getApplication(), null);
        v.setVisibility(View.VISIBLE);
        v.closeView.performClick();
        assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void feedbackFaqOpens() {
        var a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.feedback_faq).performClick();
        assertEquals(FeedbackFAQActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
