package stats;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormats {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
