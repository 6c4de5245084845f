// Stand-in for Google Play Billing's BillingFlowParams builder, under the name the app's code
// uses. The billing stand-in never launches a flow with what it builds.
package image.decode;

import com.android.billingclient.api.f;

import java.util.ArrayList;

public final class FlowParamsBuilder {
    public ArrayList skuDetailsList;
    public ArrayList productParamsList;

    public FlowParamsBuilder(int unused) {
    }

    public f build() {
        f params = new f();
        params.skuDetailsList = skuDetailsList;
        params.productDetailsParamsList = productParamsList;
        return params;
    }
}
