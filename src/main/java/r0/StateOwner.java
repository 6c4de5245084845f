/*
 * Owns one StateHolder, created with the owner and never replaced.
 */
package r0;

public final class StateOwner {
    public final StateHolder holder = new StateHolder();
}
