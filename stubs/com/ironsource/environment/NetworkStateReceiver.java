// Stand-in for ironSource's NetworkStateReceiver: the listener and the last known state.
package com.ironsource.environment;

import com.ironsource.s9;

public class NetworkStateReceiver {
    public s9 b;
    // connected
    public boolean c;
}
