// Stand-in for Google Play Billing's internal logging helper (obfuscated name zzb): logs through
// android.util.Log and reads a billing result from a result intent.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.g;

public final class zzb {
    public static void zzj(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void zzk(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void zzl(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    // The billing result carried by a billing screen's result intent.
    public static g zze(Intent intent, String tag) {
        if (intent == null) {
            zzk(tag, "Got null intent!");
            return new g(6, "An internal error occurred.");
        }
        return new g(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE"));
    }
}
