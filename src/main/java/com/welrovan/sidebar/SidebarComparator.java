/*
 * Compares strings case-insensitively; compare never reads mode, so every mode orders names the
 * same way.
 */
package com.welrovan.sidebar;

import java.util.Comparator;

/** Orders names; mode 3 ignores case. */
public final class SidebarComparator implements Comparator<String> {
    public final int mode;

    public SidebarComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(String a, String b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a, b);
    }
}
