package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's answer to opening the game community. */
public interface VivoCommunityCallback {

    void onCommunityResult(boolean success, String resultCode, String message);
}
