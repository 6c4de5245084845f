package androidx.appcompat.view;

/** Shared string-building step. */
public final class a_2 {

    public static String b(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
