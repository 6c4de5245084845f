package com.p.ad.billing;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.background.ActivityRunnable;
import app.billing.PrimeCarouselItemDecoration;
import app.billing.PrimeSnapScrollListener;

import com.p.launcher.databinding.ActivityPrimeS20Binding;
import com.welrovan.plauncher.R;

/**
 * The newer Prime screen: a carousel of Prime features, one page at a time, above the one-time
 * purchase block. Buying, receivers and state work as on PrimeActivity.
 */
public class PrimeActivityNew extends PrimeActivity {
    public ActivityPrimeS20Binding binding;
    public int[] images = {R.drawable.prime_feature_1, R.drawable.prime_feature_2, R.drawable.prime_feature_3};
    public String[] titles;

    /**
     * Throws if used before setUpContent has run.
     */
    public ActivityPrimeS20Binding requireBinding() {
        if (binding == null) {
            throw new IllegalStateException("binding is set in onCreate");
        }
        return binding;
    }

    @Override
    protected void setUpContent() {
        // Read first; the adapter set after layout needs them.
        titles = getResources().getStringArray(R.array.prime_feature_titles);
        binding = ActivityPrimeS20Binding.inflate(getLayoutInflater());
        // Base onCreate sets a listener on prime_close, so this layout must contain it.
        setContentView(binding.getRoot());
        // The one-time block takes buyPrimeView's place, so base onCreate attaches the buy action
        // to it; the yearly fields stay null.
        buyPrimeView = binding.oneTimeBuyContainer;
        ownedView = findViewById(R.id.prime_owned);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Snaps to one page at a time after a fling or drag.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.addItemDecoration(new PrimeCarouselItemDecoration(this));
        binding.recyclerView.addOnScrollListener(new PrimeSnapScrollListener(snapHelper, this, layoutManager));
        // Item sizes depend on the laid-out views, so the adapter is set after layout.
        binding.getRoot().post(new ActivityRunnable(this, 5));
    }
}
