/*
 * Holds the drawer's apps, sorted by label with the default locale's Collator.
 */
package com.p.launcher.allapps;

import com.p.launcher.AppInfo;

import java.text.Collator;
import java.util.ArrayList;

/** The drawer's apps in label order. */
public class AlphabeticalAppsList {
    final ArrayList<AppInfo> mApps = new ArrayList<>();

    public ArrayList<AppInfo> getApps() {
        return mApps;
    }

    void setApps(ArrayList<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        onAppsUpdated();
    }

    /** Re-sorts after labels changed. */
    public void onAppsUpdated() {
        Collator collator = Collator.getInstance();
        // String.valueOf turns a null title into "null" instead of throwing, so it sorts as that
        // text.
        mApps.sort((a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
    }
}
