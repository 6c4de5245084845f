/*
 * Wraps one deferred UI or billing step on a target object, picked by an integer action code. The
 * cases do the following: issue billing client calls for "inapp" and, when supported, "subs"; step
 * a switch-thumb animation one frame; check for a long press; load weather for a widget screen;
 * load search hot words; finish the search screen; and replay a guide animation. Any other code
 * commits a preferences editor. Each case casts target to the type it expects, so a mismatched
 * pair throws ClassCastException.
 */
package app.billing;

import android.view.View;
import app.resource2.CustomIconManager;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import settings.LauncherSettingsHelper;
import app.files.FileUtils;
import android.util.Pair;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import listener.BillingResponseListener;

import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;
import com.example.search.SearchActivity;
import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.material.widget.Switch;
import com.weather.widget.CheckForLongPress;
import com.weather.widget.WeatherLoader;
import com.weather.widget.WidgetCallback;
import com.weather.widget.WidgetItem;
import com.weather.widget.WidgetWeatherActivity;

import java.io.File;

public final class UiActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public UiActionRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                BillingManager billingManager = (BillingManager) obj;
                // With a null client, nothing is issued.
                if (billingManager.billingClient != null) {
                    t_2 inAppParams = new t_2();
                    inAppParams.a = "inapp";
                    u_2 inAppQuery = new u_2(inAppParams);
                    billingManager.billingClient.e(inAppQuery, new BillingResponseListener(this, 2));
                    // The "subs" call is made only when the "subscriptions" check returns 0, and
                    // its result goes to a different callback than the in-app one.
                    if (billingManager.billingClient.a("subscriptions").a == 0) {
                        t_2 subsParams = new t_2();
                        subsParams.a = "subs";
                        u_2 subsQuery = new u_2(subsParams);
                        billingManager.billingClient.e(subsQuery, new CustomIconManager(this, 1));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Switch switchView = (Switch) obj;
                // Progress is elapsed time over the duration, clamped at 1. A checked switch moves
                // the thumb from startPosition toward 1, and an unchecked one moves it toward 0.
                // For example, with startPosition 0.2 at interpolation 0.5, the thumb is at 0.6
                // when checked and 0.1 when unchecked.
                float fraction = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - switchView.animStartTime)) / switchView.animDuration);
                float interpolation = switchView.interpolator.getInterpolation(fraction);
                switchView.thumbPosition = switchView.checked ? (1.0f - interpolation) * switchView.startPosition + interpolation : (1.0f - interpolation) * switchView.startPosition;
                if (fraction == 1.0f) {
                    switchView.stopAnimation();
                }
                // While the animation is running, the next frame is posted about 16 ms later; with
                // no handler, as when the view is detached, the animation is stopped instead.
                if (switchView.running) {
                    if (switchView.getHandler() != null) {
                        switchView.getHandler().postAtTime(switchView.updateRunnable, SystemClock.uptimeMillis() + 16L);
                    } else {
                        switchView.stopAnimation();
                    }
                }
                switchView.invalidate();
                return;
            case 2:
                CheckForLongPress checker = (CheckForLongPress) obj;
                // The long click fires only if the view is still long-clickable, attached,
                // window-focused and not yet long-pressed. On success the pressed state is cleared
                // and the flag is set, so it won't fire twice.
                if (checker.view.isLongClickable() && checker.view.getParent() != null && checker.view.hasWindowFocus() && !checker.longPressPerformed) {
                    if (checker.view.performLongClick()) {
                        checker.view.setPressed(false);
                        checker.longPressPerformed = true;
                        return;
                    }
                    return;
                }
                return;
            case 3:
                WeatherLoader loader = (WeatherLoader) obj;
                WidgetItem item;
                // A failed load gives null, which message 105 still carries.
                try {
                    item = LauncherSettingsHelper.loadWeather(WidgetWeatherActivity.buildRequest(loader.activity.weatherLocation));
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while loading ends the step without sending any message.
                    return;
                }
                WidgetWeatherActivity widgetWeatherActivity = loader.activity;
                try {
                    // When the callback has a location name, its name and id replace those of the
                    // loaded item.
                    if (item != null && !TextUtils.isEmpty(widgetWeatherActivity.widgetCallback.locationName)) {
                        WidgetCallback callback = widgetWeatherActivity.widgetCallback;
                        item.locationName = callback.locationName;
                        item.locationId = callback.locationId;
                    }
                    // Message 105 hands the item, which may be null, to the activity's handler.
                    Message message = Message.obtain();
                    message.what = 105;
                    message.obj = item;
                    widgetWeatherActivity.handler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                Pair pair = (Pair) obj;
                // A missing or empty HotWord.txt hides the hot-word view; otherwise it is shown.
                File file = FileUtils.getFile((Context) pair.first, "HotWord.txt");
                String text = file != null ? FileUtils.readText(file) : null;
                SearchActivity searchActivity = (SearchActivity) pair.second;
                if (!TextUtils.isEmpty(text)) {
                    searchActivity.binding.hotWordView.setVisibility(View.VISIBLE);
                    // The text is parsed into hotWords before showHotWords is called.
                    searchActivity.hotWords = FileUtils.parseList(text);
                    searchActivity.showHotWords();
                    return;
                }
                searchActivity.binding.hotWordView.setVisibility(View.GONE);
                return;
            case 5:
                ((SearchActivity) obj).finish();
                return;
            case 6:
                GuideSetDefaultView guideSetDefaultView = ((GuideSetDefaultActivity) obj).guideView;
                // repeatCount acts as a countdown: each run replays the animator set, if there is
                // one, and decrements the count; at 0 nothing happens.
                if (guideSetDefaultView.repeatCount != 0) {
                    AnimatorSet animatorSet = guideSetDefaultView.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    guideSetDefaultView.repeatCount--;
                    return;
                }
                return;
            default:
                // commit writes synchronously on this thread, and any exception it throws is
                // swallowed.
                try {
                    ((SharedPreferences.Editor) obj).commit();
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
