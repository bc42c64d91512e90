/*
 * Holds one public, static, non-final slot for the module holder. It starts null and nothing in
 * this class ever assigns it.
 */
package app.sdk.common.base.module;

import sdk.login.api.ui.core.listener.Holder;

/**
 * The slot of the module holder, which a module SDK fills when it is in the app. This app has none,
 * so the slot stays empty and the bootstrap hands it nothing.
 */
public final class HolderRegistry {

    public static Holder holder;

    private HolderRegistry() {
    }
}
