/*
 * The values a StateHolder can record; a new holder starts at INITIALIZED.
 */
package r0;

public enum State {
    INITIALIZED,
    STARTED,
    DONE
}
