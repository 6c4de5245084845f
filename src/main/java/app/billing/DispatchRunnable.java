/*
 * Wraps one deferred operation on a target object, picked by an integer action code, so it can be
 * posted and run later. Action 0 tells the billing manager's listener that setup finished, then
 * runs UiActionRunnable action 0 on the manager, connecting first when it is not yet initialized.
 * Action 7 advances one frame of a ripple animation and reschedules it. The default action steps a
 * ring view's progress on the calling thread. Each case casts target to the type it expects, so a
 * mismatched pair throws ClassCastException.
 */
package app.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.material.widget.FloatingActionButton;

import dialog.DialogHolder;
import drawable.RippleDrawable;
import task.DeferredTask;
import util.FirstRunHelper;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(); any value other than 0 to 7 falls through to the ring-progress
     * loop.
     */
    public final int action;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        // action selects which deferred operation is performed on target
        switch (this.action) {
            case 0:
                BillingManager billingManager = (BillingManager) obj;
                billingManager.purchaseListener.onBillingClientSetupFinished();
                // If the manager is already initialized, the follow-up runs at once on this
                // thread; otherwise it is passed to startConnection.
                UiActionRunnable uiActionRunnable = new UiActionRunnable(billingManager, 0);
                if (billingManager.initialized) {
                    uiActionRunnable.run();
                    return;
                } else {
                    billingManager.startConnection(uiActionRunnable);
                    return;
                }
            case 1:
                ((FloatingActionButton) obj).refresh();
                return;
            case 2:
                ((ThemeApplyActivity) obj).getClass();
                return;
            case 3:
                ((DialogHolder) obj).dialog.dismiss();
                return;
            case 4:
                ((DeferredTask) obj).execute();
                return;
            case 5:
                // The priority applies to the current thread and stays after the wrapped runnable
                // returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) obj).run();
                return;
            case 6:
                try {
                    // Copies the loaded value into the static field. A failure while loading is
                    // printed and leaves the field unchanged.
                    FirstRunHelper.value = FirstRunHelper.load((Context) obj).value;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 7:
                // Types -1 and 0 animate both background alpha and ripple radius, type 1 animates
                // only the radius, and any other type does nothing.
                RippleDrawable ripple = (RippleDrawable) obj;
                long j;
                switch (ripple.type) {
                    case -1:
                    case 0:
                        // State 4 is the exit phase; every other state grows the ripple in.
                        if (ripple.state != 4) {
                            // Progress is elapsed time over the duration, clamped to 1; for
                            // example, 150 ms into a 300 ms fade gives 0.5. Alpha is the
                            // interpolated progress scaled by the colour's alpha, so a colour
                            // alpha of 255 lets it reach 1.
                            float alphaFraction = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - ripple.startTime)) / ((float) ripple.fadeDuration));
                            ripple.backgroundAlpha = ripple.inInterpolator.getInterpolation(alphaFraction) * Color.alpha(ripple.color) / 255.0f;
                            float radiusFraction = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - ripple.startTime)) / ((float) ripple.rippleDuration));
                            ripple.rippleAlpha = ripple.inInterpolator.getInterpolation(radiusFraction);
                            PointF center = ripple.center;
                            float x = center.x;
                            float y = center.y;
                            float radius = ripple.maxRadius;
                            ripple.setRipple(x, y, ripple.inInterpolator.getInterpolation(radiusFraction) * radius);
                            // The phase changes only when both fade and radius are complete.
                            // startTime is reset so the next phase is timed from now. State 1
                            // moves to 2, and any other state moves to 4.
                            if (alphaFraction == 1.0f && radiusFraction == 1.0f) {
                                ripple.startTime = SystemClock.uptimeMillis();
                                ripple.setState(ripple.state == 1 ? 2 : 4);
                            }
                        } else {
                            float alphaFraction = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - ripple.startTime)) / ((float) ripple.fadeDuration));
                            // In the exit phase both alphas fall from full toward 0 as the
                            // out-interpolation rises.
                            ripple.backgroundAlpha = (1.0f - ripple.outInterpolator.getInterpolation(alphaFraction)) * Color.alpha(ripple.color) / 255.0f;
                            float radiusFraction = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - ripple.startTime)) / ((float) ripple.rippleDuration));
                            ripple.rippleAlpha = 1.0f - ripple.outInterpolator.getInterpolation(radiusFraction);
                            PointF center = ripple.center;
                            float x = center.x;
                            float y = center.y;
                            float radius = ripple.maxRadius;
                            // The radius goes from 1 to 1.5 times maxRadius as the
                            // out-interpolated value goes from 0 to 1.
                            ripple.setRipple(x, y, (ripple.outInterpolator.getInterpolation(radiusFraction) * 0.5f + 1.0f) * radius);
                            if (alphaFraction == 1.0f && radiusFraction == 1.0f) {
                                // With both parts complete, the ripple returns to idle state 0.
                                ripple.setState(0);
                            }
                        }
                        // While the ripple is running, the updater is scheduled about 16 ms later,
                        // roughly one frame at 60 Hz, so stepping continues; invalidateSelf asks
                        // for a redraw either way.
                        if (ripple.isRunning()) {
                            j = SystemClock.uptimeMillis() + 16L;
                            ripple.scheduleSelf(ripple.updater, j);
                        }
                        ripple.invalidateSelf();
                        return;
                    case 1:
                        // Type 1 times both directions with a single fraction taken from
                        // rippleDuration.
                        float fraction = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - ripple.startTime)) / ripple.rippleDuration);
                        if (ripple.state != 4) {
                            PointF center = ripple.center;
                            float x = center.x;
                            float y = center.y;
                            float radius = ripple.maxRadius;
                            ripple.setRipple(x, y, ripple.inInterpolator.getInterpolation(fraction) * radius);
                            if (fraction == 1.0f) {
                                ripple.startTime = SystemClock.uptimeMillis();
                                // At the end of the grow phase, state 1 moves to 2; any other
                                // state first collapses the radius to 0 and then moves to 4.
                                if (ripple.state == 1) {
                                    ripple.setState(2);
                                } else {
                                    ripple.setRipple(center.x, center.y, 0.0f);
                                    ripple.setState(4);
                                }
                            }
                        } else {
                            PointF center = ripple.center;
                            float x = center.x;
                            float y = center.y;
                            float radius = ripple.maxRadius;
                            // Here the exit radius follows the out-interpolation up to maxRadius,
                            // not the 1 to 1.5 times range used by types -1 and 0.
                            ripple.setRipple(x, y, ripple.outInterpolator.getInterpolation(fraction) * radius);
                            if (fraction == 1.0f) {
                                ripple.setState(0);
                            }
                        }
                        if (ripple.isRunning()) {
                            j = SystemClock.uptimeMillis() + 16L;
                            ripple.scheduleSelf(ripple.updater, j);
                        }
                        ripple.invalidateSelf();
                        return;
                    default:
                        return;
                }
            default:
                // Counts i from 1 to maxValue and blocks this thread while it does. Each step
                // first sends message 16 to the progress handler, then stops if animating was
                // cleared, and otherwise stores i as progress and sleeps delay ms.
                int i = 1;
                while (true) {
                    AnnularView annularView = (AnnularView) obj;
                    if (i <= annularView.maxValue) {
                        annularView.progressHandler.sendEmptyMessage(16);
                        if (!annularView.animating) {
                            return;
                        }
                        annularView.progress = i;
                        try {
                            Thread.sleep(annularView.delay);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed, and the loop keeps counting.
                            e.printStackTrace();
                        }
                        // Past seven eighths of maxValue, the delay grows by 1 ms per step, which
                        // slows the end. With maxValue 80, steps 71 to 80 each add 1 ms.
                        if (i > (annularView.maxValue * 7) / 8) {
                            annularView.delay++;
                        }
                        i++;
                    } else {
                        return;
                    }
                }
		}
    }
}
