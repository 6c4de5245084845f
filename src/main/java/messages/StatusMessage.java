package messages;

/** Posted on the event bus about usage statistics; code 1 = no usage data. */
public final class StatusMessage {
    /**
     * A separate type from UsageResult, so subscribers tell them apart by class.
     */
    public final int code;

    public StatusMessage(int code) {
        this.code = code;
    }
}
