// Stand-in for OkHttp's internal Platform: the platform the connection code runs on.
package platform;

public final class PlatformSupport {
    public static final PlatformSupport current = new PlatformSupport();
}
