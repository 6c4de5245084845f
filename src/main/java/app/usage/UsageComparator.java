/*
 * Sorts several record types with one Comparator, the order chosen by sortType at construction;
 * compare casts both arguments to that mode's type, so other element types throw
 * ClassCastException.
 */
package app.usage;


import java.util.Comparator;

import model.ThemeData;
import items.TimedItem;

public final class UsageComparator implements Comparator {
    // 0: usage stats by total time descending, 1: doubles ascending,
    // 2: themes by timestamp descending, else items by time descending with nulls first
    public final int sortType;

    @Override
    public final int compare(Object object, Object object2) {
        // Defaults to 1, meaning the first argument sorts after the second.
        int i = 1;
        switch (sortType) {
            case 0:
                PackageUsageStat packageUsageStat = (PackageUsageStat) object;
                PackageUsageStat packageUsageStat2 = (PackageUsageStat) object2;
                // Descending by total time.
                return Long.compare(packageUsageStat2.totalTime, packageUsageStat.totalTime);
            case 1:
                return ((Double) object).compareTo((Double) object2);
            case 2:
                ThemeData themeData = (ThemeData) object;
                ThemeData themeData2 = (ThemeData) object2;
                long time = themeData.timestamp;
                long time2 = themeData2.timestamp;
                // Timestamps 500 and 300 give -1, so newer themes come first.
                if (time > time2) {
                    i = -1;
                } else if (time == time2) {
                    i = 0;
                }
                return i;
            default:
                TimedItem item = (TimedItem) object;
                TimedItem item2 = (TimedItem) object2;
                // A null item sorts before any non-null one; a non-null item against a null keeps
                // 1.
                if (item == null && item2 == null) {
                    i = 0;
                } else if (item == null) {
                    i = -1;
                } else if (item2 != null) {
                    // Swapped arguments give descending order: times 10 and 20 return a positive
                    // value, placing the later item first.
                    i = Long.compare(item2.time, item.time);
                }
                return i;
        }
    }

    public UsageComparator(int sortType) {
        this.sortType = sortType;
    }
}
