package com.p.launcher;

import android.graphics.Color;

import app.blur.BlurDrawable;

import com.liblauncher.blur.util.BlurView;

/** Colours taken from the wallpaper by the wallpaper adapter themes; they tint the drawer and the dock. */
class ColorAdapter {
    private final Launcher mLauncher;
    int mPrimaryTone88;
    int mNeutralVariantTone22;

    ColorAdapter(Launcher launcher) {
        mLauncher = launcher;
    }

    // Called off the main thread (Launcher$2 task 0)
    void updateColorAdapter(int primaryTone88, int neutralVariantTone22) {
        mPrimaryTone88 = primaryTone88;
        mNeutralVariantTone22 = neutralVariantTone22;
        // Keeps the primary tone's RGB and replaces its alpha with 0x99, about 60%: 0xFF336699
        // becomes 0x99336699. The dock is filled and tinted with this same value.
        int dockTint = 0x99000000 | (primaryTone88 & 0xFFFFFF);
        applyColors(primaryTone88, neutralVariantTone22, dockTint, dockTint);
    }

    // A theme that does not follow the wallpaper: a tinted drawer and dock take back their own colours
    void resetColors() {
        // Zero marks that the default colours are already in place, so a second reset changes
        // nothing.
        if (mPrimaryTone88 == 0) return;
        mPrimaryTone88 = mNeutralVariantTone22 = 0;
        applyColors(0x202020, Color.WHITE, 0x33FFFFFF, 0);
    }

    private void applyColors(int background, int text, int dockFill, int dockTint) {
        // updateColorAdapter runs off the main thread, so the views are only touched inside this
        // posted block.
        mLauncher.runOnUiThread(() -> {
            mLauncher.mAppsView.applyColors(background, text);
            BlurDrawable dock = ((BlurView) mLauncher.findViewById(com.welrovan.plauncher.R.id.hotseat)).blurDrawable;
            dock.lightColor = dockFill;
            dock.tintPaint.setColor(dockTint);
            dock.invalidateSelf();
        });
    }
}
