/*
 * Loads a vendor identifier provider class by name, once, when this class is first initialized. It
 * exposes that class, an instance of it and its getOAID(Context) method as static fields, which
 * callers invoke reflectively. Any of the three can be null if loading fails.
 */
package app.identifier;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class IdentifierHelper {
   
    public static final Class idProviderClass;
   
    public static final Object idProviderInstance;
    

    public static final Method getOaidMethod;

    // Vendor ID provider, looked up by reflection; only the OAID getter is kept
    static {
        Class tempIdProviderClass = null;
        Object tempIdProviderInstance = null;
        Method tempGetOaidMethod = null;

        // The steps run in order and the first exception skips the rest, so results can be
        // partial. For example, if getUDID is missing, the class and instance are set but
        // getOaidMethod stays null.
        try {
            tempIdProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
            tempIdProviderInstance = tempIdProviderClass.newInstance();
            tempIdProviderClass.getMethod("getUDID", Context.class);
            tempGetOaidMethod = tempIdProviderClass.getMethod("getOAID", Context.class);
            tempIdProviderClass.getMethod("getVAID", Context.class);
            tempIdProviderClass.getMethod("getAAID", Context.class);
        } catch (Exception e) {
            Log.e("IdentifierManager", "reflect exception!", e);

        }

        // The finals are assigned after the try so each is assigned exactly once, as Java
        // requires, whichever step threw.
        idProviderClass = tempIdProviderClass;
        idProviderInstance = tempIdProviderInstance;
        getOaidMethod = tempGetOaidMethod;
    }
}
