package app.packages;

import app.billing.ActionReceiver;

import java.util.ArrayList;
import java.util.List;

/** Legacy host of the package broadcast receiver (ActionReceiver kind 3) and its callbacks,
 * each a {@link android.content.pm.LauncherApps.Callback} told of every package change. */
public final class PackageMonitor {
    /**
     * Raw list of LauncherApps.Callback; getCallbacks hands out this same list, not a copy.
     */
    private final List callbacks = new ArrayList();
    public final ActionReceiver receiver = new ActionReceiver(this, 3);

    public List getCallbacks() {
        return callbacks;
    }
}
