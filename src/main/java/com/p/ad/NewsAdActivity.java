package com.p.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.handlers.NewsAdListener;

import com.welrovan.plauncher.R;

/**
 * News feed ad screen: the loading view shows until the ad load ends, then either the ad view or
 * the error view.
 */
public class NewsAdActivity extends Activity {
    public View loadingView;
    public View errorView;
    public View adView;
    public NewsAdListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_ad);
        loadingView = findViewById(R.id.news_loading);
        errorView = findViewById(R.id.news_error);
        adView = findViewById(R.id.news_ad_container);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the container's space while loading.
        adView.setVisibility(View.INVISIBLE);
        // The listener must exist before the posted failure below runs.
        listener = new NewsAdListener(this);
        // No news feed unit is available to load into adView, so the load ends as failed.
        adView.post(() -> listener.onAdReceiveFail("no news feed unit"));
    }
}
