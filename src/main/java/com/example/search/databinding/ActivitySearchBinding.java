/*
 * Inflates the search screen layout and looks up its views once by id, keeping them as final
 * fields so callers reach them without repeated lookups. inflate is the only way to build it, and
 * getRoot gives the inflated tree for setContentView.
 */
package com.example.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/** Views of layout search_activity, bound by hand. */
public final class ActivitySearchBinding {
    /**
     * Root of the inflated tree; every field below is looked up inside it.
     */
    private final View root;
    public final EditText input;
    public final View engineView;
    public final View homeView;
    public final RecyclerView hotWordView;
    public final View progressView;
    public final ListView resultView;
    /**
     * Root of the included top-sites block; SearchTopSitesBinding.bind reads its grid.
     */
    public final View topSites;

    private ActivitySearchBinding(View root) {
        this.root = root;
        input = root.findViewById(R.id.search_input);
        engineView = root.findViewById(R.id.search_engine);
        homeView = root.findViewById(R.id.search_home);
        hotWordView = root.findViewById(R.id.hot_word_view);
        progressView = root.findViewById(R.id.progress_view);
        resultView = root.findViewById(R.id.result_view);
        topSites = root.findViewById(R.id.search_top_sites);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes have nothing to apply to and nothing is
        // attached, so the caller adds the root itself.
        return new ActivitySearchBinding(inflater.inflate(R.layout.search_activity, null, false));
    }

    public View getRoot() {
        return root;
    }
}
