// Stands in for the image library's connectivity listener (Glide's private
// RequestManager.RequestManagerConnectivityListener): the request manager it locks and the
// request tracker whose requests restart when the network returns.
package app.monitor;

public class WallpaperBackground {
    public Object requestManager;
    public Object tracker;

    public WallpaperBackground(Object requestManager, Object tracker) {
        this.requestManager = requestManager;
        this.tracker = tracker;
    }
}
