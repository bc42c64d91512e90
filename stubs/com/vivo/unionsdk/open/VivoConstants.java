package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's constants: the places a jump tip can name. */
public final class VivoConstants {

    private VivoConstants() {
    }

    public enum JumpType {
        FORUM, SECRETARY
    }
}
