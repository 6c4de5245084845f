// Stand-in for ironSource's UI-ready callback (obfuscated name a7_2). It delivers no ad.
package com.ironsource;

public class a7_2 {
    public void onUIReady() {
    }
}
