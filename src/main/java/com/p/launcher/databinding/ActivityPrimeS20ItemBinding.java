/*
 * Wraps an item view that is already inflated and looks up its image and text children once, so an
 * adapter can fill them without searching again.
 */
package com.p.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

/** Views of layout activity_prime_s20_item (written by hand; no binding generator runs here). */
public class ActivityPrimeS20ItemBinding extends ViewDataBinding {
    public final ImageView iv;
    public final TextView tv;

    private ActivityPrimeS20ItemBinding(View root) {
        super(root);
        iv = root.findViewById(R.id.iv);
        tv = root.findViewById(R.id.tv);
    }

    /**
     * Nothing is inflated here; the caller passes a view built from the item layout.
     */
    public static ActivityPrimeS20ItemBinding bind(View root) {
        return new ActivityPrimeS20ItemBinding(root);
    }
}
