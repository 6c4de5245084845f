/*
 * Routes a click to one of several unrelated screen actions, chosen by the kind number given at
 * construction, and casts the stored target to the type that kind expects. Kinds 0 to 7 each
 * handle one target type, and every other kind is treated as the app recommendation screen. The
 * listener keeps no state beyond its two final fields, so one instance can be clicked any number
 * of times and each click reads the target's current fields. A kind paired with a target of
 * another type fails with a ClassCastException at the cast.
 */
package app.handlers;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.PopupWindow;

import app.billing.DispatchRunnable;
import s4.FeatureFlags;
import app.util.StreamUtils;
import app.dialog.WallpaperTargetListener;
import app.fab.MenuIconAnimation;
import iconstore.IconOverrideStore;
import app.resource2.CustomIconManager;
import app.store.WallpaperApplyTask;
import app.ui.RoundRectConfig;

import com.android.billingclient.api.s_2;
import com.da.config.activity.AppRecommendActivity;
import com.example.search.SearchActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.material.widget.FloatingActionMenu;
import com.p.ad.billing.PrimeActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WidgetCallback;

import java.util.HashSet;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects which case of onClick runs; it must match the runtime type of target, because each
     * case casts without checking.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Only case 2 uses this, counting the buttons already scheduled so that each one's delay
        // grows by one animationDelay step.
        int i = 0;
        final Object obj = this.target;
        switch (this.kind) {
            case 0:
                // The optional later callback runs before dismiss, so it still sees the dialog
                // showing; dismissal happens whether or not a callback is set.
                RateDialog rateDialog = (RateDialog) obj;
                View.OnClickListener onClickListener = rateDialog.laterListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                rateDialog.dismiss();
                return;
            case 1:
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) obj;
                // The no-show flag is only written when the box is ticked; an unticked box leaves
                // any earlier stored value as it was, and the prime screen opens either way.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    IconOverrideStore.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                PrimeActivity.start(upgradePrimeDialogActivity);
                Themes.onEvent(upgradePrimeDialogActivity.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p", "upgrate");
                return;
            case 2:
                FloatingActionMenu floatingActionMenu = (FloatingActionMenu) obj;
                // A tap on an open menu closes it; otherwise the menu is marked opened before
                // animating, so a tap during the opening animation takes the close path.
                if (floatingActionMenu.opened) {
                    floatingActionMenu.close();
                    return;
                } else {
                    floatingActionMenu.opened = true;
                    MenuIconAnimation menuAnimation = floatingActionMenu.iconAnimation;
                    // The icon animator is cancelled before it is reconfigured, so any running
                    // animation stops and the icon then runs from startValue to endValue over
                    // animationDuration with the menu's interpolator.
                    CustomIconManager customIconManager = menuAnimation.animatorHolder;
                    ((ValueAnimator) ((s_2) customIconManager.target).b_3).cancel();
                    ((ValueAnimator) ((s_2) customIconManager.target).b_3).setFloatValues(menuAnimation.startValue, menuAnimation.endValue);
                    ((ValueAnimator) ((s_2) customIconManager.target).b_3).setDuration(floatingActionMenu.animationDuration);
                    ((ValueAnimator) ((s_2) customIconManager.target).b_3).setInterpolator(menuAnimation.interpolator);
                    ((ValueAnimator) ((s_2) customIconManager.target).b_3).start();
                    // buttons open from the last child down, each one step after the previous
                    for (int index = floatingActionMenu.buttonCount - 1; index >= 0; index--) {
                        View childAt = floatingActionMenu.getChildAt(index);
                        // The menu button is skipped and does not advance the counter; with
                        // animationDelay 50 and three other buttons, they are posted at 0, 50 and
                        // 100 ms.
                        if (childAt != floatingActionMenu.menuButton) {
                            floatingActionMenu.handler.postDelayed(new DispatchRunnable(childAt, 1), floatingActionMenu.animationDelay * i);
                            i++;
                        }
                    }
                    floatingActionMenu.requestFocus();
                    return;
                }
            case 3:
                final WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) obj;
                WidgetCallback widgetCallback = widgetWeatherActivity.widgetCallback;
                // With a callback present, the weather is requested again in mode 1 with the
                // refreshing flag set; without one, locate() is called instead.
                if (widgetCallback != null) {
                    widgetWeatherActivity.requestMode = 1;
                    widgetWeatherActivity.refreshing = true;
                    widgetWeatherActivity.requestWeather(widgetCallback, widgetWeatherActivity);
                } else {
                    widgetWeatherActivity.locate();
                }
                // The refresh animation starts after either branch, whenever the refresh view
                // exists.
                View view2 = widgetWeatherActivity.refreshView;
                if (view2 != null) {
                    view2.startAnimation(widgetWeatherActivity.refreshAnimation);
                    return;
                }
                return;
            case 4:
                // Only an analytics event is logged for this toolbar click.
                MobclickAgent.onEvent(((SearchActivity) obj).context, "search_SE_toolbar");
                return;
            case 5:
                ((PopupWindow) obj).dismiss();
                return;
            case 6:
                final WallpaperCropperActivity wallpaperCropperActivity = (WallpaperCropperActivity) obj;
                // When a target can be chosen, the user picks from a list handled by
                // WallpaperTargetListener; otherwise the wallpaper task starts at once.
                boolean chooseTarget = RoundRectConfig.canChooseWallpaperTarget();
                if (chooseTarget) {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(wallpaperCropperActivity, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                    // The item listener is given this listener instance, not the activity, with
                    // kind 1.
                    materialAlertDialogBuilder.setTitle(R.string.wallpaper_instructions).setItems(R.array.which_wallpaper_options, new WallpaperTargetListener(this, 1)).show();
                    // Corners are set after show() from the builder's background; a background
                    // that is not a MaterialShapeDrawable keeps its default corners.
                    Drawable background = materialAlertDialogBuilder.getBackground();
                    if (background instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) background).setCornerSize(wallpaperCropperActivity.getResources().getDimension(R.dimen.round_corner_28));
                        return;
                    }
                    return;
                }
                // executeOnExecutor with the thread pool lets this task run alongside other
                // AsyncTasks instead of queuing behind them on the default serial executor.
                new WallpaperApplyTask(wallpaperCropperActivity, wallpaperCropperActivity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            case 7:
                ((IconShapeSettingActivity) obj).finish();
                return;
            default:
                // Every kind other than 0 to 7 lands here, so the target must be an
                // AppRecommendActivity.
                final AppRecommendActivity appRecommendActivity = (AppRecommendActivity) obj;
                String packageName = appRecommendActivity.recommendApp.packageName;
                // The store app is tried first: the intent is limited to its package, then pinned
                // to the exact activity that resolves.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("market://details?id=" + packageName));
                intent2.setPackage("com.android.vending");
                ComponentName resolveActivity = intent2.resolveActivity(appRecommendActivity.getPackageManager());
                boolean started = false;
                // If nothing resolves or startActivity throws, started stays false and the web
                // fallback below runs.
                if (resolveActivity != null) {
                    intent2.setComponent(resolveActivity);
                    try {
                        appRecommendActivity.startActivity(intent2);
                        started = true;
                    } catch (Exception unused) {
                    }
                }
                if (!started) {
                    // without a working store app, open the store page on the web
                    intent2.setComponent(null);
                    intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    intent2.setPackage(null);
                    FeatureFlags.startActivitySafely(appRecommendActivity, intent2);
                }
                // The click is recorded whichever way the page was opened.
                String clickedPackage = appRecommendActivity.recommendApp.packageName;
                SharedPreferences sharedPreferences = appRecommendActivity.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
                // the set returned by getStringSet must not be modified, so it is copied
                HashSet<String> hashSet = new HashSet<>(sharedPreferences.getStringSet("pref_last_click_pkg", new HashSet<>()));
                // A package that was clicked before is not stored twice, since the set ignores
                // repeats.
                hashSet.add(clickedPackage);
                // commit writes synchronously on this thread, so the set is saved before the
                // analytics event is logged.
                sharedPreferences.edit().putStringSet("pref_last_click_pkg", hashSet).commit();
                StreamUtils.logEventValue(appRecommendActivity, "ad_ourapp_click_p", appRecommendActivity.recommendApp.packageName);
                return;
        }
    }
}
