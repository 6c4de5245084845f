// Stand-in for Google Play Billing's table of fixed billing results (obfuscated name j0_2).
package com.android.billingclient.api;

public final class j0_2 {
    public static final g b = new g(3, "Client does not support acknowledging purchases.");
    public static final g c = new g(3, "Billing service unavailable on device.");
    public static final g d = new g(5, "Client is already in the process of connecting to billing service.");
    public static final g i = new g(5, "Invalid purchase token.");
    public static final g k = new g(0, "");
    public static final g l = new g(-1, "Service connection is disconnected.");
    public static final g m = new g(-3, "Timeout communicating with service.");
}
