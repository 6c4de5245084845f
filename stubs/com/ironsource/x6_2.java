// Stand-in for ironSource's native-ad view binder (obfuscated name x6_2). It delivers no ad, so
// nothing sets a click listener.
package com.ironsource;

public class x6_2 {
    // told which of the ad's views was clicked
    public ClickListener i;

    // the name of one of the ad's views
    public static class b {
    }

    public interface ClickListener {
        void a(b viewName);
    }
}
