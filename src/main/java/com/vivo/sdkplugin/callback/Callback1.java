/*
 * A one-method listener that is handed the VivoPayInfo of a verification payment.
 */
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Told the order the service app made for a verification payment (null when none). */
public interface Callback1 {
    void onPayInfo(VivoPayInfo payInfo);
}
