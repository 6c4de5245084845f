/*
 * Maps a layout tag string to its layout resource id; it holds a single entry, for the side bar
 * storage layout.
 */
package com.welrovan.sidebar;

import com.welrovan.plauncher.R;

import java.util.HashMap;

public abstract class LayoutIds {

    public static final HashMap layoutIds = new HashMap<>(1);

    static {
        layoutIds.put("layout/sidebar_storage_memory_layout_0", R.layout.sidebar_storage_memory_layout);
    }
}
