package app.purchase;

/**
 * Options object handed to the billing client (pending-purchase support) and the acknowledge
 * listener slot; the billing client never calls it back.
 */
public final class PurchaseCallback {
    /**
     * Whether pending-purchase support is switched on.
     */
    public final boolean enabled;

    public PurchaseCallback(boolean enabled) {
        this.enabled = enabled;
    }
}
