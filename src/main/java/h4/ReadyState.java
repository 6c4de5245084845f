package h4;

/** A flag that a posted task sets once the owner may go on. */
public final class ReadyState {
	/**
	 * volatile, so a set made by the posted task is seen by the waiting thread.
	 */
	public volatile boolean ready;
}
