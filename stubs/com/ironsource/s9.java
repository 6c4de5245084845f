// Stand-in for ironSource's network-state listener (obfuscated name s9).
package com.ironsource;

public interface s9 {
    void a(boolean connected);
}
