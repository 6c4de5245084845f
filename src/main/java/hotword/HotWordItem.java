package hotword;

/** The tapped hot word: its index into the search page's hot words. */
public final class HotWordItem {
    /**
     * The index at bind time; it does not follow later list changes.
     */
    private final int position;

    public HotWordItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
