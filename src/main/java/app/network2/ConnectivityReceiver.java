/*
 * Reacts to connectivity broadcasts by reading a connectivity string for the context and reporting
 * it to the strategy's listener.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.l2_2;
import com.ironsource.sdk.service.Connectivity.BroadcastReceiverStrategy;

import org.json.JSONObject;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public final BroadcastReceiverStrategy strategy;

    public ConnectivityReceiver(BroadcastReceiverStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String connectivity = l2_2.b(context);
        // The string "none" triggers the no-argument call; any other value is passed along with an
        // empty JSONObject.
        if (connectivity.equals("none")) {
            this.strategy.a.a();
        } else {
            this.strategy.a.a(connectivity, new JSONObject());
        }
    }
}
