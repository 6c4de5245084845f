// Stand-in for ironSource's connectivity broadcast strategy: holds the listener told of changes.
package com.ironsource.sdk.service.Connectivity;

import org.json.JSONObject;

public class BroadcastReceiverStrategy {
    public Listener a;

    public interface Listener {
        // no connected network
        void a();

        // connected through the given network type
        void a(String type, JSONObject info);
    }
}
