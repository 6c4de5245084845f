package com.liblauncher.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welrovan.plauncher.R;

import app.billing.UiActionRunnable;
import app.blur.BlurTask;

/**
 * Translucent guide shown over the system's home chooser while the user picks this launcher as
 * default. It fades in after a moment (BlurTask kind 9), then the tap hint repeats. A tap closes it.
 */
public class GuideSetDefaultActivity extends Activity {
    public View guideContainer;
    public Animator showAnimator;
    public Animator moveAnimator;
    public GuideSetDefaultView guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_default);
        guideContainer = findViewById(R.id.guide_container);
        guideView = findViewById(R.id.guide_view);
        // Starts fully transparent; the delayed task below shows it.
        guideContainer.setAlpha(0);
        View hint = findViewById(R.id.guide_hint);
        showAnimator = ObjectAnimator.ofFloat(hint, "alpha", 0f, 1f).setDuration(300);
        // Slides up from a quarter of the screen height, e.g. 600 px on a 2400 px screen, over 400
        // ms.
        moveAnimator = ObjectAnimator.ofFloat(guideContainer, "translationY",
                getResources().getDisplayMetrics().heightPixels / 4f, 0f).setDuration(400);
        // Each time one tap finishes, the next step is posted 600 ms later, which puts a pause
        // between taps.
        guideView.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                guideView.postDelayed(new UiActionRunnable(GuideSetDefaultActivity.this, 6), 600);
            }
        });
        // A tap anywhere on the guide closes it.
        guideContainer.setOnClickListener(v -> finish());
        guideContainer.postDelayed(new BlurTask(this, 9), 300);
    }
}
