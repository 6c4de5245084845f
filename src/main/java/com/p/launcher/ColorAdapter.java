package com.p.launcher;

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
        mLauncher.runOnUiThread(() -> {
            mLauncher.mAppsView.applyColors(primaryTone88, neutralVariantTone22);
            mLauncher.findViewById(com.welrovan.plauncher.R.id.hotseat)
                    .setBackgroundColor(0x99000000 | (primaryTone88 & 0xFFFFFF));
        });
    }
}
