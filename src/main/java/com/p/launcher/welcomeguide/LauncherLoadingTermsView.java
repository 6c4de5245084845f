/*
 * Builds the first-run screen in code: a visible spinner, plus terms text and an agree button that
 * both start as GONE. The constructor posts a task 800 ms later. runDeferred hides the spinner and
 * shows the other two. The agree button's ripple-complete listener is a CallbackAdapter wrapping
 * this view. handleRippleComplete replaces this view in its parent with a welcome_guide
 * FrameLayout and loads ThemeSelectFragment into it. That requires a ViewGroup parent and a
 * FragmentActivity context.
 */
package com.p.launcher.welcomeguide;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.window.embedding.CallbackAdapter;

import app.background.LifecycleActionRunnable;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.RippleView;

/** First-run screen: a short loading state, then the terms with an agree button that starts the guide. */
public class LauncherLoadingTermsView extends LinearLayout {
    private final ProgressBar mLoading;
    private final TextView mTerms;
    private final RippleView mAgree;

    public LauncherLoadingTermsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFECEFF1);
        addView(mLoading = new ProgressBar(context));
        mTerms = new TextView(context);
        mTerms.setText(R.string.welcome_terms);
        mTerms.setVisibility(GONE);
        addView(mTerms);
        mAgree = new RippleView(context);
        TextView label = new TextView(context);
        label.setText(R.string.welcome_agree);
        label.setGravity(Gravity.CENTER);
        mAgree.addView(label, new FrameLayout.LayoutParams(-1, -1));
        mAgree.setBackgroundColor(0xFF90CAF9);
        mAgree.setOnRippleCompleteListener(new CallbackAdapter(this));
        mAgree.setVisibility(GONE);
        // -1 is MATCH_PARENT width; the height is 160 raw pixels, not dp.
        addView(mAgree, new LayoutParams(-1, 160));
        // A view queues posted work until it is attached, so this works even from the constructor.
        postDelayed(new LifecycleActionRunnable(this, 6), 800);
    }

    /** End of loading: the terms and the agree button show. */
    public static void runDeferred(LauncherLoadingTermsView view) {
        view.mLoading.setVisibility(GONE);
        view.mTerms.setVisibility(VISIBLE);
        view.mAgree.setVisibility(VISIBLE);
    }

    /** Terms accepted: this view gives way to the guide's theme step. */
    public static void handleRippleComplete(LauncherLoadingTermsView view) {
        // The parent is taken before this view is removed, and the cast requires a ViewGroup.
        ViewGroup parent = (ViewGroup) view.getParent();
        FrameLayout guide = new FrameLayout(view.getContext());
        // The container needs this id in the hierarchy before the transaction, because replace
        // finds the container by id.
        guide.setId(R.id.welcome_guide);
        guide.setBackgroundColor(0xFFECEFF1);
        parent.addView(guide);
        parent.removeView(view);
        ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.welcome_guide, new ThemeSelectFragment()).commit();
    }
}
