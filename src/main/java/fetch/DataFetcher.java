package fetch;

/** Receives the body of a finished download (the search page's top sites). */
public interface DataFetcher {
    /**
     * Gets the whole response body as a single string.
     */
    void back(String body);
}
