/*
 * First step of the guide, built in code with two buttons. Quick set runs a click handler and then
 * queues two main-thread tasks in order, an ActionRunnable and then next(). The Next button calls
 * next() directly. next() replaces the fragment in the welcome_guide container with
 * WallpaperSelectFragment, but only while this fragment is added.
 */
package com.p.launcher.welcomeguide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.background.ActionRunnable;
import app.click.ActionClickHandler;

import com.welrovan.plauncher.R;

/** Guide step 1: quick set keeps the default theme (its gradient wallpaper is set); Next picks a wallpaper. */
public class ThemeSelectFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        addButton(content, R.string.welcome_quick_set, v -> {
            new ActionClickHandler(this, 0).onClick(v);
            // The wallpaper is set while this step is still attached, then the guide moves on
            Handler handler = new Handler(Looper.getMainLooper());
            // Posts to one looper run in order, so this task runs before next() replaces the
            // fragment.
            handler.post(new ActionRunnable(this, 4));
            handler.post(this::next);
        });
        addButton(content, R.string.welcome_next, v -> next());
        return content;
    }

    /**
     * Static and package-private so that WallpaperSelectFragment adds its Next button the same
     * way.
     */
    static void addButton(ViewGroup parent, int text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    private void next() {
        // A queued call can run after the fragment has left, and isAdded also stops
        // getParentFragmentManager from throwing.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().replace(R.id.welcome_guide, new WallpaperSelectFragment()).commit();
        }
    }
}
