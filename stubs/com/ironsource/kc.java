// Stand-in for ironSource's WebView ad controller (obfuscated name kc). It delivers no ad.
package com.ironsource;

import android.webkit.WebView;

public class kc {
    // the controller's page is ready
    public boolean f;
    public WebView c;

    // Stand-in for the controller's UI-ready callback; no ad page waits for it.
    public static class b {
        public void onUIReady() {
        }
    }
}
