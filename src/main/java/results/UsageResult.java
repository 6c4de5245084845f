package results;

/** Posted on the event bus when usage statistics are ready (code 0). */
public final class UsageResult {
    /**
     * 0 means ready; StatusMessage carries the no-data case.
     */
    public final int code;

    public UsageResult(int code) {
        this.code = code;
    }
}
