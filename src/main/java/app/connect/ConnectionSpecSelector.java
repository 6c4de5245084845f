/*
 * Picks, in list order, the first TLS spec that the socket can use and applies its cipher suites
 * and protocol versions to the socket. nextModeIndex remembers where the next attempt should
 * resume, so repeated calls walk down the list. isFallbackPossible records whether any later spec
 * would also fit. When isFallback is set, the TLS_FALLBACK_SCSV suite is appended.
 */
package app.connect;

import common.CipherSuiteNameComparator;
import common.CipherSuites;
import common.TlsSpec;
import common.TlsSpecBuilder;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    public final List connectionSpecs;
    /**
     * Index of the first spec the next call will try; it only moves forward.
     */
    public int nextModeIndex = 0;
    public boolean isFallbackPossible;
    public boolean isFallback;

    public ConnectionSpecSelector(List list) {
        this.connectionSpecs = list;
    }

    /**
     * Example: for specs [A, B, C] starting at 0, if A is incompatible and B fits, this returns B
     * and sets nextModeIndex to 2. isFallbackPossible is then true only if C fits. Throws
     * UnknownServiceException once no spec remains.
     */
    public final TlsSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
        TlsSpec spec;
        int start = this.nextModeIndex;
        int size = this.connectionSpecs.size();
        int index = start;
        while (true) {
            if (index >= size) {
                spec = null;
                break;
            }
            spec = (TlsSpec) this.connectionSpecs.get(index);
            if (spec.isCompatible(sslSocket)) {
                this.nextModeIndex = index + 1;
                break;
            }
            index++;
        }
        if (spec == null) {
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback + ", modes=" + this.connectionSpecs + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        int nextStart = this.nextModeIndex;
        int size2 = this.connectionSpecs.size();
        int next = nextStart;
        boolean fallbackPossible;
        // Looks ahead from the new index without changing it, only to set isFallbackPossible.
        while (true) {
            if (next >= size2) {
                fallbackPossible = false;
                break;
            }
            if (((TlsSpec) this.connectionSpecs.get(next)).isCompatible(sslSocket)) {
                fallbackPossible = true;
                break;
            }
            next++;
        }
        this.isFallbackPossible = fallbackPossible;
        // Throws NullPointerException if no platform instance is set.
        platform.PlatformSupport.current.getClass();
        boolean isFallback = this.isFallback;
        String[] specCipherSuites = spec.cipherSuites;
        // A null list in the spec means no restriction, so the socket's enabled suites are used as
        // they are; protocol versions are handled the same way below.
        String[] cipherSuites = specCipherSuites != null ? util.HttpUtil.intersect(CipherSuites.NAME_ORDER, sslSocket.getEnabledCipherSuites(), specCipherSuites) : sslSocket.getEnabledCipherSuites();
        String[] specTlsVersions = spec.tlsVersions;
        String[] tlsVersions = specTlsVersions != null ? util.HttpUtil.intersect(util.HttpUtil.NATURAL_ORDER, sslSocket.getEnabledProtocols(), specTlsVersions) : sslSocket.getEnabledProtocols();
        String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
        CipherSuiteNameComparator comparator = CipherSuites.NAME_ORDER;
        int length = supportedCipherSuites.length;
        int fallbackIndex = 0;
        // Finds the fallback suite's index among the socket's supported suites using NAME_ORDER,
        // or -1 when the socket does not support it.
        while (true) {
            if (fallbackIndex >= length) {
                fallbackIndex = -1;
                break;
            } else if (comparator.compare(supportedCipherSuites[fallbackIndex], "TLS_FALLBACK_SCSV") == 0) {
                break;
            } else {
                fallbackIndex++;
            }
        }
        // On a fallback attempt, also advertise TLS_FALLBACK_SCSV when the socket supports it
        if (isFallback && fallbackIndex != -1) {
            String fallbackSuite = supportedCipherSuites[fallbackIndex];
            int count = cipherSuites.length;
            // Builds a copy one slot longer so the fallback suite goes last.
            String[] withFallback = new String[(count + 1)];
            System.arraycopy(cipherSuites, 0, withFallback, 0, cipherSuites.length);
            withFallback[count] = fallbackSuite;
            cipherSuites = withFallback;
        }
        TlsSpecBuilder builder = new TlsSpecBuilder(spec);
        builder.cipherSuites(cipherSuites);
        builder.tlsVersions(tlsVersions);
        TlsSpec applied = new TlsSpec(builder);
        String[] appliedVersions = applied.tlsVersions;
        // The socket's settings are only replaced when the applied spec carries a non-null list.
        if (appliedVersions != null) {
            sslSocket.setEnabledProtocols(appliedVersions);
        }
        String[] appliedSuites = applied.cipherSuites;
        if (appliedSuites != null) {
            sslSocket.setEnabledCipherSuites(appliedSuites);
        }
        // Returns the matched spec from the list, not the copy that was applied to the socket.
        return spec;
    }
}
