// Stand-in for OkHttp's internal cipher-suite order: names compared without their "TLS_" or
// "SSL_" prefix, so both spellings of one suite are equal.
package common;

import java.util.Comparator;

public final class CipherSuiteNameComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return strip(a).compareTo(strip(b));
    }

    private static String strip(String name) {
        // OkHttp skips the first four characters of any name; here other names compare whole.
        return name.startsWith("TLS_") || name.startsWith("SSL_") ? name.substring(4) : name;
    }
}
