/*
 * Inflates the activity_prime_s20 layout without a parent and looks up three child views once. It
 * keeps them as public fields next to the root for the caller.
 */
package com.p.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/** View binding for R.layout.activity_prime_s20. */
public final class ActivityPrimeS20Binding {
    private final View root;
    public final View oneTimeBuyContainer;
    public final View launcherVip;
    public final RecyclerView recyclerView;

    private ActivityPrimeS20Binding(View root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so these fields can be null.
        this.oneTimeBuyContainer = root.findViewById(R.id.one_time_buy_container);
        this.launcherVip = root.findViewById(R.id.launcher_vip);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ActivityPrimeS20Binding inflate(LayoutInflater inflater) {
        // Null parent and no attach: the caller must add getRoot() itself, and the XML root's
        // layout params are not applied.
        return new ActivityPrimeS20Binding(inflater.inflate(R.layout.activity_prime_s20, null, false));
    }

    public View getRoot() {
        return root;
    }
}
