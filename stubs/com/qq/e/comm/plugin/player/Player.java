package com.qq.e.comm.plugin.player;

/**
 * Stand-in for the GDT SDK's video player (outside code): whether it plays.
 */
public class Player {

    private boolean active;
    private boolean autoPlay = true;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }
}
