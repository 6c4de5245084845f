// Stand-in for the copied OkHttp ConnectionSpec internals (OkHttp 4 keeps these fields private):
// the TLS versions and cipher suites a connection may use; null lists mean "whatever the socket
// enables".
package common;

import javax.net.ssl.SSLSocket;

public final class TlsSpec {
    public final String[] cipherSuites;
    public final String[] tlsVersions;

    public TlsSpec(TlsSpecBuilder builder) {
        this.cipherSuites = builder.cipherSuites;
        this.tlsVersions = builder.tlsVersions;
    }

    /** True when the socket enables at least one of this spec's versions and suites. */
    public boolean isCompatible(SSLSocket socket) {
        // OkHttp also refuses a cleartext spec here; this stub has no such check.
        if (tlsVersions != null && util.HttpUtil.intersect(util.HttpUtil.NATURAL_ORDER, tlsVersions, socket.getEnabledProtocols()).length == 0) {
            return false;
        }
        return cipherSuites == null || util.HttpUtil.intersect(CipherSuites.NAME_ORDER, cipherSuites, socket.getEnabledCipherSuites()).length != 0;
    }
}
