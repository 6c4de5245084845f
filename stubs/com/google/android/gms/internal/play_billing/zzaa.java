// Stand-in for Google Play Billing's internal null check (obfuscated name zzaa).
package com.google.android.gms.internal.play_billing;

public final class zzaa {
    public static Object zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
