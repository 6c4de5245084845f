/*
 * Picks the first entry in RecommendDataStore.cachedList whose package is not in the stored set of
 * clicked packages, and shows its name, description and icon. If no such entry exists, the
 * activity finishes at once. When the cached list is empty, a RecommendDataLoader is run
 * synchronously first so that there may be entries to pick from.
 */
package com.da.config.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.RecommendDataLoader;

import app.handlers.ActionClickListener;
import app.handlers.SwitchClickListener;

import com.bumptech.glide.Glide;
import com.da.config.RecommendApp;
import com.welrovan.plauncher.R;

import java.util.HashSet;
import java.util.Set;

import u0.RecommendDataStore;

/** Offers one of our other apps: the first recommended app the user has not clicked yet. */
public class AppRecommendActivity extends Activity {
    public RecommendApp recommendApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (RecommendDataStore.cachedList.isEmpty()) {
            new RecommendDataLoader(getApplicationContext(), 3).run();
        }
        // With no clicks stored, the default empty set means the first cached app is shown.
        Set<String> clicked = getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE).getStringSet("pref_last_click_pkg", new HashSet<>());
        for (RecommendApp app : RecommendDataStore.cachedList) {
            if (!clicked.contains(app.packageName)) {
                recommendApp = app;
                break;
            }
        }
        // This covers both a list still empty after loading and every listed app already clicked.
        if (recommendApp == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_app_recommend);
        ((TextView) findViewById(R.id.recommend_name)).setText(recommendApp.name);
        ((TextView) findViewById(R.id.recommend_desc)).setText(recommendApp.description);
        Glide.with(this).load(recommendApp.iconUrl).into((ImageView) findViewById(R.id.recommend_icon));
        findViewById(R.id.recommend_install).setOnClickListener(new ActionClickListener(this, 8));
        findViewById(R.id.recommend_close).setOnClickListener(new SwitchClickListener(this, 6));
    }
}
