package com.p.launcher;

/** Tells the drag source whether the app dropped on Uninstall is gone. */
public interface UninstallDropTarget$DropTargetResultCallback {
    /**
     * Called once the outcome is known; false means the app was not removed.
     */
    void onDragObjectRemoved(boolean success);
}
