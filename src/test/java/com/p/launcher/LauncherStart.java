/*
 * A runnable start program plus helpers shared with the launcher tests. installApps registers four
 * fake launchable apps with the shadow package manager and marks the first-run guide as done.
 * resetSingletons clears static instances left over from an earlier test. startLauncher builds the
 * Launcher and drains the model worker and main loopers. The start test uses these helpers to draw
 * the first screen into a PNG and print the desktop icon labels.
 */
package com.p.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start program: installs a few apps, starts the home screen and writes its first screen to
 * target/launcher-start.png. Run: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {
    /**
     * Each entry is a package name followed by a label; each app's launcher activity is the
     * package name plus ".Main".
     */
    static final String[][] APPS = {{"com.example.mail", "Mail"}, {"com.example.maps", "Maps"},
            {"com.example.camera", "Camera"}, {"com.example.notes", "Notes"}};

    static void installApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String[] a : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = a[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = a[0];
            // FLAG_INSTALLED makes the package count as installed.
            info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
            pm.installPackage(info);
            ComponentName cn = new ComponentName(a[0], a[0] + ".Main");
            // The label is set as nonLocalizedLabel, which is the text the desktop is expected to
            // show.
            pm.addActivityIfNotPresent(cn).nonLocalizedLabel = a[1];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // An ACTION_MAIN filter with CATEGORY_LAUNCHER makes the activity show up in launcher
            // queries.
            pm.addIntentFilterForActivity(cn, filter);
        }
        // The desktop shows once the first-run guide is done
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_first_run_welcome", false).commit();
    }

    // Process singletons hold the previous test's application
    public static void resetSingletons() throws Exception {
        // For each listed class, every field whose type is that class itself is set to null via
        // reflection; f.set(null, null) treats it as static, so the next getInstance builds
        // against the current application.
        for (Class<?> c : new Class<?>[]{LauncherAppState.class, com.p.launcher.compat.LauncherAppsCompat.class,
                app.favorite.FavoriteStore.class, app.blur.WallpaperState.class, iconstore.IconOverrideStore.class,
                app.resource2.CustomIconManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) { f.setAccessible(true); f.set(null, null); }
            }
        }
    }

    public static Launcher startLauncher() {
        // setup() drives the activity through create, start and resume.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The worker looper is drained first, then the main looper, because loading happens on the
        // worker and its results are bound on the main thread.
        shadowOf(LauncherModel.sWorker.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void start() throws Exception {
        installApps();
        Launcher launcher = startLauncher();
        View root = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which the w360dp-h640dp-xhdpi qualifiers make
        // 720 by 1280 pixels at xhdpi's scale of 2.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF37474F); // stands for the wallpaper
        // The window is drawn over the filled colour, so transparent areas show that colour.
        root.draw(canvas);
        File out = new File("target/launcher-start.png");
        // Creates target/ if it is missing; each run overwrites the image.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
        // Only BubbleTextView items are printed; widgets and other views are skipped.
        for (View view : launcher.mWorkspace.getAllItemViews()) {
            if (view instanceof BubbleTextView) System.out.println("Icon: " + ((BubbleTextView) view).getText());
        }
    }
}
