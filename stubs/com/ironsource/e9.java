// Stand-in for an ironSource session object (obfuscated name e9). It delivers no ad.
package com.ironsource;

public class e9 {
    public e9(Object settings) {
    }
}
