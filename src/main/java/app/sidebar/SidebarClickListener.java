/*
 * One click listener type shared by many unrelated screens. Kind, fixed at construction, selects
 * the handler in onClick, and target must be of the type that handler casts it to, otherwise the
 * click throws ClassCastException. Kinds 0 to 9 each map to one handler, and any other value,
 * negatives included, cancels app selection. Handlers open a calculator, settings or the store
 * listing, start activities for results, build the theme filter popup, toggle a theme's like
 * state, send a broadcast, show a colour picker or finish an activity.
 */
package app.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.ThemeSettings;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.util.FlowLayout;
import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.liblauncher.freestyle.FreeStyleSettingActivity;

import colorpicker.ColorPickerCallback;
import colorpicker.ColorPickerDialog;

import themefilter.FilterConfirmListener;
import themefilter.FilterDismissListener;
import themefilter.FilterPopupTask;

import model.ThemeData;

import rounded.corners.roundcorner.AboutActivity;

import app.util.StreamUtils;

public final class SidebarClickListener implements android.view.View.OnClickListener {
    public final int kind;
    /**
     * This is the object the chosen handler casts and acts on; its required type differs per kind.
     */
    public final Object target;

    public SidebarClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Records the sidebar_click_tools analytics event, opens the calculator, then passes a further
     * event name with the value calc to StreamUtils.logEvent.
     */
    private void openCalculator(final View v) {
        final ToolsSidebarHost host = (ToolsSidebarHost) target;
        final Context ctx = host.context;
        com.umeng.analytics.MobclickAgent.onEvent(ctx, "sidebar_click_tools");
        com.welrovan.sidebar.BubbleTextView.openCalculator(ctx);
        StreamUtils.logEvent(host.context, "new_click_sidebar_tools_bar_para", "calc");
    }

    private void openBatteryUsage(final View v) {
        final Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through a view's context, which
        // may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final SidebarContainerView bView = (SidebarContainerView) target;
        // Any failure to start, such as no activity handling the action, is swallowed, so the
        // click then does nothing.
        try {
            bView.getContext().startActivity(intent);
        } catch (final Exception e) {
        }
    }

