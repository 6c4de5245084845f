package com.p.launcher;

import android.view.accessibility.AccessibilityManager;

import com.p.launcher.util.ViewOnDrawExecutor;

/**
 * Runs one of five small jobs on target. target must be the type that taskType expects, or the
 * cast throws ClassCastException.
 */
final class Launcher$37 implements Runnable {
    public final int taskType;
    final Object target;

    /**
     * <p>
     * taskType:
     * 0: notifies the on-draw executor that the load animation completed
     * 1: snaps the resize frame to its widget
     * 2: updates the drop target bar visibility for accessibility
     * 3: reapplies the item info to the icon cache caller
     * other: runs the pending task of the widget host view
     * </p>
     *
     * @param taskType See the task type.
     */
    public Launcher$37(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch(taskType) {
            case 0: {
                ViewOnDrawExecutor viewOnDrawExecutor = (ViewOnDrawExecutor) target;
                // Only task 0 allows a null target. The other tasks dereference it directly.
                if (viewOnDrawExecutor != null) {
                    viewOnDrawExecutor.onLoadAnimationCompleted();
                }
                return;
            }
            case 1: {
                ((AppWidgetResizeFrame) target).snapToWidget(true);
                return;
            }
            case 2: {
                DropTargetBar dropTargetBar = (DropTargetBar) target;
                // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
                AlphaUpdateListener.updateVisibility(dropTargetBar, ((AccessibilityManager) dropTargetBar.getContext().getSystemService("accessibility")).isEnabled());
                return;
            }
            case 3: {
                IconCache$1 iconCache$1 = (IconCache$1) target;
                iconCache$1.caller.reapplyItemInfo(iconCache$1.info);
                return;
            }
            default: {
                LauncherAppWidgetHostView.runPendingTask((LauncherAppWidgetHostView) target);
                return;
            }
        }
    }
}
