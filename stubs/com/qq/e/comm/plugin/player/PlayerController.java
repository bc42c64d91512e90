package com.qq.e.comm.plugin.player;

import android.content.Context;

/**
 * Stand-in for the GDT SDK's player controller (outside code): no ad video player is shown here.
 */
public class PlayerController {

    private final Player player = new Player();

    /** The controller of the player shown in the context; there is none here. */
    public static PlayerController from(Context context) {
        return null;
    }

    public Player getPlayer() {
        return player;
    }
}
