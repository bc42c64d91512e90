package com.vivo.ad.view;

/** Stand-in for the vivo ad SDK's ad event handler that an ad dialog keeps for its ad. */
public interface AdEventHandler {
}
