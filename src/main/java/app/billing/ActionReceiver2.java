/*
 * Routes broadcasts to one of four activities, picked by kind when the receiver is built: 0 for
 * PrimeActivity, 1 for MainActivity, 2 for WallpaperEachCategoryActivity and any other value for
 * VideoPreviewActivity. Each branch casts the held activity to its type, so the kind and activity
 * passed in together must match or onReceive throws ClassCastException. The branches share no
 * state; each reads and writes fields of its own activity only.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.p.ad.billing.PrimeActivity;

import rounded.corners.roundcorner.MainActivity;

import app.util.StreamUtils;
import app.ui.ToastMaker;
import app.blur.BlurTask;

public final class ActionReceiver2 extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive and stays fixed for the receiver's life.
     */
    public final int kind;
    public final Activity activity;

    public ActionReceiver2(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                // Finishes only on the receiver_finish action, and a null intent passes without
                // effect. An enter animation of 0 means none, so only the exit animation plays.
                if (intent != null && "receiver_finish".equals(intent.getAction())) {
                    PrimeActivity primeActivity = (PrimeActivity) activity;
                    primeActivity.finish();
                    primeActivity.overridePendingTransition(0, R.anim.activity_out);
                }
                break;
            }
            case 1: {
                if (intent.getAction() != null) {
                    String action = intent.getAction();
                    MainActivity mainActivity = (MainActivity) activity;
                    // The action must equal the activity's package name plus
                    // .action_enable_corner, so broadcasts built for another package are ignored.
                    // The switch then mirrors the stored pref_enable_corner value, which is false
                    // when unset.
                    if (action.equals(mainActivity.getPackageName() + ".action_enable_corner")) {
                        mainActivity.enableCornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_corner", false));
                    }
                }
                break;
            }
            case 2: {
                String action2 = intent.getAction();
                // Any other action returns at once, and so does a null action, because
                // TextUtils.equals treats null as unequal to a non-null string.
                if (!TextUtils.equals(action2, "com.welrovan.themeaction_uninstalled_theme") && !TextUtils.equals(action2, "com.welrovan.themeaction_installed_theme")) {
                    return;
                }
                WallpaperEachCategoryActivity wallpaperCategoryActivity = (WallpaperEachCategoryActivity) activity;
                // A loading dialog starts only when nothing is shown yet: no dialog, no
                // wallpaperData and an empty list. Without network a toast is shown instead and no
                // dialog is made.
                if (wallpaperCategoryActivity.progressDialog == null && wallpaperCategoryActivity.wallpaperData == null && wallpaperCategoryActivity.wallpapers.size() == 0) {
                    if (!StreamUtils.isNetworkAvailable()) {
                        ToastMaker.makeToast(wallpaperCategoryActivity, 0, "Network is not available, please check").show();
                    } else {
                        wallpaperCategoryActivity.progressDialog = new ProgressDialog(wallpaperCategoryActivity);
                        wallpaperCategoryActivity.progressDialog.setMessage("Loading...");
                        wallpaperCategoryActivity.progressDialog.show();
                        // Schedules a BlurTask on the activity's handler to run 10000 ms, that is
                        // 10 seconds, later.
                        wallpaperCategoryActivity.handler.postDelayed(new BlurTask(wallpaperCategoryActivity, 7), 10000);
                    }
                }
                // The reload runs on every action that passed the check above, even when the
                // dialog step was skipped.
                wallpaperCategoryActivity.loadData();
                BaseAdapter adapter = wallpaperCategoryActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Dialog dialog = wallpaperCategoryActivity.progressDialog;
                // The dialog is closed only once wallpaperData is set; otherwise it stays open
                // after this call.
                if (dialog != null && dialog.isShowing() && wallpaperCategoryActivity.wallpaperData != null) {
                    dialog.dismiss();
                }
                break;
            }
            default: {
                String className = VideoWallpaperService.class.getName();
                VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) activity;
                // When the video wallpaper service is reported active, the preview resumes and the
                // button becomes clickable with the set-to-wallpaper label. Otherwise the current
                // path and settings are saved and applied through wallpaperSetter, and the
                // activity finishes.
                if (StreamUtils.isWallpaperServiceActive(videoPreviewActivity, className)) {
                    String videoPath = videoPreviewActivity.videoPath;
                    if (videoPath != null) {
                        videoPreviewActivity.playVideo(videoPath);
                    }
                    videoPreviewActivity.videoView.setVisibility(View.VISIBLE);
                    videoPreviewActivity.loadingView.setVisibility(View.INVISIBLE);
                    videoPreviewActivity.downloadButton.setClickable(true);
                    String string = videoPreviewActivity.getResources().getString(R.string.set_to_wallpaper);
                    DownloadProgressButton downloadProgressButton = videoPreviewActivity.downloadButton;
                    downloadProgressButton.currentText = string;
                    downloadProgressButton.invalidate();
                    if (videoPreviewActivity.videoView.isPlaying()) {
                        videoPreviewActivity.wasPlaying = true;
                    }
                } else {
                    StreamUtils.saveWallpaperPath(videoPreviewActivity.context, videoPreviewActivity.videoPath);
                    StreamUtils.saveWallpaperSetting(videoPreviewActivity.context, videoPreviewActivity.wallpaperSetting);
                    videoPreviewActivity.wallpaperSetter.apply(videoPreviewActivity.context);
                    videoPreviewActivity.finish();
                }
                break;
            }
        }
    }
}
