// Stand-in for Taboola's TBLClassicListener: the callbacks of a news-feed widget. No widget
// delivers an ad here, so nothing calls them but the app itself.
package com.taboola.android.listeners;

public abstract class TBLClassicListener {
    public TBLClassicListener() {
    }

    public void onAdReceiveFail(String error) {
    }

    public void onAdReceiveSuccess() {
    }

    public void onEvent(int actionType, String data) {
    }

    // true lets the widget open the clicked item itself
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        return true;
    }

    public void onResize(int height) {
    }

    public void onTaboolaWidgetOnTop() {
    }

    public void onUpdateContentCompleted() {
    }
}
