/*
 * Provides one SharedHelper instance, created when the class loads.
 */
package app.shared;

import image.decode.SharedHelper;

public final class SharedHolder {

    public static final SharedHelper helper = new SharedHelper();

}
