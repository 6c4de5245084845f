/*
 * Robolectric tests for the auto-wallpaper module. They check that finishing the tutorial is both
 * stored in Prefs and posted on the default EventBus. They check that the next button re-enables
 * itself after a timeout when the gallery is empty. They also cover clearing the chosen gallery
 * photos and turning a chosen photo into the current artwork.
 */
package com.welrovan.auto.wallpaper;
import static org.junit.Assert.*;
import android.app.Application;
import android.net.Uri;
import com.welrovan.auto.wallpaper.event.WallpaperPrefChangeEvent;
import com.welrovan.auto.wallpaper.gallery.*;
import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.plauncher.R;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {
    final Application app = RuntimeEnvironment.getApplication();

    public static class Sub {
        String key;
        @Subscribe public void on(WallpaperPrefChangeEvent e) { key = e.key; }
    }

    @Test public void tutorialDoneIsStoredAndAnnounced() {
        Sub sub = new Sub();
        EventBus.getDefault().register(sub);
        androidx.appcompat.app.AppCompatActivity a = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        TutorialFragment f = new TutorialFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.getView().findViewById(R.id.tutorial_done).performClick();
        assertTrue(Prefs.getPrefs(app).getBoolean("seen_tutorial", false));
        assertEquals("seen_tutorial", sub.key);
        // The default bus is a process-wide singleton, so unregistering keeps this subscriber from
        // catching events in other tests.
        EventBus.getDefault().unregister(sub);
    }

    @Test public void nextWithEmptyGalleryIsEnabledAfterTimeout() {
        androidx.appcompat.app.AppCompatActivity a = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ArtDetailFragment f = new ArtDetailFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        android.view.View next = f.getView().findViewById(R.id.art_next);
        next.performClick();
        assertFalse(next.isEnabled());
        // Advances main-looper time by 10 seconds, which runs the delayed work that re-enables the
        // button and hides the loading view.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(next.isEnabled());
        assertEquals(android.view.View.GONE, f.loadingView.getVisibility());
    }

    @Test public void galleryClearEmptiesChosenPhotos() throws Exception {
        GalleryDatabase.getInstance(app).chosenPhotoDao().insert(Uri.parse("content://p/1"), false);
        GallerySettingsActivity a = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        a.fab.performClick();
        a.updateViews();
        a.findViewById(R.id.gallery_clear).performClick();
        // Clearing finishes off the test thread, so this polls up to 50 times at 20 ms, about one
        // second, before asserting.
        for (int i = 0; i < 50 && !GalleryDatabase.getInstance(app).chosenPhotoDao().getAll().isEmpty(); i++) Thread.sleep(20);
        assertTrue(GalleryDatabase.getInstance(app).chosenPhotoDao().getAll().isEmpty());
    }

    @Test public void nextPicksAGalleryPhoto() throws Exception {
        GalleryDatabase.getInstance(app).chosenPhotoDao().insert(Uri.parse("content://p/7"), false);
        // With exactly one chosen photo, sending action 1001 must make that photo's URI the stored
        // artwork_uri.
        com.welrovan.auto.wallpaper.sources.SourceManager.sendAction(app, 1001);
        // Waits up to about one second for the artwork to be written, as in the clear test.
        for (int i = 0; i < 50 && Prefs.getPrefs(app).getString("artwork_uri", null) == null; i++) Thread.sleep(20);
        assertEquals("content://p/7", Prefs.getPrefs(app).getString("artwork_uri", null));
    }
}
