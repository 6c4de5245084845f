/*
 * Runs as a task callback and switches a tab activity to one page: kind picks which activity
 * target is cast to and which page index it selects.
 */
package tabs;

import callback.TaskCallback;
import com.welrovan.theme.store.*;

/** Tab tap callback; the kind names the activity and its page. */
public final class TabSelectAction implements TaskCallback {
	public final Object target;
	public final int kind;

	public TabSelectAction(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void onComplete() {
		// Kinds outside 9 to 13 do nothing, and a target of another activity type throws
		// ClassCastException.
		switch (kind) {
			case 9:
				((WallpaperTabActivity) target).selectPage(1);
				return;
			case 10:
				((ThemeTabActivity) target).selectPage(0);
				return;
			case 11:
				((MineTabActivity) target).selectPage(0);
				return;
			case 12:
				((MineTabActivity) target).selectPage(1);
				return;
			case 13:
				((MineTabActivity) target).selectPage(3);
				return;
		}
	}
}
