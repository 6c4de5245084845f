/*
 * Runs one of five deferred actions chosen by kind, reading its inputs from the untyped value and
 * owner fields. The actions are: showing the yearly price, reporting a fixed billing result,
 * cancelling a slow Future, starting an activity, or revealing a crop loading view. Each branch
 * casts value and owner to the types it expects, so a wrong pairing throws ClassCastException when
 * run.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.j0_2;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.p.ad.billing.PrimeActivity;

import java.util.ArrayList;
import java.util.concurrent.Future;

import app.crop.TaskHandle;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object value;
    public final Object owner;

    public ActionRunnable(int kind, Object value, Object owner) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
    }

    /**
     * Stores the activity as owner and the second argument as value, the reverse of the other
     * constructor's argument order.
     */
    public ActionRunnable(AppCompatActivity activity, Object runnable, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.value = runnable;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PrimeActivity activity = (PrimeActivity) owner;
                TextView textView = activity.yearlyPlanText;
                if (textView != null) {
                    // A price string of 9.99 shows as "Yearly plan: 9.99/year"; a null text view
                    // skips the update.
                    textView.setText("Yearly plan: " + ((String)value) + "/year");
                }
                return;
            }
            case 1: {
                com.android.billingclient.api.b client = (com.android.billingclient.api.b) value;
                // getClass throws NullPointerException when value is null, before any result is
                // sent.
                client.getClass();
                // client.l is called with h0_2.a(24, 7, result) for the fixed result j0_2.m. The
                // owner then receives the same result with an empty list.
                com.android.billingclient.api.g result = j0_2.m;
                client.l(h0_2.a(24, 7, result));

                ((com.android.billingclient.api.n_2) owner).e(result, new ArrayList());
                return;
            }
            case 2: {
                Future future = (Future) value;
                // Acts only on a task still running. After cancelling it, the owner runs as a
                // fallback unless it is null.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable runnable = (Runnable) owner;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            case 3: {
                // Any failure to start the activity, such as ActivityNotFoundException, is only
                // printed.
                try {
                    ((Context) value).startActivity((Intent) owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                WallpaperCropActivity cropActivity = (WallpaperCropActivity) owner;
                // Shown only if loadTask still holds this handle. A result from an older handle is
                // ignored.
                if (cropActivity.loadTask == (TaskHandle) value) {
                    cropActivity.loadingView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
