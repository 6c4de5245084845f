/*
 * Keeps a news ad screen's three views in step with the ad load result: success shows the ad,
 * failure shows the error view, and both hide the loading view. The remaining callbacks only
 * forward to the superclass.
 */
package app.handlers;

import android.view.View;
import com.p.ad.NewsAdActivity;
import com.taboola.android.listeners.TBLClassicListener;

public final class NewsAdListener extends TBLClassicListener {
    public final NewsAdActivity activity;

    public NewsAdListener(NewsAdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdReceiveFail(String str) {
        super.onAdReceiveFail(str);
        // On failure the ad view is INVISIBLE, not GONE, so it keeps its layout space.
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.adView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onEvent(int i, String str) {
        super.onEvent(i, str);
    }

    @Override
    public final boolean onItemClick(String str, String str2, String str3, boolean z, String str4) {
        // The superclass result is returned unchanged, so the base listener decides how clicks are
        // handled.
        return super.onItemClick(str, str2, str3, z, str4);
    }

    @Override
    public final void onResize(int i) {
        super.onResize(i);
    }

    @Override
    public final void onTaboolaWidgetOnTop() {
        super.onTaboolaWidgetOnTop();
    }

    @Override
    public final void onUpdateContentCompleted() {
        super.onUpdateContentCompleted();
    }
}
