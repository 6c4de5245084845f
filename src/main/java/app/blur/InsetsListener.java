/*
 * Declares one callback that receives a Rect of insets.
 */
package app.blur;

import android.graphics.Rect;

public interface InsetsListener {
    void setInsets(Rect insets);
}
