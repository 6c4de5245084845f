/*
 * Task that, when run, reads the s9 held in the receiver's field b and, if it is non-null, calls
 * its a with the receiver's c; otherwise it does nothing. The fields are read at run time, not
 * when the task is created.
 */
package app.network;

import com.ironsource.environment.NetworkStateReceiver;
import com.ironsource.s9;

public final class NetworkStateNotifier implements Runnable {
    public final NetworkStateReceiver receiver;
    public NetworkStateNotifier(final NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final NetworkStateReceiver networkReceiver = receiver;
        final s9 listener = networkReceiver.b;
        if (listener != null) {
            listener.a(networkReceiver.c);
        }
    }
}
