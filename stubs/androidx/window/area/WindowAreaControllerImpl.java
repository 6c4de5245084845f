// Stand-in for androidx.window:window's WindowAreaControllerImpl (artifact not served): there is
// no rear display here, so its session lambdas have nothing to do.
package androidx.window.area;

public final class WindowAreaControllerImpl {
    public static void b(WindowAreaPresentationSessionCallback callback) {
    }

    public static final class RearDisplaySessionConsumer {
        public static void b(RearDisplaySessionConsumer consumer) {
        }
    }
}
