package com.unity3d.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.branefen.GameSdk;

/**
 * Stand-in for the game engine's view (the engine can't be had): it fills its area with one
 * solid colour and renders no game. Its start sets up the game's Java callbacks, as the engine's does.
 */
public class UnityPlayer extends View {

    private static final int PLACEHOLDER_COLOR = Color.rgb(0x1E, 0x3A, 0x5F);

    public UnityPlayer(Context context) {
        super(context);
        GameSdk.initCallbacks();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills the view with one colour; Unity's UnityPlayer draws the running game.
        canvas.drawColor(PLACEHOLDER_COLOR);
    }
}
