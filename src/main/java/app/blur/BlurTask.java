/*
 * Runs one of several unrelated actions chosen by taskId on a target whose type that id dictates,
 * so a target of the wrong type throws ClassCastException at the cast. Id 0 refreshes every
 * BlurDrawable of a WallpaperState. The ids after it drive UI updates, weather and theme loading,
 * preference commits and state moves. Any id outside 0 to 12 advances one frame of a
 * ProgressAnimationDrawable. Each branch runs on whichever thread or handler executes the task.
 */
package app.blur;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.j0_2;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WidgetItem;
import com.caverock.androidsvg.SVGImageView;
import com.weather.widget.WidgetCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import r0.StateOwner;

import settings.LauncherSettingsHelper;
import model.ThemeData;
import s4.FeatureFlags;
import app.util.StreamUtils;
import app.ui.ToastMaker;

public final class BlurTask implements Runnable {
  
  /**
   * Any value not matched by a case falls to the default branch, which expects a
   * ProgressAnimationDrawable target.
   */
  public final int taskId;
  public final Object target;
  
  public BlurTask(Object target, int taskId) {
    
    this.taskId = taskId;
    this.target = target;
  }
  
  @Override
  public final void run() {
    
    switch (taskId) {
      
      case 0: {
        
        WallpaperState state = (WallpaperState) target;
        
        // When a live wallpaper is set, the check below fails for every listener, so nothing is
        // refreshed.
        for (Object target1 : state.listeners) {
          
          // only refresh while no live wallpaper is set
          if (state.wallpaperManager.getWallpaperInfo() == null) {
            
            // Every listener must be a BlurDrawable; anything else throws here.
            BlurDrawable drawable = (BlurDrawable) target1;
            
            if (FeatureFlags.SUPPORTS_INTRINSIC_BLUR) {
              ScriptIntrinsicBlur blurScript = drawable.blurScript;
              if (blurScript != null) {
                try {
                  // The radius comes from the drawable's own manager, and a failure leaves the old
                  // radius.
                  blurScript.setRadius(drawable.manager.blurRadius);
                } catch (Exception ignored) {
                }
              }
            }
            
            // Reapplying preferences also resets dark mode, so tints return to their light
            // defaults until the next dark_mode change.
            drawable.applyPreferences();
            drawable.invalidateSelf();
          }
        }
        break;
      }
      
      
      case 1: {
        g0_2 billingClientLifecycle = (g0_2) target;
        billingClientLifecycle.d.a = 0;
        billingClientLifecycle.d.g = null;
        com.android.billingclient.api.g result = j0_2.m;
        billingClientLifecycle.d.l(h0_2.a(24, 6, result));
        billingClientLifecycle.a(result);
        break;
      }
      
      
      case 2: {
        LiuDigtalClock7 c7 = (LiuDigtalClock7) target;
        // The icon view is cast to SVGImageView; the animation is stopped only when its drawable
        // is Animatable.
        Drawable ico = ((SVGImageView) c7.weatherIconIv).getDrawable();
        if (ico instanceof Animatable) ((Animatable) ico).stop();
      }
      break;
      
      
      case 3: {
        WidgetWeatherActivity tmp = (WidgetWeatherActivity) target;
        try {
          // The loaded item keeps its own location unless the callback holds a non-empty location
          // name, in which case name and id are copied over.
          WidgetItem weather = LauncherSettingsHelper.loadWeather(WidgetWeatherActivity.buildRequest(tmp.weatherLocation));
          if (weather != null) {
            if (!TextUtils.isEmpty(tmp.widgetCallback.locationName)) {
              WidgetCallback w = tmp.widgetCallback;
              weather.locationName = w.locationName;
              weather.locationId = w.locationId;
            }
          }
          // Message 105 is sent even when weather is null; an exception during loading skips the
          // message entirely.
          Message msg = Message.obtain();
          msg.what = 105;
          msg.obj = weather;
          tmp.handler.sendMessage(msg);
          
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      break;
      
      
      case 4: {
        SearchActivity act = (SearchActivity) target;
        act.binding.progressView.setVisibility(View.VISIBLE);
        act.binding.resultView.setVisibility(View.GONE);
        act.animator.start();
      }
      break;
      
      case 5: {
        h4.ReadyState done = (h4.ReadyState) target;
        done.ready = true;
      }
      break;
      
      
      case 6: {
        ThemeLatestView view = (ThemeLatestView) target;
        // The loading view stays visible until at least one theme is present.
        if ((view.loadingView != null) && (view.themes.size() > 0)) {
          view.loadingView.setVisibility(View.GONE);
        }
        if (view.adapter != null) {
          view.adapter.notifyDataSetChanged();
        }

      }
      break;
      
      case 7: {
        WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) target;
        Dialog dlg = activity.progressDialog;
        if (dlg != null) {
          dlg.dismiss();
        }
        // The toast appears only for a non-null empty list; a null list shows nothing.
        ArrayList source = activity.wallpapers;
        if (source != null) {
          if (source.size() <= 0) {
            ToastMaker.makeText(activity, Toast.LENGTH_SHORT, "Time out, please check later").show();
          }
        }
      }
      break;
      
      
      case 8: {
        
        WallpaperLocalView wallpaperLocalViewTmp = (WallpaperLocalView) target;
        
        // Results of any previous scan are discarded before the packages are queried again.
        ArrayList arrayList = wallpaperLocalViewTmp.themes;
        if (arrayList != null) {
          arrayList.clear();
        } else {
          arrayList = new ArrayList();
          wallpaperLocalViewTmp.themes = arrayList;
        }
        try {
          PackageManager packageManager = wallpaperLocalViewTmp.context.getPackageManager();
          // Five intent queries feed addThemes in turn; an exception or OutOfMemoryError stops the
          // remaining queries but keeps what was already added.
          Intent intent = new Intent("com.gau.go.launcherex.theme");
          wallpaperLocalViewTmp.addThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
          Intent intent2 = new Intent("org.adw.launcher.THEMES");
          wallpaperLocalViewTmp.addThemes(packageManager, packageManager.queryIntentActivities(intent2, 0));
          Intent intent4 = new Intent("com.oplus.launcher.themes");
          wallpaperLocalViewTmp.addThemes(packageManager, packageManager.queryIntentActivities(intent4, 0));
          Intent intent5 = new Intent("android.intent.action.MAIN");
          intent5.addCategory("com.fede.launcher.THEME_ICONPACK");
          wallpaperLocalViewTmp.addThemes(packageManager, packageManager.queryIntentActivities(intent5, 0));
          Intent intent6 = new Intent("android.intent.action.MAIN");
          intent6.addCategory("com.anddoes.launcher.THEME");
          wallpaperLocalViewTmp.addThemes(packageManager, packageManager.queryIntentActivities(intent6, 0));
        } catch (Exception | OutOfMemoryError unused) {
        }
        // For each theme, the string resource "theme_wallpaper" in its package names a drawable,
        // whose raw bytes are copied to wallpaperPath.
        Iterator it = wallpaperLocalViewTmp.themes.iterator();
        while (it.hasNext()) {
          final ThemeData themeData = (ThemeData) it.next();
          InputStream inputStream = null;
          FileOutputStream fileOutputStream = null;
          BufferedOutputStream bufferedOutputStream = null;
          try {
            Context themeContext = wallpaperLocalViewTmp.context.createPackageContext(themeData.packageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources resources = themeContext.getResources();
            int identifier = resources.getIdentifier("theme_wallpaper", "string", themeData.packageName);
            // A missing id skips the theme before any stream is opened, so skipping the closes
            // below leaves nothing open.
            if (identifier <= 0) {
              continue;
            }
            int identifier2 = resources.getIdentifier(resources.getString(identifier), "drawable", themeData.packageName);
            if (identifier2 <= 0) {
              continue;
            }
            inputStream = resources.openRawResource(identifier2);
            fileOutputStream = new FileOutputStream(new File(themeData.wallpaperPath));
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // Both loops copy one byte per read: the first while at least 1024 bytes are reported
            // available, the second until read returns -1, so the whole resource is copied.
            while (inputStream.available() >= 1024) {
              bufferedOutputStream.write(inputStream.read());
            }
            while (true) {
              int read = inputStream.read();
              if (read == -1) {
                break;
              }
              bufferedOutputStream.write(read);
            }
          } catch (Exception e) {
            e.printStackTrace();
          } catch (Throwable th) {
            StreamUtils.closeInput(inputStream);
            StreamUtils.closeOutput(bufferedOutputStream);
            StreamUtils.closeOutput(fileOutputStream);
            throw th;
          }
          StreamUtils.closeInput(inputStream);
          StreamUtils.closeOutput(bufferedOutputStream);
          StreamUtils.closeOutput(fileOutputStream);
        }
        break;
      }
      
      case 9: {
        GuideSetDefaultActivity tmp = (GuideSetDefaultActivity) target;
        tmp.guideContainer.setAlpha(1);
        tmp.showAnimator.start();
        tmp.moveAnimator.start();
        GuideSetDefaultView guideView = tmp.guideView;
        // A positive count replays the animation until it reaches zero; a negative count
        // decrements away from zero, so it replays on every run.
        if (guideView != null && guideView.repeatCount != 0) {
          AnimatorSet animatorSet = guideView.animatorSet;
          if (animatorSet != null) {
            animatorSet.start();
          }
          --guideView.repeatCount;
        }
      }
      break;
      
      case 10: {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
        // commit writes synchronously on the thread running this task.
        editor.commit();
      }
      break;
      
      case 11: {
        r0.StateHolder release = (r0.StateHolder) target;
        release.moveTo(r0.State.DONE);
        break;
      }
      case 12: {
        StateOwner recover = (StateOwner) target;
        recover.holder.moveTo(r0.State.DONE);
        break;
      }
      default: {
        x4.ProgressAnimationDrawable drawable = (x4.ProgressAnimationDrawable) target;
        // Example: duration 300 and 150 ms elapsed give progress 0.5; once elapsed reaches the
        // duration, progress clamps to 1 and running stops.
        long elapsed = SystemClock.uptimeMillis() - drawable.startTime;
        drawable.progress = Math.min(1.0F, (float) elapsed / drawable.duration);

        if (drawable.progress == 1.0F) drawable.running = false;

        if (drawable.running) {
          // While running, drawable.updater is scheduled 16 ms later.
          long next = SystemClock.uptimeMillis() + 16;
          drawable.scheduleSelf(drawable.updater, next);
        }
        
        // Invalidation also runs on the final frame, so progress 1 gets drawn.
        drawable.invalidateSelf();
        
      }
      break;
    }
  }
}
