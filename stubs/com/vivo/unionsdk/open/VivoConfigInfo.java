package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's init options: whether the user has passed the privacy gate.
 */
public class VivoConfigInfo {

    private boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
