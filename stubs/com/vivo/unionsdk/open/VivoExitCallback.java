package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's answer to the exit question.
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
