/*
 * Moves the workspace to the screen recorded in the folder info when run. It hands snapToScreenId
 * a FolderPlaceRunnable holding the same layout, info, workspace, icon and position, so placement
 * waits on that call rather than happening here.
 */
package app.folder;

import com.p.launcher.CellLayout;
import com.p.launcher.FolderInfo;
import com.p.launcher.Workspace;
import com.p.launcher.folder.FolderIcon;

public final class FolderSnapRunnable implements Runnable {
    public final FolderIcon folderIcon;
    public final Workspace workspace;
    public final FolderInfo folderInfo;
    public final CellLayout cellLayout;
    public final int[] position;

    public FolderSnapRunnable(CellLayout cellLayout, FolderInfo folderInfo, Workspace workspace, FolderIcon folderIcon, int[] position) {
        this.folderIcon = folderIcon;
        this.workspace = workspace;
        this.folderInfo = folderInfo;
        this.cellLayout = cellLayout;
        this.position = position;
    }

    @Override
    public final void run() {
        FolderIcon folderIcon = this.folderIcon;
        // Fails early with NullPointerException if no icon was supplied, before the workspace
        // moves.
        folderIcon.getClass();
        FolderInfo folderInfo = this.folderInfo;
        long screenId = folderInfo.screenId;
        int[] position = this.position;
        CellLayout cellLayout = this.cellLayout;
        Workspace workspace = this.workspace;
        // Switch to the folder's screen first, then place the icon
        workspace.snapToScreenId(screenId, new FolderPlaceRunnable(cellLayout, folderInfo, workspace, folderIcon, position));
    }
}
