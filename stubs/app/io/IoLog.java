// Stands in for Okio's internal logger holder.
package app.io;

import java.util.logging.Logger;

public final class IoLog {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
