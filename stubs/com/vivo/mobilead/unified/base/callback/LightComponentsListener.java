package com.vivo.mobilead.unified.base.callback;

/** Stand-in for the vivo ad SDK's listener of an interactive component page; its page calls are not in the tree. */
public interface LightComponentsListener {
}
