// Stand-in for Google Play Billing's ProxyBillingActivityV2. It has no manifest entry and is never
// started; the stand-in billing opens no billing screen.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    // receives the billing response code of the dialog
    public ResultReceiver c;
}
