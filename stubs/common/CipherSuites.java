// Stand-in for OkHttp's internal CipherSuite.ORDER_BY_NAME.
package common;

public final class CipherSuites {
    public static final CipherSuiteNameComparator NAME_ORDER = new CipherSuiteNameComparator();
}
