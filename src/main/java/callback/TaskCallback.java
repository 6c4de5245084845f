package callback;

/**
 * Called when a queued step has finished, e.g. a store tab was tapped.
 */
public interface TaskCallback {
    /**
     * No result is passed; the callback reads whatever state it needs.
     */
    void onComplete();
}
