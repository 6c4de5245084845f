// Stand-in for ironSource's ErrorBuilder.
package com.ironsource.mediationsdk.utils;

public final class ErrorBuilder {
    /**
     * Gives a plain String, where ironSource's method returns an IronSourceError.
     */
    public static String buildInitFailedError(String message, String adUnit) {
        return adUnit + ": " + message;
    }
}
