// Stand-in for Google Play Billing's internal telemetry record (obfuscated name zzhe). The
// stand-in billing sends no telemetry, so a record holds no bytes.
package com.google.android.gms.internal.play_billing;

public final class zzhe {
    private final byte[] bytes = new byte[0];

    // the record's serialized bytes
    public byte[] zzc() {
        return bytes;
    }
}
