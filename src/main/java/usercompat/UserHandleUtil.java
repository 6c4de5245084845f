/*
 * Returns the user handle of the current process.
 */
package usercompat;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandleUtil {

    public static UserHandle myUserHandle() {
        return Process.myUserHandle();
    }
}
