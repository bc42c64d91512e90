/*
 * Contract a popup view meets: showing, close callback, back and click.
 */
package app.popup;

import adsdk.core.nativead.proxy.AdHost;

public interface PopupListener {

    void show(AdHost config);

    void setCloseListener(CloseListener listener);

    void onBack();

    void onClick();

}
