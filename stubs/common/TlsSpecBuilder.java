// Stand-in for the copied OkHttp ConnectionSpec.Builder internals: a spec copied and narrowed.
package common;

public final class TlsSpecBuilder {
    String[] cipherSuites;
    String[] tlsVersions;

    public TlsSpecBuilder(TlsSpec spec) {
        this.cipherSuites = spec.cipherSuites;
        this.tlsVersions = spec.tlsVersions;
    }

    /**
     * Empty lists are kept here, while OkHttp's builder throws IllegalArgumentException for them.
     */
    public TlsSpecBuilder cipherSuites(String... suites) {
        this.cipherSuites = suites.clone();
        return this;
    }

    public TlsSpecBuilder tlsVersions(String... versions) {
        this.tlsVersions = versions.clone();
        return this;
    }
}
