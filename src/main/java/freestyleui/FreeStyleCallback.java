package freestyleui;

/** Told when the free-style switch of a widget changes. */
public interface FreeStyleCallback {
    /**
     * enabled is the switch's new state, not its old one.
     */
    void onFreeStyleChanged(boolean enabled);
}
