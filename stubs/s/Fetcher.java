// Stand-in for Glide's DataFetcher as the copied loader reads it: the data source (DataSource's
// ordinal) that the fetched data comes from.
package s;

public interface Fetcher {
    int getDataSource();
}
