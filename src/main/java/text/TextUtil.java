/*
 * Concatenates two strings with a separator between them, e.g. join("a", "-", "b") gives "a-b".
 */
package text;

public final class TextUtil {

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }
}
