// Stand-in for OkHttp's internal RouteException: a connection that could not be made.
package app.connect;

import java.io.IOException;

public final class ConnectionFailureException extends RuntimeException {
    public ConnectionFailureException(IOException cause) {
        super(cause);
    }
}
