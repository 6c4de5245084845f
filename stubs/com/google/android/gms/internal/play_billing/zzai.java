// Stand-in for Google Play Billing's internal immutable list (obfuscated name zzai).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzai {
    public static List zzj(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
