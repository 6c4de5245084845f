package items;

/** An entry ordered by time, newest first. */
public class TimedItem {
    /**
     * A larger value sorts before a smaller one.
     */
    public long time;
}
