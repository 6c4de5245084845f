// Stand-in for ironSource's controller message (obfuscated name l_2): a controller id and a session.
package com.ironsource.sdk.controller;

import org.json.JSONObject;

public final class l_2 {
    private final String controllerId;
    private final String session;

    private l_2(String controllerId, String session) {
        this.controllerId = controllerId;
        this.session = session;
    }

    public static l_2 b(String controllerId, String session) {
        return new l_2(controllerId, session);
    }

    // the message as text
    public String a() {
        return "{\"controllerId\":" + JSONObject.quote(controllerId) + ",\"session\":" + JSONObject.quote(session) + "}";
    }
}
