package com.p.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.background.LifecycleActionRunnable;
import app.background.TypedTaskRunnable;
import app.click.ActionClickHandler;
import app.favorite.FavoriteStore;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.liblauncher.blur.util.BlurView;
import com.p.launcher.allapps.AllAppsContainerView;
import com.p.launcher.folder.FolderIcon;
import com.p.launcher.notification.NotificationListener;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.ViewOnDrawExecutor;
import com.p.launcher.welcomeguide.LauncherLoadingTermsView;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.welrovan.plauncher.R;
import com.example.search.SearchActivity;
import com.welrovan.sidebar.SidebarContainerView;

import java.util.ArrayList;
import java.util.HashSet;

import settings.LauncherSettingsHelper;
import util.FirstRunHelper;

/** The home screen: desktop screens of icons and widgets, the app drawer, the sidebar and the first-run guide. */
public class Launcher extends AppCompatActivity implements UninstallDropTarget$DropTargetResultCallback {
    // Whether ads may be shown
    static boolean mShowAd;
    // The running launcher, for work that arrives without one (theme applied)
    private static Launcher sInstance;

    ArrayList mTmpAppsList;
    AllAppsContainerView mAppsView;
    Workspace mWorkspace;
    View mDragLayer;
    private View mDesktopDarkerOverlay;
    private SidebarContainerView mSidebar;
    private LauncherModel mModel;
    private LauncherAppWidgetHost mAppWidgetHost;
    private Launcher$48 mReceiver;
    private final ColorAdapter mColorAdapter = new ColorAdapter(this);
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    private boolean mPaused = true;
    private ShortcutInfo mPendingUninstall;
    // A new icon shape redraws the icons
    private final SharedPreferences.OnSharedPreferenceChangeListener mIconShapeListener = (prefs, key) -> {
        if (IconShapeSettingActivity.KEY.equals(key)) reloadIcons();
    };

