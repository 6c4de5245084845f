package app.util;

/** Told when the time (each minute) or the date changes. */
public interface TimeChangeListener {
	/**
	 * No time is passed; implementations read the clock themselves.
	 */
	void onTimeChange();

	void onDateChange();
}
