// Stand-in for ironSource's Placement: keeps the placement's settings.
package com.ironsource.mediationsdk.model;

public class Placement {
    public final Object settings;

    public Placement(Object settings) {
        this.settings = settings;
    }
}