    // The clock and weather widget waiting for a photo
    public ComposeClockWeatherWidgetView customClockWeatherWidgetView;
    public final ActivityResultLauncher<PickVisualMediaRequest> imageSinglePick =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null && customClockWeatherWidgetView != null) {
                    customClockWeatherWidgetView.setPhoto(uri);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        mModel = LauncherAppState.getInstance(this).getModel();
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mAppsView = findViewById(R.id.apps_view);
        mDesktopDarkerOverlay = findViewById(R.id.desktop_darker_overlay);
        applyDockShape();
        findViewById(R.id.all_apps_button).setOnClickListener(new ActionClickHandler(mAppsView, 3));
        findViewById(R.id.search_bar).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        mWorkspace.mOnSwipePastStart = this::showSidebar;
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        if (FirstRunHelper.getIsFirstRunWelcome(this)) {
            mDragLayer.setVisibility(View.GONE);
            ((ViewGroup) mDragLayer.getParent()).addView(new LauncherLoadingTermsView(this));
        }
        if (LauncherPrefs.getBooleanCustomDefault(this, "pref_desktop_darker_overlay_enable", false)) {
            showDesktopDarkerOverlay(this);
        }
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"com.welrovan.plauncher.ACTION_APPLY_THEME", "_editinfo_action",
                "com.welrovan.plauncher.action_register_content_observer",
                "com.welrovan.plauncher.action_register_notification_listener", "quick_setting_destroy",
                "action_change_desktop_darker_overlay_opacity"}) {
            filter.addAction(action);
        }
        mReceiver = new Launcher$48(this);
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mIconShapeListener);
        mModel.initialize(this);
        mModel.startLoader();
        // Wallpaper colours for the wallpaper adapter themes, off the main thread
        new TypedTaskRunnable(this, 7).run();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAppWidgetHost.startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        mDragLayer.post(new LifecycleActionRunnable(this, 14));
        if (mPendingUninstall != null) {
            // Back from the system uninstaller: drop the icon if the app is gone
            LauncherModel.sWorker.post(new Launcher$44(this, mPendingUninstall.intent.getComponent(),
                    mPendingUninstall.user, this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mIconShapeListener);
        FavoriteStore.getInstance(this).removeListener(mAppsView);
        mModel.initialize(null);
        if (sInstance == this) sInstance = null;
    }

    @Override
    public void onBackPressed() {
        if (mAppsView.getVisibility() == View.VISIBLE) AllAppsContainerView.handleClick(mAppsView);
        if (mSidebar != null) mSidebar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3003: the sidebar's favourites chooser
        if (requestCode == 3003 && mSidebar != null) {
            mSidebar.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void runDeferred(Launcher launcher) {
        ArrayList<Runnable> callbacks = new ArrayList<>(launcher.mBindOnResumeCallbacks);
        launcher.mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) r.run();
    }

    // a_2 kind 13, on the background runner
    public static void updateWallpaperColors(Launcher launcher) {
        new Launcher$2(0, launcher).run();
    }

    static ColorAdapter getColorAdapterInfo(Launcher launcher) {
        return launcher.mColorAdapter;
    }

    /** After a theme change: fresh icons, a new load and the theme's dock (ThemeApplyTask reads the new colours). */
    static void onThemeApplied() {
        Launcher launcher = sInstance;
        if (launcher == null) return;
        launcher.reloadIcons();
        launcher.applyDockShape();
    }

    private void reloadIcons() {
        LauncherAppState.getInstance(this).getIconCache().flush();
        mModel.forceReload();
    }

    // The dock's outline from the theme: -1 a full-width bar, 0 a rounded card, 1 a capsule (0 and 1 inset from the sides)
    private void applyDockShape() {
        BlurView dock = findViewById(R.id.hotseat);
        int shape = LauncherSettingsHelper.getDockShape(this);
        int inset = shape < 0 ? 0 : (int) (12 * getResources().getDisplayMetrics().density);
        dock.blurDrawable.cornerRadius = shape < 0 ? 0 : shape == 0 ? inset : dock.getLayoutParams().height / 2f;
        dock.blurDrawable.padding.set(inset, 0, inset, 0);
        dock.invalidate();
    }

    // The sidebar is shown when the desktop is swiped right past its first screen
    private void showSidebar() {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar", true)) return;
        if (mSidebar == null) {
            mSidebar = new SidebarContainerView(this);
            mSidebar.setBackgroundColor(0xF0202020);
            ((FrameLayout) mDragLayer).addView(mSidebar, new FrameLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels * 5 / 6, -1));
        }
        mSidebar.setVisibility(View.VISIBLE);
        mSidebar.bringToFront();
    }

    public void finishWelcomeGuide(View guide) {
        FirstRunHelper.setIsFirstRunWelcome(this, false);
        ((ViewGroup) guide.getParent()).removeView(guide);
        mDragLayer.setVisibility(View.VISIBLE);
    }

    public void startItem(View v) {
        ItemInfoWithIcon info = (ItemInfoWithIcon) v.getTag();
        try {
            startActivity(info.intent);
            FavoriteStore.getInstance(this).onAppLaunched(info.intent.getComponent(),
                    getPackageManager().getPackageInfo(info.intent.getComponent().getPackageName(), 0).firstInstallTime);
        } catch (ActivityNotFoundException | SecurityException | android.content.pm.PackageManager.NameNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    // Long press on a desktop icon offers remove and uninstall
    private boolean onLongClickItem(View v) {
        DropTargetBar bar = findViewById(R.id.drop_target_bar);
        bar.show((ShortcutInfo) v.getTag());
        return true;
    }

    void removeItem(ShortcutInfo info) {
        View view = mWorkspace.getViewForId((int) info.id);
        if (view != null) ((ViewGroup) view.getParent()).removeView(view);
        LauncherModel.deleteItemFromDatabase(this, info);
    }

    // Called on the worker thread after the uninstaller returned
    @Override
    public void onDragObjectRemoved(boolean success) {
        runOnUiThread(() -> {
            if (success && mPendingUninstall != null) removeItem(mPendingUninstall);
            mPendingUninstall = null;
        });
    }

    void startUninstall(ShortcutInfo info) {
        mPendingUninstall = info;
        startActivity(new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", info.intent.getComponent().getPackageName(), null)));
    }

    void bindItems(ArrayList<ItemInfo> items) {
        if (mPaused) {
            mBindOnResumeCallbacks.add(() -> bindItems(items));
            return;
        }
        mWorkspace.removeAllScreens();
        mWorkspace.getScreenWithId(0);
        // Other screens are bound after the first draw and the load animation
        ViewOnDrawExecutor executor = new ViewOnDrawExecutor();
        for (ItemInfo item : items) {
            if (item.screenId == mWorkspace.getCurrentPage()) {
                bindItem(item);
            } else {
                executor.execute(() -> bindItem(item));
            }
        }
        executor.attachTo(mWorkspace);
        mWorkspace.setAlpha(0f);
        mWorkspace.animate().alpha(1f).withEndAction(new Launcher$37(executor, 0));
    }

    private void bindItem(ItemInfo item) {
        View view;
        if (item instanceof ShortcutInfo) {
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo((ShortcutInfo) item, false);
            icon.setOnClickListener(this::startItem);
            icon.setOnLongClickListener(this::onLongClickItem);
            view = icon;
        } else if (item instanceof FolderInfo) {
            FolderIcon.placeFolderIcon(mWorkspace.getScreenWithId(item.screenId), (FolderInfo) item, mWorkspace,
                    new FolderIcon(this, (FolderInfo) item), new int[]{item.cellX, item.cellY});
            return;
        } else {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
            if (widget.isCustomWidget()) {
                if (!ComposeClockWeatherWidget.class.getName().equals(widget.providerName.getClassName())) return;
                view = new ComposeClockWeatherWidgetView(this, widget.appWidgetId);
            } else {
                AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId);
                if (info == null) return;
                view = mAppWidgetHost.createView(this, widget.appWidgetId, info);
            }
            view.setOnLongClickListener(v -> {
                AppWidgetResizeFrame frame = new AppWidgetResizeFrame(this, v);
                ((FrameLayout) mDragLayer).addView(frame);
                return true;
            });
        }
        mWorkspace.addInScreen(view, item);
    }

    void bindAllApplications(ArrayList apps) {
        if (mPaused) {
            if (mTmpAppsList == null) mBindOnResumeCallbacks.add(new Launcher$2(1, this));
            mTmpAppsList = apps;
            return;
        }
        mAppsView.setApps(apps);
    }

    void bindWorkspaceComponentsRemoved(HashSet<String> packageNames, HashSet<ComponentName> components,
            UserHandle user) {
        if (mPaused) {
            mBindOnResumeCallbacks.add(new Launcher$44(this, packageNames, components, user));
            return;
        }
        mWorkspace.removeItemsByComponent(packageNames, components, user);
        ArrayList<AppInfo> apps = new ArrayList<>(mAppsView.mApps.getApps());
        apps.removeIf(app -> packageNames.contains(app.intent.getComponent().getPackageName())
                || components.contains(app.intent.getComponent()));
        mAppsView.setApps(apps);
    }

    void resetComponentNameAppInfo(ComponentName componentName, android.graphics.Bitmap icon, String title) {
        for (AppInfo app : mAppsView.mApps.getApps()) {
            if (app.intent.getComponent().equals(componentName)) {
                app.iconBitmap = Utilities.resampleIconBitmap(icon, this);
                app.title = title;
            }
        }
    }

    // Reconnects the badge listener once notification access is granted
    static void registerNotificationListener(Launcher launcher) {
        if (NotificationManagerCompat.getEnabledListenerPackages(launcher).contains(launcher.getPackageName())) {
            NotificationListenerService.requestRebind(new ComponentName(launcher, NotificationListener.class));
        }
    }

    // Called by the listener when the set of packages with notifications changed
    public static void onNotificationsChanged() {
        Launcher launcher = sInstance;
        if (launcher == null) return;
        for (View view : launcher.mWorkspace.getAllItemViews()) view.invalidate();
    }

    static void showDesktopDarkerOverlay(Launcher launcher) {
        int opacity = PreferenceManager.getDefaultSharedPreferences(launcher)
                .getInt("pref_desktop_darker_overlay_opacity", 30);
        launcher.mDesktopDarkerOverlay.setAlpha(opacity / 100f);
        launcher.mDesktopDarkerOverlay.setVisibility(View.VISIBLE);
    }

    static void hideDesktopDarkerOverlay(Launcher launcher) {
        launcher.mDesktopDarkerOverlay.setVisibility(View.GONE);
    }
}
