/*
 * Second guide step: a two-column grid of four wallpaper thumbnails, each a square half the screen
 * wide, plus a Next button. Tapping a thumbnail applies that drawable as the wallpaper and queues
 * an ActionRunnable on the main thread. Next calls onWallpaperApplied directly, which removes this
 * fragment and hands the guide container to the Launcher activity.
 */
package com.p.launcher.welcomeguide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.background.ActionRunnable;
import app.ui.RoundRectConfig;

import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;

/** Guide step 2: pick one of the built-in wallpapers (or skip); then the desktop shows. */
public class WallpaperSelectFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(2);
        // For example, a 1080px-wide screen gives 540px tiles, two per row.
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        for (int res : new int[]{R.drawable.ic_wallpaper_gradient_1, R.drawable.ic_wallpaper_gradient_2,
                R.drawable.ic_wallpaper_gradient_3, R.drawable.ic_wallpaper_lan}) {
            ImageView image = new ImageView(requireContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(res);
            image.setOnClickListener(v -> {
                // res is captured on each pass of the loop, so each tile applies its own drawable.
                RoundRectConfig.applyWallpaper(requireActivity(), getResources(), res);
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 5));
            });
            grid.addView(image, new ViewGroup.LayoutParams(size, size));
        }
        ThemeSelectFragment.addButton(grid, R.string.welcome_next, v -> onWallpaperApplied(this));
        return grid;
    }

    /** The guide ends: this step and its container go, the desktop shows. */
    public static void onWallpaperApplied(WallpaperSelectFragment fragment) {
        // Returns once the fragment has been removed, so repeated calls do nothing.
        if (!fragment.isAdded()) return;
        // The cast requires the host activity to be Launcher.
        Launcher launcher = (Launcher) fragment.requireActivity();
        // Read before removal, because requireView throws once the view is gone.
        View guide = (View) fragment.requireView().getParent();
        // commitNow makes sure the fragment is gone before finishWelcomeGuide receives the
        // container.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        launcher.finishWelcomeGuide(guide);
    }
}
