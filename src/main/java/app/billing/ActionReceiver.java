/*
 * Dispatches each broadcast on the integer kind given at construction. The kind decides both the
 * type the stored target is cast to and the branch that runs, so a target paired with the wrong
 * kind fails with a ClassCastException on its first broadcast. The branches handle a billing
 * failure dialog, sidebar tasks, the clock's weather refresh, package events passed on to
 * LauncherApps callbacks, network changes that restart image requests, theme install, apply and
 * download updates, a video wallpaper player restart, and reloading ripple wallpaper paths. Every
 * branch returns after it runs. Any kind outside 0 to 10 goes to the default branch.
 */
package app.billing;

import app.background.ActionRunnable;
import app.background.TypedTaskRunnable;
import app.livewallpaper.VideoEngine;
import app.monitor.WallpaperBackground;
import app.network.NetworkStateMonitor;
import com.bumptech.glide.manager.RequestTracker;
import app.packages.PackageMonitor;
import app.packages.PackageState;
import app.ripple.WallpaperApp;
import app.store.StoreUtils;
import app.time.TimeUtils;
import app.tools.ToolsAdapter;
import s4.FeatureFlags;
import app.util.StreamUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.ThemeSettings;
import com.welrovan.theme.store.MineIconPackView;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.p.ad.billing.PrimeActivity;
import com.weather.widget.LiuDigtalClock;

import java.util.Iterator;

/**
 * One receiver class for several targets; {@code kind} selects what the target is and how
 * the broadcast is handled.
 */
public final class ActionReceiver extends BroadcastReceiver {
    /**
     * The object the broadcast acts on. Its real type depends on kind, and each branch casts it
     * again.
     */
    public final Object target;
    /**
     * Values 0 to 10 each have their own branch in onReceive; any other value runs the default
     * wave-wallpaper branch.
     */
    public final int kind;

