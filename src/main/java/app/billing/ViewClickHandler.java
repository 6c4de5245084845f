/*
 * Handles eight kinds of click, chosen by kind, on a single untyped target: closing the prime
 * screen, opening the camera, opening the storage screen, refreshing weather, switching theme
 * tabs, showing the theme sort dialog, collapsing the extra wallpaper list, and hiding a native
 * view. Each branch casts target to its own type, so target and kind must match. Only the two
 * sidebar branches send analytics events.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.view.NativeRootView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.StorageManageActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.p.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import app.sidebar.ToolsSidebarHost;
import app.theme.ActivityWrapper;
import app.theme.SortChoiceListener;
import app.util.StreamUtils;


public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (kind) {
            case 0:
                ((PrimeActivity) target).finish();
                return;
            case 1:
                {
                    ToolsSidebarHost sidebarHost = (ToolsSidebarHost) target;
                    // The tools-click event is sent before trying the camera. The camera event
                    // follows only if opening succeeds, and any failure is just printed.
                    MobclickAgent.onEvent(sidebarHost.context, "sidebar_click_tools");
                    try {
                        BubbleTextView.openCamera(sidebarHost.context);
                        StreamUtils.onEvent(sidebarHost.context, "new_click_sidebar_tools_bar_para", "camera");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            case 2:
                {
                    Context context = (Context) target;
                    // Starts the storage screen, then sends two analytics events for the same
                    // click.
                    context.startActivity(new Intent(context, StorageManageActivity.class));
                    MobclickAgent.onEvent(context, "sidebar_click_storage");
                    MobclickAgent.onEvent(context, "new_click_sidebar_storage");
                    return;
                }
            case 3:
                {
                    WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) target;
                    // Asks the weather view to refresh; nothing is awaited here.
                    widgetWeatherActivity.weatherView.refresh();
                    return;
                }
            case 4:
                {
                    Activity activity = ((ActivityWrapper) target).activity;
                    // Switches to page 1 only when the wrapped activity is a ThemeTabActivity; for
                    // any other activity the click does nothing.
                    if (activity instanceof ThemeTabActivity) {
                        ((ThemeTabActivity) activity).selectPage(1);
                        return;
                    }
                    return;
                }
            case 5:
                {
                    ThemeTabActivity themeTabActivity = (ThemeTabActivity) target;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(themeTabActivity, R.style.LibTheme_MD_Dialog);
                    builder.setTitle(R.string.theme_sort);
                    // Passed to SortChoiceListener alongside the labels read from
                    // theme_sort_array.
                    int[] sortTypes = {0, 1, 2};
                    String[] stringArray = themeTabActivity.getResources().getStringArray(R.array.theme_sort_array);
                    SharedPreferences sharedPreferences = themeTabActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
                    int checkedItem = 0;
                    try {
                        // getInt throws ClassCastException when the key holds a non-int value, and
                        // the dialog then opens with item 0 checked.
                        checkedItem = sharedPreferences.getInt("theme_latest_sort", 0);
                    } catch (Exception e) {
                        // drop the unreadable stored value
                        sharedPreferences.edit().remove("theme_latest_sort").apply();
                    }
                    builder.setSingleChoiceItems(stringArray, checkedItem, new SortChoiceListener(themeTabActivity, sortTypes));
                    Drawable drawable = builder.getBackground();
                    // Rounds the dialog corners only when the builder's background is a
                    // MaterialShapeDrawable; any other background is left as is.
                    if (drawable instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) drawable).setCornerSize(themeTabActivity.getResources().getDimension(R.dimen.theme_card_round_corner));
                    }
                    builder.show();
                    return;
                }
            case 6:
                {
                    WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) target;
                    // Acts only while moreShown is set and clears it at the end, so a repeated click does
                    // nothing.
                    if (wallpaperPickerActivity.moreShown) {
                        // Hides the extra list and its title, scrolls to the top and removes the
                        // first child of moreContainer. It then restores the main list, its title
                        // and the more button.
                        wallpaperPickerActivity.moreList.setVisibility(View.GONE);
                        wallpaperPickerActivity.moreTitle.setVisibility(View.GONE);
                        wallpaperPickerActivity.scrollView.scrollTo(0, 0);
                        wallpaperPickerActivity.moreContainer.removeViewAt(0);
                        wallpaperPickerActivity.mainList.setVisibility(View.VISIBLE);
                        wallpaperPickerActivity.mainTitle.setVisibility(View.VISIBLE);
                        wallpaperPickerActivity.moreDivider.setVisibility(View.GONE);
                        wallpaperPickerActivity.lessButton.setVisibility(View.GONE);
                        wallpaperPickerActivity.moreEmptyView.setVisibility(View.GONE);
                        wallpaperPickerActivity.moreButton.setVisibility(View.VISIBLE);
                        wallpaperPickerActivity.moreShown = false;
                        return;
                    }
                    return;
                }
            default:
                {
                    NativeRootView nativeRootView = (NativeRootView) target;
                    // Hides the view by setting GONE; it is not removed, so it can be shown again.
                    nativeRootView.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
