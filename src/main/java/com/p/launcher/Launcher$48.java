/*
 * Receives launcher broadcasts and dispatches on the intent action. Applying a theme stores the
 * icon shape and sets dock shape and clock widget style for four wallpaper adapter variants. It
 * maps the three gradient variants to one shared theme package and writes the theme file name and
 * name to preferences. It then notifies the launcher, broadcasts a finish action and runs
 * ThemeApplyTask in the background. Editing an icon updates either a drawer app (icon id -1) or a
 * workspace shortcut and its database row, optionally mirrored to the drawer, and may persist the
 * custom title and bitmap. Other actions register the notification listener, reshow the drag layer
 * or toggle the desktop darker overlay.
 */
package com.p.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import settings.LauncherSettingsHelper;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeSettings;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;

import iconstore.IconOverrideStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import s4.BackgroundTaskRunner;
import util.FirstRunHelper;

import app.resource2.CustomIconManager;

final class Launcher$48 extends BroadcastReceiver {
    final Launcher launcher;

    public Launcher$48(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Both component parts must pass isPlainName before they are used to build icon store keys and
     * icon files; a null component gives false, so names used in file paths stay single path
     * segments.
     */
    private static boolean hasPlainIconNames(ComponentName componentName) {
        return componentName != null
                && isPlainName(componentName.getPackageName())
                && isPlainName(componentName.getClassName());
    }

    /**
     * Rejects null, either slash, the platform separator and any "..". For example,
     * "com.example.app" passes, while "a/b" and "com..x" fail.
     */
    private static boolean isPlainName(String name) {
        return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && !name.contains("..");
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.welrovan.plauncher.ACTION_APPLY_THEME")) {
            String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
            String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
            String themeFileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
            // Only the round theme forces a circle icon shape; every other theme, including a null
            // package, goes back to the system default.
            if (TextUtils.equals(themePackage, "com.oro.launcher.o.round")) {
                LauncherPrefs.putString(LauncherApplication.mInstance, "pref_override_icon_shape", "Circle");
            } else {
                LauncherPrefs.putString(LauncherApplication.mInstance, "pref_override_icon_shape", "Use system default");
            }
            // Holds the package that is finally saved. The three gradient variants all store the
            // shared gradient package, but each keeps its own dock shape, clock style and
            // wallpaper icon.
            String[] themePackageNames = {themePackage};
            int wallpaperIconRes;
            // Per theme: samsung sets dock -1, compose_clock_1 and ic_wallpaper_lan; gradient _1
            // sets dock 0, compose_clock_2 and gradient_1; _2 sets dock 1, compose_clock_4 and
            // gradient_2; _3 sets dock -1, compose_clock_3 and gradient_3.
            if (TextUtils.equals(themePackage, "com.oro.launcher.wallpaper_adapter_samsung")) {
                LauncherSettingsHelper.setDockShape(launcher, -1);
                // The loop reads a copy of the model's widget list. Only custom widgets whose
                // provider class is the compose clock widget get the new type, keyed by their
                // widget id.
                for (LauncherAppWidgetInfo launcherAppWidgetInfo : new ArrayList<>(LauncherModel.sBgDataModel.appWidgets)) {
                    if (launcherAppWidgetInfo.isCustomWidget()) {
                        ComponentName componentName = launcherAppWidgetInfo.providerName;
                        if (componentName != null && TextUtils.equals(componentName.getClassName(), ComposeClockWeatherWidget.class.getName())) {
                            int appWidgetId = launcherAppWidgetInfo.appWidgetId;
                            LauncherSettingsHelper.setWidgetType(launcher, appWidgetId, "compose_clock_1");
                        }
                    }
                }
                wallpaperIconRes = R.drawable.ic_wallpaper_lan;
            } else if (TextUtils.equals(themePackage, "com.oro.launcher.wallpaper_adapter_gradient_samsung_1")) {
                LauncherSettingsHelper.setDockShape(launcher, 0);
                themePackageNames[0] = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
                for (LauncherAppWidgetInfo launcherAppWidgetInfo2 : new ArrayList<>(LauncherModel.sBgDataModel.appWidgets)) {
                    if (launcherAppWidgetInfo2.isCustomWidget()) {
                        ComponentName componentName2 = launcherAppWidgetInfo2.providerName;
                        if (componentName2 != null && TextUtils.equals(componentName2.getClassName(), ComposeClockWeatherWidget.class.getName())) {
                            int appWidgetId = launcherAppWidgetInfo2.appWidgetId;
                            LauncherSettingsHelper.setWidgetType(launcher, appWidgetId, "compose_clock_2");
                        }
                    }
                }
                wallpaperIconRes = R.drawable.ic_wallpaper_gradient_1;
            } else if (TextUtils.equals(themePackage, "com.oro.launcher.wallpaper_adapter_gradient_samsung_2")) {
                LauncherSettingsHelper.setDockShape(launcher, 1);
                themePackageNames[0] = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
                for (LauncherAppWidgetInfo launcherAppWidgetInfo3 : new ArrayList<>(LauncherModel.sBgDataModel.appWidgets)) {
                    if (launcherAppWidgetInfo3.isCustomWidget()) {
                        ComponentName componentName3 = launcherAppWidgetInfo3.providerName;
                        if (componentName3 != null && TextUtils.equals(componentName3.getClassName(), ComposeClockWeatherWidget.class.getName())) {
                            int appWidgetId = launcherAppWidgetInfo3.appWidgetId;
                            LauncherSettingsHelper.setWidgetType(launcher, appWidgetId, "compose_clock_4");
                        }
                    }
                }
                wallpaperIconRes = R.drawable.ic_wallpaper_gradient_2;
            } else if (TextUtils.equals(themePackage, "com.oro.launcher.wallpaper_adapter_gradient_samsung_3")) {
                LauncherSettingsHelper.setDockShape(launcher, -1);
                themePackageNames[0] = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
                for (LauncherAppWidgetInfo launcherAppWidgetInfo4 : new ArrayList<>(LauncherModel.sBgDataModel.appWidgets)) {
                    if (launcherAppWidgetInfo4.isCustomWidget()) {
                        ComponentName componentName4 = launcherAppWidgetInfo4.providerName;
                        if (componentName4 != null && TextUtils.equals(componentName4.getClassName(), ComposeClockWeatherWidget.class.getName())) {
                            int appWidgetId = launcherAppWidgetInfo4.appWidgetId;
                            LauncherSettingsHelper.setWidgetType(launcher, appWidgetId, "compose_clock_3");
                        }
                    }
                }
                wallpaperIconRes = R.drawable.ic_wallpaper_gradient_3;
            } else {
                // Other themes leave dock shape and clock widgets untouched and pass 0 as the
                // wallpaper icon to the background task.
                wallpaperIconRes = 0;
            }
            ThemeSettings.setThemePackageName(launcher, themePackageNames[0]);
            PreferenceManager.getDefaultSharedPreferences(context);
            // The preferences file name is the package name plus "_preferences", the same name the
            // default shared preferences use.
            String str = context.getPackageName() + "_preferences";
            // The theme file name is written to the device-protected copy of that file, when a
            // device-protected context is available, and to the normal copy. On ClassCastException
            // the key is removed and written again in one edit.
            Context createDeviceProtectedStorageContext = ContextCompat.createDeviceProtectedStorageContext(context);
            if (createDeviceProtectedStorageContext != null) {
                SharedPreferences sharedPreferences = createDeviceProtectedStorageContext.getSharedPreferences(str, Context.MODE_PRIVATE);
                try {
                    sharedPreferences.edit().putString("theme_file_name", themeFileName).commit();
                } catch (ClassCastException e) {
                    sharedPreferences.edit().remove("theme_file_name").putString("theme_file_name", themeFileName).commit();
                }
            }
            SharedPreferences sharedPreferences2 = context.getSharedPreferences(str, Context.MODE_MULTI_PROCESS);
            try {
                sharedPreferences2.edit().putString("theme_file_name", themeFileName).commit();
            } catch (ClassCastException e2) {
                sharedPreferences2.edit().remove("theme_file_name").putString("theme_file_name", themeFileName).commit();
            }
            // The theme's display name goes to the launcher's default preferences, with the same
            // remove-and-retry on ClassCastException.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(launcher);
            try {
                defaultSharedPreferences.edit().putString("pref_theme_app_name", themeName).commit();
            } catch (ClassCastException e3) {
                defaultSharedPreferences.edit().remove("pref_theme_app_name").putString("pref_theme_app_name", themeName).commit();
            }
            // First the launcher is told the theme was applied, then the finish action is
            // broadcast, and then the background task starts with this receiver and the wallpaper
            // icon.
            Launcher.onThemeApplied();
            // The finish action is the launcher's package name plus a fixed suffix, and setPackage
            // keeps delivery within that one package.
            Intent intent2 = new Intent(launcher.getPackageName() + "_THEME_APPLY_FINISH_ACTION");
            intent2.setPackage("com.welrovan.plauncher");
            launcher.sendBroadcast(intent2);
            BackgroundTaskRunner.execute(new ThemeApplyTask(this, wallpaperIconRes));
        } else if (action.equals("_editinfo_action")) {
            // The long extra is cast to int; a missing id defaults to -1, which selects the
            // drawer-only path.
            int iconId = (int) intent.getLongExtra("icon_id", -1L);
            String iconTitle = intent.getStringExtra("icon_title");
            Bitmap bitmap = (Bitmap) intent.getParcelableExtra("icon_bitmap");
            boolean applyInDrawer = intent.getBooleanExtra("isApplyInDrawer", false);
            boolean isReset = intent.getBooleanExtra("isReset", false);
            ComponentName componentName = (ComponentName) intent.getParcelableExtra("component_name");
            // Drawer path: nothing happens without a bitmap. Otherwise the app info is reset and
            // the drawer list and its pages are refreshed.
            if (iconId == -1) {
                if (bitmap != null) {
                    launcher.resetComponentNameAppInfo(componentName, bitmap, iconTitle);
                    launcher.mAppsView.mApps.onAppsUpdated();
                    launcher.mAppsView.mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
                    // The title and bitmap are persisted only when the bitmap is not recycled,
                    // this is not a reset and both names are plain.
                    if (!bitmap.isRecycled() && !isReset && hasPlainIconNames(componentName)) {
                        CustomIconManager.getInstance(launcher);
                        String packageName = componentName.getPackageName();
                        String className = componentName.getClassName();
                        // The title override needs both names to be non-empty, but the bitmap is
                        // saved either way, as a mutable ARGB_8888 copy separate from the incoming
                        // bitmap.
                        if (!packageName.equals("") && !className.equals("")) {
                            IconOverrideStore.get(launcher).putString("change_icon", CustomIconManager.buildKey(packageName, className), iconTitle);
                        }
                        CustomIconManager.saveBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), componentName.getPackageName(), componentName.getClassName());
                    }
                }
            } else {
                // Workspace path: nothing happens when no view has this id, the view has no
                // shortcut tag or no bitmap was sent.
                BubbleTextView bubbleTextView = launcher.mWorkspace.getViewForId(iconId);
                if (bubbleTextView != null) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) bubbleTextView.getTag();
                    if (shortcutInfo != null && bitmap != null) {
                        shortcutInfo.title = iconTitle;
                        shortcutInfo.iconBitmap = Utilities.resampleIconBitmap(bitmap, launcher);
                        bubbleTextView.applyFromShortcutInfo(shortcutInfo, true);
                        ContentValues contentValues = new ContentValues();
                        // A reset removes the stored title override and, for plain names, deletes
                        // the icon file. It then writes back the title, the default item type and
                        // an appWidgetId of -1.
                        if (isReset) {
                            // A shortcut with no component has no stored icon or name to remove.
                            if (componentName != null) {
                                CustomIconManager iconManager = CustomIconManager.getInstance(launcher);
                                String packageName = componentName.getPackageName();
                                String className = componentName.getClassName();
                                IconOverrideStore.get((Context) iconManager.target).remove("change_icon", CustomIconManager.buildKey(packageName, className));
                                File file = CustomIconManager.getIconFile(packageName, CustomIconManager.buildKey(packageName, className));
                                if (hasPlainIconNames(componentName) && file.exists()) {
                                    file.delete();
                                }
                            }
                            contentValues.put("title", iconTitle);
                            int defaultItemType = shortcutInfo.mDefaultItemType;
                            // A default item type of -1 is stored as 0; any other value, such as
                            // 1, is stored as it is.
                            contentValues.put("itemType", Integer.valueOf(defaultItemType == -1 ? 0 : defaultItemType));
                            contentValues.put("appWidgetId", Integer.valueOf(-1));
                        } else {
                            // Otherwise the bitmap is stored as PNG. The buffer's initial capacity
                            // is width × height × 4, such as 147456 bytes for 192 × 192, and if
                            // compression throws, the icon column is written as null.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(height * width * 4);
                            byte[] bArr = null;
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                byteArrayOutputStream.flush();
                                byteArrayOutputStream.close();
                                bArr = byteArrayOutputStream.toByteArray();
                            } catch (Exception e4) {
                            }
                            contentValues.put("icon", bArr);
                            contentValues.put("title", iconTitle);
                            contentValues.put("appWidgetId", Integer.valueOf(shortcutInfo.itemType));
                            contentValues.put("itemType", Integer.valueOf(1));
                        }
                        // Writes the collected values to the database row with this icon id.
                        LauncherModel.updateItemInDatabaseHelper(launcher, contentValues, iconId);
                        // With applyInDrawer the drawer is updated too; unlike the drawer-only
                        // path, this check does not look at isReset before saving the title and
                        // bitmap.
                        if (applyInDrawer) {
                            launcher.resetComponentNameAppInfo(componentName, bitmap, iconTitle);
                            launcher.mAppsView.mApps.onAppsUpdated();
                            launcher.mAppsView.mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
                            if (!bitmap.isRecycled() && hasPlainIconNames(componentName)) {
                                CustomIconManager.getInstance(launcher);
                                String packageName = componentName.getPackageName();
                                String className = componentName.getClassName();
                                if (!packageName.equals("") && !className.equals("")) {
                                    IconOverrideStore.get(launcher).putString("change_icon", CustomIconManager.buildKey(packageName, className), iconTitle);
                                }
                                CustomIconManager.saveBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), componentName.getPackageName(), componentName.getClassName());
                            }
                        }
                    }
                }
            }
        } else if (action.equals("com.welrovan.plauncher.action_register_content_observer")) {
        } else {
            if (action.equals("com.welrovan.plauncher.action_register_notification_listener")) {
                // Registers the notification listener through the launcher.
                Launcher.registerNotificationListener(this.launcher);
            } else if (action.equals("quick_setting_destroy")) {
                View view = this.launcher.mDragLayer;
                // The drag layer is made visible again only if it exists, is GONE and the
                // first-run welcome flag is not set.
                if (view != null && view.getVisibility() == View.GONE && !FirstRunHelper.getIsFirstRunWelcome(this.launcher)) {
                    this.launcher.mDragLayer.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals(action, "action_change_desktop_darker_overlay_opacity")) {
                // The overlay is shown when the preference is enabled (false by default) and
                // hidden otherwise.
                if (LauncherPrefs.getBooleanCustomDefault(this.launcher, "pref_desktop_darker_overlay_enable", false)) {
                    Launcher.showDesktopDarkerOverlay(this.launcher);
                } else {
                    Launcher.hideDesktopDarkerOverlay(this.launcher);
                }
            }
        }
    }

}
