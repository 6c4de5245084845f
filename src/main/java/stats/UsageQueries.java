/*
 * Reads raw usage events from the platform's usage statistics service.
 */
package stats;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class UsageQueries {
    public static Format timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /** The usage events between the two times; empty without usage access. */
    public static ArrayList queryEvents(Context context, long start, long end) {
        ArrayList<UsageEvents.Event> list = new ArrayList<>();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // A missing service or a null answer both yield an empty list.
        UsageEvents events = manager == null ? null : manager.queryEvents(start, end);
        if (events == null) {
            return list;
        }
        while (events.hasNextEvent()) {
            // getNextEvent fills the object it is given, so each event needs a fresh one; reusing
            // one object would fill the list with the same last event.
            UsageEvents.Event event = new UsageEvents.Event();
            events.getNextEvent(event);
            list.add(event);
        }
        return list;
    }
}
