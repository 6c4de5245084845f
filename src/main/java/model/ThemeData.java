package model;

import java.io.Serializable;

/** A theme as listed in the store and the "Mine" tab. */
public class ThemeData implements Serializable {
    public String packageName;
    public String name;
    public String wallpaperPath;
    public String downloadUrl;
    // Like-count keys for the installed and the store copy of the theme
    public String primaryKey;
    public String secondaryKey;
    public long timestamp;
    public boolean isApplied;
    public boolean needDownload;
    public boolean primeOnly;
    public boolean liked;
    public int likeNum;
    public int primaryLikeNum;
    public int secondaryLikeNum;
    // Package info of the installed theme; null when not installed
    public transient Object installedInfo;

    /**
     * Bean-style accessors for liked.
     */
    public boolean isLike() {
        return liked;
    }

    public void setLike(boolean like) {
        this.liked = like;
    }
}
