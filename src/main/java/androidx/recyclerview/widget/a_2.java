package androidx.recyclerview.widget;

import java.util.Objects;

/** Shared string and null-check steps. */
public final class a_2 {

    public static void v(Object value) {
        Objects.requireNonNull(value);
    }

    public static void A(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
