/*
 * Holds one launchable app's label, icon, user, intent and component. When no user is given and
 * FeatureFlags reports user handles as supported, the constructor uses the current process's user
 * handle. The static entries list and iconCache are shared by all instances.
 */
package app.index;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;

import com.p.launcher.IconCache;
import s4.FeatureFlags;

public final class AppEntry {
    public final String label;
    public Bitmap icon;
    public UserHandle user;
    public final Intent intent;
    public final ComponentName component;
	
	public boolean dirty;
    public static IconCache iconCache;
	public static final ArrayList entries = new ArrayList();
	
	
    public AppEntry(String label, Bitmap bitmap, UserHandle userHandle, Intent intent, ComponentName component) {
        this.label = label;
        icon = bitmap;
        user = userHandle;
        this.intent = intent;
        this.component = component;
        if (user == null && FeatureFlags.userHandleSupported) {
            user = android.os.Process.myUserHandle();
        }
		
    }
   
}
