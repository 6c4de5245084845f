// Stands in for the image library's default connectivity monitor (Glide internals with no public
// form): the state it keeps and the check its receiver runs.
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.monitor.WallpaperBackground;

public final class NetworkStateMonitor {
    public boolean connected;
    public WallpaperBackground listener;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike Glide, which treats a failing lookup as connected, an exception from
        // getActiveNetworkInfo propagates here.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
