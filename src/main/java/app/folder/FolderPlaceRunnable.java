/*
 * Defers placing a folder icon into a cell layout until run() is called. It captures the layout,
 * folder info, workspace, icon and target cell position, and passes them unchanged to
 * FolderIcon.placeFolderIcon. FolderSnapRunnable queues it to run after the workspace has moved to
 * the folder's screen.
 */
package app.folder;

import com.p.launcher.CellLayout;
import com.p.launcher.FolderInfo;
import com.p.launcher.Workspace;
import com.p.launcher.folder.FolderIcon;

public final class FolderPlaceRunnable implements Runnable {
    public final FolderIcon folderIcon;
    public final CellLayout cellLayout;
    public final Workspace workspace;
    public final FolderInfo folderInfo;
    public final int[] position;

    public FolderPlaceRunnable(CellLayout cellLayout, FolderInfo folderInfo, Workspace workspace, FolderIcon folderIcon, int[] position) {
        this.folderIcon = folderIcon;
        this.cellLayout = cellLayout;
        this.workspace = workspace;
        this.folderInfo = folderInfo;
        this.position = position;
    }

    @Override
    public final void run() {
        FolderInfo folderInfo = this.folderInfo;
        int[] position = this.position;
        FolderIcon folderIcon = this.folderIcon;
        FolderIcon.placeFolderIcon(this.cellLayout, folderInfo, this.workspace, folderIcon, position);
    }
}
