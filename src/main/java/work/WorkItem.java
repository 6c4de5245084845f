package work;

/**
 * An item of the one-owner lock: the lock's own item holds the active owner, every other item only
 * its done flag.
 */
public class WorkItem {
    public boolean done;
    public WorkItem active;
}
