// Stand-in for androidx.window:window's WindowAreaPresentationSessionCallback (artifact not served).
package androidx.window.area;

public interface WindowAreaPresentationSessionCallback {
}
