/*
 * Declares three calls and no behaviour. setEnabled receives a single on/off switch.
 */
package sdk.login.api.ui.core.listener;

/** The float-window module service: it lays out, shows and switches the game's float window. */
public interface ApproveDialog {

    void applyLayout();

    void finishTasks();

    void setEnabled(boolean enabled);
}
