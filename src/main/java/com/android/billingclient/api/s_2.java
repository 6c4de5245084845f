package com.android.billingclient.api;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

import app.adaptiveicon.ShapeSource;
import app.resource2.CustomIconManager;
import callback.TaskCallback;

import com.bumptech.glide.load.data.DataRewinder;
import com.welrovan.theme.store.WallpaperTabActivity;

/**
 * One object plays one of several unrelated roles, chosen by the constructor and kind; b_3 holds
 * the role's object, and a role's method on an instance of another kind throws:
 * 0: holder of the FAB menu icon's ValueAnimator (no behaviour of its own);
 * 1: billing product-details query params, keeping the builder's product list;
 * 7: tab callback of the wallpaper store's categories tab;
 * 10: icon outline from SVG path data in a 100 by 100 box;
 * 13: stream rewinder that hands its data back unchanged.
 */
public final class s_2 implements ShapeSource, TaskCallback, DataRewinder<Object> {
    /**
     * Fixed at construction; it decides which role methods may be called.
     */
    public final int kind;
    public Object b_3;

    /**
     * Always kind 1. The builder's target is kept, not the builder itself.
     */
    public s_2(CustomIconManager builder) {
        this.kind = 1;
        this.b_3 = builder.target;
    }

    public s_2(String pathData, int kind) {
        this.kind = kind;
        this.b_3 = pathData;
    }

    public s_2(Object obj, int kind) {
        this.kind = kind;
        this.b_3 = obj;
    }

    @Override
    public String getPathData() {
        return (String) b_3;
    }

    // A new Path on every call, so callers may change it.
    @Override
    public Path getPath() {
        // Coordinates are returned as parsed; scaling out of the 100 by 100 box is left to the
        // caller.
        return PathParser.createPathFromPathData((String) b_3);
    }

    /**
     * Selects page index 2; b_3 must be the WallpaperTabActivity.
     */
    @Override
    public void onComplete() {
        ((WallpaperTabActivity) b_3).selectPage(2);
    }

    @Override
    public Object rewindAndGet() {
        // Returns the stored object itself. cleanup has nothing to release.
        return b_3;
    }

    @Override
    public void cleanup() {
    }
}
