/*
 * Two callbacks that report whether a popup was accepted or dismissed.
 */
package app.widget;

public interface PopupCallback
{
    void onAccept();

    void onDismiss();
}
