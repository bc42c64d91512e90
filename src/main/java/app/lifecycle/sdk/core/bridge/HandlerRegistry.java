/*
 * Holds one static SdkHandler reference. It starts as null and is filled only when an overlay SDK
 * assigns it, so every reader has to check for null.
 */
package app.lifecycle.sdk.core.bridge;

import app.lifecycle.sdk.core.bridge.listener.SdkHandler;

/**
 * The slot of the overlay SDK's handler, which that SDK fills when it is in the app. This app has
 * no overlay SDK, so the slot stays empty and the overlay bridge logs so.
 */
public final class HandlerRegistry {

    public static SdkHandler handler;

    private HandlerRegistry() {
    }
}
