package v0;

/** State of the mixed (cross-promotion) ads, read before the recommend data refresh. */
public final class MixAdState {
    public static int status;
}
