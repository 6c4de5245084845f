package com.example.search.model;

/** One hot word or top site: shown name, address without scheme (e.g. "//host/path") and icon. */
public final class HotWordInfo {
    public String name;
    /**
     * Must be non-null for any entry whose name can match a search, because SearchActivity calls
     * startsWith on it.
     */
    public String url;
    public String icon;
}
