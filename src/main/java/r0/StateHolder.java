package r0;

/** Records the state it was last moved to. */
public final class StateHolder {
    public State state = State.INITIALIZED;

    /**
     * Any move is accepted, backwards included; no order is checked.
     */
    public void moveTo(State state) {
        this.state = state;
    }
}
