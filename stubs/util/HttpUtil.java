// Stand-in for OkHttp's internal Util helpers used by the copied connection code.
package util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HttpUtil {
    public static final Comparator<String> NATURAL_ORDER = Comparator.naturalOrder();

    /** The entries of {@code a} that {@code b} also holds (by the comparator), in a's order. */
    public static String[] intersect(Comparator<? super String> comparator, String[] a, String[] b) {
        List<String> result = new ArrayList<>();
        for (String x : a) {
            for (String y : b) {
                if (comparator.compare(x, y) == 0) {
                    result.add(x);
                    break;
                }
            }
        }
        return result.toArray(new String[0]);
    }
}
