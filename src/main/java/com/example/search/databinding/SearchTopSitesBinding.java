/*
 * Wraps a top-sites view that is already inflated and looks up its grid once; bind inflates
 * nothing, so the view must come from an existing tree such as ActivitySearchBinding.topSites.
 */
package com.example.search.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/** Views of layout search_top_sites (included in search_activity), bound by hand. */
public final class SearchTopSitesBinding {
    public final View layout;
    public final RecyclerView grid;

    private SearchTopSitesBinding(View layout) {
        this.layout = layout;
        // findViewById gives null if the layout lacks top_sites_grid.
        grid = layout.findViewById(R.id.top_sites_grid);
    }

    public static SearchTopSitesBinding bind(View layout) {
        return new SearchTopSitesBinding(layout);
    }

    public View getRoot() {
        return layout;
    }
}
