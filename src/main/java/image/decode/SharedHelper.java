package image.decode;

/**
 * The shared instance held by SharedHolder; it carries no state.
 */
public final class SharedHelper {
}
