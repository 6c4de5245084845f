// Stand-in for androidx.window:window's ExtensionWindowBackendApi0 (artifact not served): with no
// window extensions, a listener gets an empty layout.
package androidx.window.layout.adapter.extensions;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;
import java.util.Collections;

public final class ExtensionWindowBackendApi0 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(Consumer consumer) {
        consumer.accept(new WindowLayoutInfo(Collections.emptyList()));
    }
}
