/*
 * Dispatches a click to one of eleven handlers by the kind number fixed at construction, casting
 * the stored target to the type that kind expects. Kinds 0 to 9 cover the rating dialog, sidebar
 * tools, widget style selection, corner style, theme download, wallpaper list expansion, video
 * wallpaper preview and screens that simply close; any other kind is the app selection screen. The
 * listener keeps no state of its own, and a kind paired with a target of another type fails at the
 * cast.
 */
package app.handlers;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;
import s4.FeatureFlags;
import app.util.StreamUtils;
import app.freestyle.FreeStyleWidgetView;
import app.index.AppEntry;
import app.sidebar.ToolsSidebarHost;
import app.store.DownloadCallback;
import app.store.ThemeDownloadTask;
import app.thumb.ThumbnailTask;
import app.tile.WallpaperTile;
import app.ui.RoundRectConfig;
import app.ui.ToastMaker;
import app.video.VideoDownloadTask;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.activity.AppRecommendActivity;
import com.example.application.usetime.BaseActivity;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import rounded.corners.roundcorner.CornerStyleActivity;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Must match the runtime type of target, because each case casts without checking.
     */
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Index into the shared app list, used only by the default case.
        int i = 0;
        final Object obj = this.target;
        switch (this.kind) {
            case 0:
                // Only the callback runs; unlike the later button, the dialog is not dismissed
                // here.
                View.OnClickListener rateListener = ((RateDialog) obj).rateListener;
                if (rateListener != null) {
                    rateListener.onClick(view);
                }
                return;
            case 1:
                ToolsSidebarHost toolsSidebarHost = (ToolsSidebarHost) obj;
                // The click is counted by two analytics calls around opening the tools, one plain
                // event and one with a ring parameter.
                MobclickAgent.onEvent(toolsSidebarHost.context, "sidebar_click_tools");
                BubbleTextView.openTools(toolsSidebarHost.context);
                StreamUtils.logEventParam(toolsSidebarHost.context, "new_click_sidebar_tools_bar_para", "ring");
                return;
            case 2:
                final FreeStyleWidgetView widgetView = (FreeStyleWidgetView) obj;
                // The pixel size dpToPx gives for 48 dp on this display is passed as the desktop
                // icon size.
                int h = FeatureFlags.dpToPx(48.0f, widgetView.getResources().getDisplayMetrics());
                int appWidgetId = widgetView.appWidgetId;
                Context context = widgetView.getContext();
                // The style activity gets the widget id, a true dropped-widget flag and the icon
                // size as extras.
                Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
                intent.putExtra("appWidgetId", appWidgetId);
                intent.putExtra("extra_is_drop_widget", true);
                intent.putExtra("extra_desktop_icon_size", h);
                context.startActivity(intent);
                return;
            case 3:
                CornerStyleActivity cornerStyleActivity = (CornerStyleActivity) obj;
                int selectedStyle = cornerStyleActivity.styleAdapter.selectedStyle;
                // commit stores the choice synchronously before it is applied to the preview and
                // the screen closes.
                PreferenceManager.getDefaultSharedPreferences(cornerStyleActivity).edit().putInt("pref_style_selected", selectedStyle).commit();
                cornerStyleActivity.preview.applyStyle(cornerStyleActivity.styleAdapter.selectedStyle);
                cornerStyleActivity.finish();
                return;
            case 4:
                DownLoadButton downLoadButton = (DownLoadButton) obj;
                DownloadCallback downloadCallback = downLoadButton.callback;
                // Without a callback the click does nothing; the callback is cast to
                // ThemeDownloadActivity, so only that type may be set.
                if (downloadCallback != null) {
                    int state = downLoadButton.state;
                    ThemeDownloadActivity themeDownloadActivity = (ThemeDownloadActivity) downloadCallback;
                    // The network check comes before the state check, so offline users get the
                    // error toast in every state, including the apply state.
                    if (!RoundRectConfig.isNetworkAvailable(themeDownloadActivity.getApplicationContext())) {
                        ToastMaker.makeText(themeDownloadActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // State 0 starts a download, state 2 applies the theme, and any other state is
                    // ignored.
                    if (state == 0) {
                        // prime-only themes send users without prime to the upgrade screen
                        if (themeDownloadActivity.themeData.primeOnly && !themeDownloadActivity.unlocked && !KKStoreTabHostActivity.primeUser) {
                            // The prime screen is started by action name within this app; if that
                            // fails a second action name is tried, and if that also fails the
                            // click is dropped without notice.
                            Intent intent2 = new Intent("PrimeActivity");
                            intent2.setPackage(themeDownloadActivity.getPackageName());
                            intent2.setFlags(268435456);
                            try {
                                themeDownloadActivity.startActivity(intent2);
                                return;
                            } catch (Exception e) {
                                Intent intent3 = new Intent("com.welrovan.PrimeActivity");
                                intent3.setPackage(themeDownloadActivity.getPackageName());
                                intent3.setFlags(268435456);
                                try {
                                    themeDownloadActivity.startActivity(intent3);
                                    return;
                                } catch (Exception e2) {
                                    return;
                                }
                            }
                        }
                        // Network is checked again, and an empty download URL also produces the
                        // network error toast.
                        if (RoundRectConfig.isNetworkAvailable(themeDownloadActivity.getApplicationContext()) && !TextUtils.isEmpty(themeDownloadActivity.themeData.downloadUrl)) {
                            // This reads the panel's button state separately from the clicked
                            // button's state; only 0 starts a task.
                            if (themeDownloadActivity.downloadPanel.downloadButton.state == 0) {
                                // Running on the shared thread pool keeps the download from
                                // waiting behind other AsyncTasks.
                                new ThemeDownloadTask(themeDownloadActivity, themeDownloadActivity.themeData.downloadUrl, themeDownloadActivity.themeData.name, themeDownloadActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                return;
                            }
                            return;
                        } else {
                            ToastMaker.makeText(themeDownloadActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (state == 2) {
                        themeDownloadActivity.applyTheme();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                final WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) obj;
                // Switches between the main wallpaper list and the extended list; moreShown
                // records which one is showing and is flipped at the end of each branch.
                if (wallpaperPickerActivity.moreShown) {
                    wallpaperPickerActivity.moreList.setVisibility(View.GONE);
                    wallpaperPickerActivity.moreTitle.setVisibility(View.GONE);
                    wallpaperPickerActivity.moreDivider.setVisibility(View.GONE);
                    wallpaperPickerActivity.moreEmptyView.setVisibility(View.GONE);
                    // Scrolling to the top puts the restored main list at its start.
                    wallpaperPickerActivity.scrollView.scrollTo(0, 0);
                    wallpaperPickerActivity.mainList.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.mainTitle.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.lessButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.moreShown = false;
                    return;
                }
                wallpaperPickerActivity.mainList.setVisibility(View.GONE);
                wallpaperPickerActivity.mainTitle.setVisibility(View.GONE);
                wallpaperPickerActivity.moreButton.setVisibility(View.GONE);
                // A new tile view goes in at index 0 of moreContainer, ahead of its existing
                // children.
                wallpaperPickerActivity.moreContainer.addView(wallpaperPickerActivity.createTileView(wallpaperPickerActivity.moreContainer, new WallpaperTile(), false), 0);
                wallpaperPickerActivity.moreList.setVisibility(View.VISIBLE);
                wallpaperPickerActivity.moreTitle.setVisibility(View.VISIBLE);
                wallpaperPickerActivity.moreDivider.setVisibility(View.VISIBLE);
                wallpaperPickerActivity.lessButton.setVisibility(View.VISIBLE);
                wallpaperPickerActivity.moreShown = true;
                return;
            // Closes the screen without setting a result.
            case 6:
                ((AppRecommendActivity) obj).finish();
                return;
            case 7:
                final VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) obj;
                // The button's meaning depends on playback: while the preview plays, the click
                // applies the video as wallpaper; otherwise it starts the download.
                if (videoPreviewActivity.videoView.isPlaying()) {
                    WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(videoPreviewActivity.getApplicationContext()).getWallpaperInfo();
                    // The wallpaper setting is saved in both branches, before the active wallpaper
                    // is checked.
                    StreamUtils.saveWallpaperSetting(videoPreviewActivity.context, videoPreviewActivity.wallpaperSetting);
                    // If no live wallpaper is set, or one from another package is active, the
                    // video details are saved, the setter is invoked and the first-time toast is
                    // shown.
                    if (wallpaperInfo == null || !wallpaperInfo.getPackageName().equals(videoPreviewActivity.getPackageName())) {
                        StreamUtils.saveVideoSource(videoPreviewActivity.context, videoPreviewActivity.videoSource);
                        StreamUtils.saveVideoName(videoPreviewActivity.context, videoPreviewActivity.videoName);
                        videoPreviewActivity.wallpaperSetter.apply(videoPreviewActivity.context);
                        ToastMaker.makeText(videoPreviewActivity.context, R.string.first_set, Toast.LENGTH_LONG).show();
                    } else {
                        // our live wallpaper is already active, it only needs to switch the video
                        Intent intent4 = new Intent("change_video");
                        intent4.setPackage(videoPreviewActivity.getPackageName());
                        videoPreviewActivity.sendBroadcast(intent4);
                        StreamUtils.saveVideoSource(videoPreviewActivity.context, videoPreviewActivity.videoSource);
                        StreamUtils.saveVideoName(videoPreviewActivity.context, videoPreviewActivity.videoName);
                        String videoPath = videoPreviewActivity.videoPath;
                        // With a known video path, the old thumbnail for this video name is
                        // deleted and a new one is generated from the video.
                        if (videoPath != null) {
                            String videoName = videoPreviewActivity.videoName;
                            StringBuilder builder = new StringBuilder();
                            builder.append(KKStoreTabHostActivity.storageRoot);
                            String separator = File.separator;
                            builder.append(separator).append(".ThemePlay/wallpaper/thumb").append(separator).append("type_video_wallpaper");
                            // The prefix is joined directly to the video name, so for the name sea
                            // the file is the storage root followed by
                            // /.ThemePlay/wallpaper/thumb/type_video_wallpapersea.png, the same
                            // path the ThumbnailTask gets as folder plus name.
                            File file = new File(builder.append(videoName).append(".png").toString());
                            if (file.exists()) {
                                file.delete();
                            }
                            String thumbDir = KKStoreTabHostActivity.storageRoot + separator + ".ThemePlay/wallpaper/thumb";
                            String thumbName = "type_video_wallpaper" + videoName + ".png";
                            try {
                                // Exceptions from starting the task are swallowed, so the toast
                                // and finish still run.
                                new ThumbnailTask(videoPath, thumbDir, thumbName).execute();
                            } catch (Exception e) {
                            }
                        }
                        ToastMaker.makeText(videoPreviewActivity.context, R.string.second_set, Toast.LENGTH_LONG).show();
                    }
                    // Both apply branches close the preview.
                    videoPreviewActivity.finish();
                } else {
                    // The button is made unclickable before the task starts, so repeated taps
                    // cannot start a second download from here.
                    videoPreviewActivity.downloadButton.setClickable(false);
                    videoPreviewActivity.downloadTask = new VideoDownloadTask(videoPreviewActivity, videoPreviewActivity.videoUrl, videoPreviewActivity.videoPath, videoPreviewActivity.videoName, videoPreviewActivity.downloadButton);
                    videoPreviewActivity.downloadTask.execute(new String[0]);
                    StreamUtils.logEvent(videoPreviewActivity.getApplicationContext(), "video_wp_click_download");
                }
                return;
            // Closes the screen without setting a result.
            case 8:
                ((BaseActivity) obj).finish();
                return;
            case 9:
                ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) obj;
                // The caller gets no selection.
                choseAppsActivity.setResult(Activity.RESULT_CANCELED);
                choseAppsActivity.finish();
                return;
            default:
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) obj;
                // Without canConfirm the click does nothing.
                if (selectAppsActivity.canConfirm) {
                    Intent intent5 = new Intent();
                    ArrayList arrayList = new ArrayList();
                    // Walks the static app list and collects the component of each entry marked
                    // dirty, in list order; with no dirty entries the result is still RESULT_OK
                    // with an empty list.
                    while (true) {
                        if (i < SelectAppsActivity.apps.size()) {
                            if (((AppEntry) SelectAppsActivity.apps.get(i)).dirty) {
                                arrayList.add(((AppEntry) SelectAppsActivity.apps.get(i)).component);
                            }
                            i++;
                        } else {
                            // The components go back under extra_selected with RESULT_OK before
                            // the screen finishes.
                            intent5.putExtra("extra_selected", arrayList);
                            selectAppsActivity.setResult(Activity.RESULT_OK, intent5);
                            selectAppsActivity.finish();
                            return;
                        }
                    }
                } else {
                    return;
                }
        }
    }
}
