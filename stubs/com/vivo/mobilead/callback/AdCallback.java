package com.vivo.mobilead.callback;

/** Stand-in for the vivo ad SDK's ad callback that an ad dialog keeps for its ad. */
public interface AdCallback {
}