    /**
     * Neither argument is checked here. Whether target fits kind is tested only by the cast when a
     * broadcast arrives.
     */
    public ActionReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the video wallpaper branch assigns this. It stays null if the sleep there is
        // interrupted, and then no data source is loaded.
        String videoPath = null;
        switch (this.kind) {
            // Billing failure: acts only once the activity has a billing manager. It refreshes the
            // prime state first, then shows a failure dialog whose only button is cancel.
            case 0: {
                PrimeActivity prime = (PrimeActivity) this.target;
                if (prime.billingManager != null) {
                    prime.refreshPrimeState();
                    BillingManager billingManager = prime.billingManager;
                    // The dialog is built on the activity itself rather than the broadcast
                    // context, with the theme chosen by the helper.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(prime, StreamUtils.getDialogTheme(prime));
                    builder.setTitle(R.string.prime_fail).setMessage(R.string.prime_fail_msg)
                            .setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
                return;
            }
            // Sidebar: the update action and a home-key close of system dialogs each post a task.
            // The eye-protection action only refreshes the tools list in place, and every other
            // action is ignored.
            case 1: {
                boolean updateSidebar = TextUtils.equals(intent.getAction(), "action_update_sidebar");
                SidebarContainerView sidebar = (SidebarContainerView) this.target;
                Runnable runnable;
                if (updateSidebar) {
                    // Both tasks are posted to the view's message queue, so they run after
                    // onReceive has returned.
                    runnable = new ActionRunnable(this, 8);
                } else {
                    // Actions other than CLOSE_SYSTEM_DIALOGS end here, after the eye-protection
                    // check.
                    if (!TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                        if (sidebar.toolsAdapter != null
                                && TextUtils.equals(intent.getAction(), "action_update_tools_view_eye_protection")) {
                            ToolsAdapter adapter = sidebar.toolsAdapter;
                            // With no items set on the adapter, the refresh is skipped.
                            if (adapter.items == null) {
                                return;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // CLOSE_SYSTEM_DIALOGS is also sent for other reasons, such as recent apps.
                    // Only the home key reason posts the task.
                    if (!"homekey".equals(intent.getStringExtra("reason"))) {
                        return;
                    }
                    runnable = new TypedTaskRunnable(this, 5);
                }
                sidebar.post(runnable);
                return;
            }
            // Clock: only an unlock broadcast with an available active network can trigger a
            // weather refresh.
            case 2: {
                LiuDigtalClock clock = (LiuDigtalClock) this.target;
                // The string equals Context.CONNECTIVITY_SERVICE. A null active network skips the
                // whole check.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                String action = intent.getAction();
                if ((activeNetworkInfo != null) && (activeNetworkInfo.isAvailable())
                        && "android.intent.action.USER_PRESENT".equals(action)) {
                    // Integer division truncates the elapsed hours, so at least five whole hours
                    // must pass. 4h59m gives 4 and no refresh, while 5h00m gives 5 and refreshes.
                    // A zero stamp never refreshes, and neither does a stamp later than now.
                    long now = TimeUtils.currentTime();
                    long timeStamp;
                    // If the stored value has another type, getLong throws. The entry is then
                    // removed and treated as zero, meaning never updated.
                    try {
                        timeStamp = LiuDigtalClock.getPrefs(clock).getLong("time_stamp", 0L);
                    } catch (Exception e) {
                        LiuDigtalClock.getPrefs(clock).edit().remove("time_stamp").commit();
                        timeStamp = 0L;
                    }
                    // refresh the weather when the last update is more than four hours old
                    if (timeStamp != 0L && (now - timeStamp) / DateUtils.HOUR_IN_MILLIS > 4L) {
                        LiuDigtalClock.automaticUpdateWeather(context, clock);
                    }
                }
                return;
            }
            // Package events: the shared package state is refreshed first. The broadcast is then
            // turned into the matching LauncherApps.Callback call on each callback the monitor
            // holds, always for the current process's user.
            case 3: {
                String action = intent.getAction();
                PackageState.refresh();
                boolean changed = "android.intent.action.PACKAGE_CHANGED".equals(action);
                PackageMonitor monitor = (PackageMonitor) this.target;
                if (!changed && !"android.intent.action.PACKAGE_REMOVED".equals(action)
                        && !"android.intent.action.PACKAGE_ADDED".equals(action)) {
                    if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                        // When the REPLACING extra is missing on the availability broadcast, it
                        // defaults to the negation of FeatureFlags.NEW_API. The unavailability
                        // branch below defaults to false.
                        boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", !FeatureFlags.NEW_API);
                        // The package array is passed to every callback as it is, null included
                        // when the extra is absent.
                        String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        Iterator iterator = monitor.getCallbacks().iterator();
                        while (iterator.hasNext()) {
                            ((LauncherApps.Callback) iterator.next()).onPackagesAvailable(packages, Process.myUserHandle(), replacing);
                        }
                    } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                        boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                        String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        Iterator iterator = monitor.getCallbacks().iterator();
                        while (iterator.hasNext()) {
                            ((LauncherApps.Callback) iterator.next()).onPackagesUnavailable(packages, Process.myUserHandle(), replacing);
                        }
                    }
                } else {
                    // Add, remove and change broadcasts carry the package in the data URI. For
                    // example, package:com.example.app gives com.example.app.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    // An empty or missing package name drops the event without calling any
                    // callback.
                    if (packageName != null && packageName.length() != 0) {
                        if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                            Iterator iterator = monitor.getCallbacks().iterator();
                            while (iterator.hasNext()) {
                                ((LauncherApps.Callback) iterator.next()).onPackageChanged(packageName, Process.myUserHandle());
                            }
                        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                            // During a replace, the removal is followed by an add with REPLACING
                            // set, and that add is reported as a change below. So a replacing
                            // removal is not reported at all.
                            if (!replacing) {
                                Iterator iterator = monitor.getCallbacks().iterator();
                                while (iterator.hasNext()) {
                                    ((LauncherApps.Callback) iterator.next()).onPackageRemoved(packageName, Process.myUserHandle());
                                }
                            }
                        } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                            Iterator iterator = monitor.getCallbacks().iterator();
                            if (!replacing) {
                                while (iterator.hasNext()) {
                                    ((LauncherApps.Callback) iterator.next()).onPackageAdded(packageName, Process.myUserHandle());
                                }
                            } else {
                                // A replaced package is a change of the one already there.
                                while (iterator.hasNext()) {
                                    ((LauncherApps.Callback) iterator.next()).onPackageChanged(packageName, Process.myUserHandle());
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Network: connectivity is tracked in the monitor, and the branch acts only when the
            // state flips. On reconnect, the listener's image requests are restarted.
            case 4: {
                NetworkStateMonitor monitor = ((NetworkStateMonitor) this.target);
                boolean wasConnected = monitor.connected;
                monitor.connected = NetworkStateMonitor.isConnected(context);
                if (wasConnected != monitor.connected) {
                    WallpaperBackground listener = monitor.listener;
                    if (monitor.connected) {
                        // The restart runs while holding the RequestManager's monitor, so it
                        // cannot interleave with other code synchronized on that same manager.
                        synchronized (((com.bumptech.glide.RequestManager) listener.requestManager)) {
                            ((RequestTracker) listener.tracker).restartRequests();
                        }
                    } else {
                        listener.getClass();
                    }
                }
                return;
            }
            // Mine tab: installing or uninstalling a theme refreshes both the theme tab and the
            // icon pack view. Download-and-apply stores the new theme and marks it applied in
            // whichever of the two views exist.
            case 5: {
                String action = intent.getAction();
                boolean uninstalled = TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme");
                MineTabActivity mineTab = (MineTabActivity) this.target;
                if (!uninstalled && !TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) {
                    if (TextUtils.equals(action, "action_download_and_apply_theme")) {
                        String packageName = intent.getStringExtra("extra_theme_package_name");
                        if (packageName != null) {
                            // The package is saved to settings first and then mirrored into
                            // appliedTheme, which the icon pack view reads a few lines below.
                            ThemeSettings.setThemePackageName(mineTab, packageName);
                            mineTab.appliedTheme = packageName;
                            TabView themeTab = mineTab.themeTab;
                            if (themeTab != null) {
                                themeTab.setApply(packageName);
                                mineTab.themeTab.update();
                            }
                            MineIconPackView iconPackView = mineTab.iconPackView;
                            if (iconPackView != null) {
                                iconPackView.setApply(mineTab.appliedTheme);
                                mineTab.iconPackView.update();
                            }
                        }
                    }
                } else {
                    // refreshing is true only while the two updates run and is cleared right
                    // after. Both views must exist on this path, since they are used without
                    // checks.
                    mineTab.refreshing = true;
                    mineTab.themeTab.update();
                    mineTab.iconPackView.update();
                    mineTab.refreshing = false;
                }
                return;
            }
            case 6: {
                MineWallpaperView wallpaperView = (MineWallpaperView) this.target;
                // The receiver unregisters itself; the page's update reloads the list and
                // registers a new one for the next change.
                wallpaperView.context.unregisterReceiver(wallpaperView.receiver);
                wallpaperView.receiver = null;
                wallpaperView.update();
                return;
            }
            // Theme list: a download-label action and an uninstall both reload the themes, rebuild
            // the views and notify the adapter if there is one. Every other action is ignored.
            case 7: {
                String action = intent.getAction();
                if (!TextUtils.equals(action, ".action_theme_download_label")) {
                    if (!TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")) {
                        return;
                    }
                    ((NewThemeTabActivity) this.target).reloadThemes();
                    ((NewThemeTabActivity) this.target).refreshViews();
                    if (((NewThemeTabActivity) this.target).adapter == null) {
                        return;
                    }
                    ((NewThemeTabActivity) this.target).adapter.notifyDataSetChanged();
                    return;
                }
                ((NewThemeTabActivity) this.target).reloadThemes();
                ((NewThemeTabActivity) this.target).refreshViews();
                if (((NewThemeTabActivity) this.target).adapter == null) {
                    return;
                }
                ((NewThemeTabActivity) this.target).adapter.notifyDataSetChanged();
                return;

            }
            // Download screen: reacts only to broadcasts aimed at this app's package while the
            // progress dialog is showing. It then dismisses the dialog and shows a toast.
            case 8: {
                String packageName = intent.getPackage();
                // getPackage returns the intent's explicit target package. A broadcast without one
                // gives null, which never matches.
                if (!TextUtils.equals(packageName, ((ThemeDownloadActivity) this.target).getPackageName())) {
                    return;
                }
                if ((((ThemeDownloadActivity) this.target).progressDialog == null) || !(((ThemeDownloadActivity) this.target).progressDialog.isShowing())) {
                    return;
                }
                // If dismiss throws, the exception is swallowed and the field keeps the old
                // dialog, but the toast below is still shown.
                try {
                    ((ThemeDownloadActivity) this.target).progressDialog.dismiss();
                    ((ThemeDownloadActivity) this.target).progressDialog = null;
                } catch (Exception e) {
                }
                StoreUtils.makeToast(((ThemeDownloadActivity) this.target), 0, "Theme applied, go back to desktop to use").show();
                return;
            }
            // Theme tab: only the install and uninstall actions refresh the theme and icon tabs.
            case 9: {
                String action = intent.getAction();
                if ((TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")) || (TextUtils.equals(action, "com.welrovan.themeaction_installed_theme"))) {
                    ThemeTabActivity themeTabActivity = (ThemeTabActivity) this.target;
                    themeTabActivity.themeTab.update();
                    themeTabActivity.iconTab.update();
                }
                return;
            }
            // Video wallpaper: the set attempt is logged first. If the engine has a player, it is
            // stopped and released, a new player is created, and the path saved in shared
            // preferences is loaded into it.
            case 10: {
                VideoWallpaperService service = (VideoWallpaperService) this.target;
                StreamUtils.logEvent(service.getApplicationContext(), "video_wp_click_our_set_wp");
                VideoEngine engine = service.engine;
                if (engine != null) {
                    MediaPlayer player = engine.mediaPlayer;
                    if (player != null) {
                        player.stop();
                        // A released player cannot be reused, so the field is cleared and refilled
                        // with a new MediaPlayer before the path is read.
                        service.engine.mediaPlayer.release();
                        VideoEngine current = service.engine;
                        current.mediaPlayer = null;
                        VideoWallpaperService owner = current.service;
                        current.mediaPlayer = new MediaPlayer();
                        try {
                            // The 200 ms pause runs on the receiver's thread. MODE_MULTI_PROCESS
                            // makes the preferences file reload, so a path written by another
                            // process is seen.
                            Thread.sleep(200L);
                            videoPath = owner.context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS).getString("video_path", null);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // With no saved path, the new player is left with no surface or source.
                        if (videoPath != null) {
                            try {
                                // The order follows the MediaPlayer states: surface and source are
                                // set while idle, then volume and looping, then a blocking
                                // prepare. Nothing in this branch calls start.
                                current.mediaPlayer.setSurface(current.getSurfaceHolder().getSurface());
                                current.mediaPlayer.setDataSource(videoPath);
                                // Sound on gives half volume on both channels. Otherwise both
                                // channels are muted.
                                boolean hasVoice = PreferenceManager.getDefaultSharedPreferences(owner.context).getBoolean("wallpaper_has_voice", false);
                                if (hasVoice) {
                                    current.mediaPlayer.setVolume(0.5f, 0.5f);
                                } else {
                                    current.mediaPlayer.setVolume(0.0f, 0.0f);
                                }
                                current.mediaPlayer.setLooping(true);
                                current.mediaPlayer.prepare();
                                // Logged as success only once the player is prepared.
                                StreamUtils.logEvent(owner.getApplicationContext(), "video_wp_click_our_set_wp_succ");
                            } catch (Exception e) {
                                // Any failure during setup is printed, and the success event is
                                // not logged.
                                e.printStackTrace();
                            }
                        }
                    }

                }
                return;
            }
            // Default kind: the ripple wallpaper is marked changed, and its background and mask
            // paths are read again from the multi-process preferences.
            default: {
                String action = intent.getAction();
                // The action is null-checked first because a broadcast may carry no action.
                if ((action != null) && (action.equals("action_change_wave_wallpaper"))) {
                    WallpaperApp wallpaper = (WallpaperApp) this.target;
                    wallpaper.changed = true;
                    wallpaper.backgroundPath = wallpaper.context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS)
                        .getString("water_ripple_wallpaper_background_path", "");
                    wallpaper.maskPath = wallpaper.context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS)
                            .getString("water_ripple_wallpaper_mask_path", "");
                }
                return;
            }
        }
    }

}
