package task;

/**
 * Work that is posted now and executed later.
 */
public interface DeferredTask {
    /**
     * Holds the work itself; when and on which thread it runs is up to the poster.
     */
    void execute();
}
