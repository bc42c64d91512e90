package com.vivo.mobilead.unified.base.callback;

import android.content.Context;

/**
 * Stand-in for the vivo ad SDK's script bridge of an interactive component page: it is added to the
 * page with its listener; the calls its page makes are not in the tree, so it offers none.
 */
public class LightComponentsJsInterface {

    public LightComponentsJsInterface(Context context, LightComponentsListener listener) {
    }
}
