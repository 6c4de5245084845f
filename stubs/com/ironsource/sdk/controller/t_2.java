// Stand-in for ironSource's controller core (obfuscated name t_2): a session and a listener for
// messages. It delivers no ad.
package com.ironsource.sdk.controller;

public class t_2 {
    public MessageListener V;
    private String session;

    // the session id, null before one starts
    public String k() {
        return session;
    }

    public interface MessageListener {
        void a(String message);
    }
}
