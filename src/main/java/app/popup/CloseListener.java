/*
 * Callback a popup view invokes when it is fully closed.
 */
package app.popup;

public interface CloseListener {
    void onClose();
}
