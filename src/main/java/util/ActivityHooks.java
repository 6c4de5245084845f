package util;

public final class ActivityHooks {

    /** Runs before an activity's super.onCreate; nothing needs preparing there. */
    public static void beforeCreate() {
    }
}
