/*
 * Callbacks that billing code fires when client setup finishes and when purchases change.
 */
package app.billing;

import java.util.ArrayList;

public interface BillingListener {
    void onBillingClientSetupFinished();
    void onPurchasesUpdated(ArrayList purchases);
}
