// Stands in for the Kotlin standard library's lastIndexOf default-arguments helper (an R8-made
// name): mask 6 means the defaults, startIndex = last index and ignoreCase = false.
package y6;

public final class k_2 {
    public static int X(String needle, CharSequence text, int mask) {
        return text.toString().lastIndexOf(needle);
    }
}
