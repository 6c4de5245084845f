package dialog;

import android.app.Dialog;

/**
 * Holds a dialog that a deferred step dismisses later.
 */
public class DialogHolder {
    /**
     * Null until set. Mutable so a later step can fill it in after the holder is handed over.
     */
    public Dialog dialog;
}