    /**
     * Opens the style chooser for the activity's widget, passing its widget id and desktop icon
     * size and marking it as not a widget drop. The chosen style comes back through the activity's
     * onActivityResult under request code 4003.
     */
    private void chooseFreeStyle(final View v) {
        final FreeStyleSettingActivity activity = (FreeStyleSettingActivity) target;
        final int widgetId = activity.appWidgetId;
        final int size = activity.desktopIconSize;
        final Intent intent = new Intent(activity, FreeStyleSelectStyleActivity.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("extra_is_drop_widget", false);
        intent.putExtra("extra_desktop_icon_size", size);
        activity.startActivityForResult(intent, 4003);
    }

    /**
     * Opens this app's store listing. The activity supplies only the package name; the clicked
     * view's context starts the intent.
     */
    private void rateInStore(final View v) {
        final Context ctx = v.getContext();
        final AboutActivity act = (AboutActivity) target;
        final Intent i = new Intent("android.intent.action.VIEW");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse("market://details?id=" + act.getPackageName()));
        i.setPackage("com.android.vending");
        // The first attempt is limited to the store package. If that throws, the package
        // restriction is cleared so any app handling market URIs may open it, and if that also
        // throws, a short toast is shown.
        try {
            ctx.startActivity(i);
        } catch (final Exception e) {
            i.setPackage(null);
            try {
                ctx.startActivity(i);
            } catch (final Exception e2) {
                android.widget.Toast.makeText(ctx, R.string.no_app_store, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds and shows the theme filter popup, preselecting tags from the activity's
     * selectedFilters, and wires its confirm, cancel and dismiss handlers.
     */
    private void showThemeFilter(final View v) {
        final NewThemeTabActivity act = (NewThemeTabActivity) target;
        // Popup width is 90% of the display width and height is 1.4 times that; for a 1080 px wide
        // display, ow = 972 and oh = 1360.
        final int ow = (int) (act.getWindowManager().getDefaultDisplay().getWidth() * 0.9F);
        final int oh = (int) (ow * 1.4F);
        final View viewPopup = LayoutInflater.from(act).inflate(R.layout.new_theme_filter_popup, act.rootView, false);
        final LinearLayout bar = (LinearLayout) viewPopup.findViewById(R.id.pop_filter_bottom);
        final TextView cancel = (TextView) viewPopup.findViewById(R.id.pop_filter_bottom_cancel);
        final TextView confirm = (TextView) viewPopup.findViewById(R.id.pop_filter_bottom_confirm);
        final FlowLayout styleFl = (FlowLayout) viewPopup.findViewById(R.id.pop_filter_style_fl);
        final FlowLayout shapeFl = (FlowLayout) viewPopup.findViewById(R.id.pop_filter_shape_fl);
        final FlowLayout colorFl = (FlowLayout) viewPopup.findViewById(R.id.pop_filter_color_fl);
        final FlowLayout validityFl = (FlowLayout) viewPopup.findViewById(R.id.pop_filter_life_fl);
        // Clearing the four selections first means a group with no selected tag passes null to
        // fillFlowLayout rather than a value left from an earlier popup.
        act.selectedStyle = null;
        act.selectedShape = null;
        act.selectedColor = null;
        act.selectedLife = null;
        // Find the group of each selected tag; the first matching group wins
        for (int k = 0; k < act.selectedFilters.size(); k++) {
            // Matching uses String.equals and stores the index as a string, so a later selected
            // tag in the same group overwrites an earlier one, and a tag found in no group is
            // ignored. Example: filters Cute and Red, with Cute at styleTags index 2 and Red at
            // colorTags index 0, give selectedStyle 2, selectedColor 0 and the other two null.
            final String item = (String) act.selectedFilters.get(k);
            boolean handled = false;
            int j = 0;
            while (j < act.styleTags.size()) {
                if (item.equals(act.styleTags.get(j))) {
                    act.selectedStyle = String.valueOf(j);
                    handled = true;
                    break;
                }
                j++;
            }
            if (!handled) {
                int j2 = 0;
                while (j2 < act.shapeTags.size()) {
                    if (item.equals(act.shapeTags.get(j2))) {
                        act.selectedShape = String.valueOf(j2);
                        handled = true;
                        break;
                    }
                    j2++;
                }
            }
            if (!handled) {
                int j3 = 0;
                while (j3 < act.colorTags.size()) {
                    if (item.equals(act.colorTags.get(j3))) {
                        act.selectedColor = String.valueOf(j3);
                        handled = true;
                        break;
                    }
                    j3++;
                }
                if (!handled) {
                    int j4 = 0;
                    while (j4 < act.lifeTags.size()) {
                        if (item.equals(act.lifeTags.get(j4))) {
                            act.selectedLife = String.valueOf(j4);
                            break;
                        }
                        j4++;
                    }
                }
            }
        }
        act.fillFlowLayout(act.styleTags, styleFl, act.selectedStyle);
        act.fillFlowLayout(act.shapeTags, shapeFl, act.selectedShape);
        act.fillFlowLayout(act.colorTags, colorFl, act.selectedColor);
        act.fillFlowLayout(act.lifeTags, validityFl, act.selectedLife);
        // The bottom bar gets oh / 9.66 of the height, which is 140 px when oh is 1360.
        bar.getLayoutParams().height = (int) (oh / 9.66F);
        // The last argument makes the popup focusable; together with outside-touchable, a touch
        // outside it can dismiss it, which runs FilterDismissListener.
        final PopupWindow popup = new PopupWindow(viewPopup, ow, oh, true);
        popup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.setAnimationStyle(R.style.animTranslate);
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.showAtLocation(act.rootView, Gravity.CENTER, 0, 0);
        new Thread(new FilterPopupTask(act, true)).start();
        // The listeners are set after showAtLocation in the same main-thread call, so they are in
        // place before any tap on the popup is handled.
        confirm.setOnClickListener(new FilterConfirmListener(act, styleFl, shapeFl, colorFl, validityFl, popup));
        cancel.setOnClickListener(new app.handlers.ActionClickListener(popup, 5));
        popup.setOnDismissListener(new FilterDismissListener(act));
    }

    /**
     * Flips the like state of the activity's theme. Both the stored count and the liked flag use
     * primaryKey when installedInfo is set and secondaryKey otherwise. The count that is shown,
     * stored and copied into themeData moves by one.
     */
    private void toggleLike(final View v) {
        final ThemeApplyActivity act = (ThemeApplyActivity) target;
        final ThemeData td = act.themeData;
        String likeKey;
        if (td.installedInfo != null) {
            act.likeNum = ThemeSettings.getThemeLikeNum(act, td.primaryLikeNum, td.primaryKey);
            likeKey = act.themeData.primaryKey;
        } else {
            act.likeNum = ThemeSettings.getThemeLikeNum(act, td.secondaryLikeNum, td.secondaryKey);
            likeKey = act.themeData.secondaryKey;
        }
        act.isLiked = ThemeSettings.getThemeIsLike(act, likeKey);
        // likeNum is reread from storage at the start of each click and not changed here. Example:
        // stored 10 and not liked shows and stores 11; the next click reads 11, finds it liked,
        // and stores 10.
        if (!act.isLiked) {
            ThemeSettings.setLikeNumAdd(act.themeData);
            act.binding.likeNumText.setText(String.valueOf((act.likeNum + 1)));
            final ThemeData t = act.themeData;
            // The key is chosen again from themeData; it matches the one read above as long as
            // installedInfo is unchanged.
            ThemeSettings.setThemeLikeNum(act, (act.likeNum + 1), (t.installedInfo != null) ? t.primaryKey : t.secondaryKey);
            final ThemeData updated = act.themeData;
            if (updated.installedInfo != null) {
                updated.primaryLikeNum = act.likeNum + 1;
            } else {
                updated.secondaryLikeNum = act.likeNum + 1;
            }
            act.binding.likeIcon.setImageResource(R.drawable.ic_love_selected);
            final ThemeData t2 = act.themeData;
            ThemeSettings.setThemeIsLike(act, (t2.installedInfo != null) ? t2.primaryKey : t2.secondaryKey, true);
            act.themeData.liked = true;
            return;
        }
        ThemeSettings.setLikeNumMin(act.themeData);
        act.binding.likeNumText.setText(String.valueOf((act.likeNum - 1)));
        final ThemeData t3 = act.themeData;
        ThemeSettings.setThemeLikeNum(act, (act.likeNum - 1), (t3.installedInfo != null) ? t3.primaryKey : t3.secondaryKey);
        final ThemeData updated = act.themeData;
        if (updated.installedInfo != null) {
            updated.primaryLikeNum = act.likeNum - 1;
        } else {
            updated.secondaryLikeNum = act.likeNum - 1;
        }
        act.binding.likeIcon.setImageResource(R.drawable.ic_love);
        final ThemeData t4 = act.themeData;
        ThemeSettings.setThemeIsLike(act, (t4.installedInfo != null) ? t4.primaryKey : t4.secondaryKey, false);
        act.themeData.liked = false;
    }

    private void openWallpaper3d(final View v) {
        final Intent intent = new Intent();
        intent.setAction("open_wallpaper3d");
        final Context ctx = (WallpaperTabActivity) target;
        // setPackage limits the broadcast to receivers in this app's own package.
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    /**
     * Opens a colour dialog on the picker's activity, starting from its current selectedColor,
     * with a ColorPickerCallback bound to that picker.
     */
    private void showColorPicker(final View v) {
        final ColorPickerPalette palette = (ColorPickerPalette) target;
        final ColorPickerDialog picker = palette.pickerDialog;
        ColorPickerDialog.showColorDialog(picker.getActivity(), picker.selectedColor, new ColorPickerCallback(picker));
    }

    private void closeVideoPreview(final View v) {
        ((VideoPreviewActivity) target).finish();
    }

    /**
     * setResult must come before finish, or the selected apps are not delivered with the closing
     * activity.
     */
    private void returnChosenApps(final View v) {
        final ChoseAppsActivity act = (ChoseAppsActivity) target;
        final Intent intent = new Intent();
        intent.putParcelableArrayListExtra("intent_key_apps", act.selectedApps);
        // The caller receives the selected apps under "intent_key_apps".
        act.setResult(Activity.RESULT_OK, intent);
        act.finish();
    }

    /**
     * Ends the selection with RESULT_CANCELED and no data intent.
     */
    private void cancelAppSelection(final View v) {
        ((SelectAppsActivity) target).setResult(Activity.RESULT_CANCELED);
        ((SelectAppsActivity) target).finish();
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0:
                openCalculator(v);
                return;
            case 1:
                openBatteryUsage(v);
                return;
            case 2:
                chooseFreeStyle(v);
                return;
            case 3:
                rateInStore(v);
                return;
            case 4:
                showThemeFilter(v);
                return;
            case 5:
                toggleLike(v);
                return;
            case 6:
                openWallpaper3d(v);
                return;
            case 7:
                showColorPicker(v);
                return;
            case 8:
                closeVideoPreview(v);
                return;
            case 9:
                returnChosenApps(v);
                return;
            default:
                cancelAppSelection(v);
        }
    }
}
