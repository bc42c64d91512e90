/*
 * Saves and restores the host activity's action bar, its fullscreen window flag and the embedded
 * player's active state as a bitmask, and can switch the host to fullscreen. getSystemUiState
 * records one bit from each pair that applies. setSystemUiState applies a saved mask back.
 * enterFullScreen deactivates the player, hides the action bar and sets the fullscreen flag. All
 * three find the activity through getActivity, so a typical order is to capture the state, enter
 * fullscreen, and later restore the saved mask.
 */
package com.qq.gdt.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.player.Player;
import com.qq.e.comm.plugin.player.PlayerController;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class FullScreenUtil {

    // Bits: 0x1/0x2 action bar shown/hidden, 0x4/0x8 player active/inactive,
    // 0x10/0x20 window not fullscreen/fullscreen.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int getSystemUiState(Context containerContext) {
        // Each part adds at most one bit of its pair, and a missing part adds none. For example,
        // an active player, a showing action bar and a non-fullscreen window give 0x4 | 0x1 | 0x10
        // = 0x15.
        int systemUiState = 0;
        PlayerController playerController = PlayerController.from(containerContext);
        if (playerController != null) {
            boolean isControllerActive = isControllerActive(playerController);
            systemUiState |= isControllerActive ? 0x4 : 0x8;
        }
        Activity containerActivity = getActivity(containerContext);
        if (containerActivity != null) {
            ActionBar actionBar = containerActivity.getActionBar();
            if (actionBar != null) {
                systemUiState |= actionBar.isShowing() ? 0x1 : 0x2;
            }
            WindowManager.LayoutParams windowAttrs = containerActivity.getWindow().getAttributes();
            if (windowAttrs != null) {
                // Only the fullscreen bit of the window flags is tested; any other flags do not
                // affect the result.
                boolean isFullScreen = (windowAttrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
                systemUiState |= isFullScreen ? 0x20 : 0x10;
            }
        }
        return systemUiState;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setSystemUiState(Context containerContext, int systemUiState) {
        PlayerController playerController = PlayerController.from(containerContext);
        if (playerController != null) {
            // Within each pair one bit is checked first (0x4 before 0x8, 0x2 before 0x1, 0x10
            // before 0x20), so a mask with both bits of a pair takes the first branch. A pair with
            // neither bit leaves that part unchanged.
            if ((systemUiState & 0x4) > 0) {
                setPlayerSound(playerController, true);
            } else if ((systemUiState & 0x8) > 0) {
                setPlayerSound(playerController, false);
            }
        }
        Activity containerActivity = getActivity(containerContext);
        if (containerActivity != null) {
            ActionBar actionBar = containerActivity.getActionBar();
            if (actionBar != null) {
                if ((systemUiState & 0x2) > 0) {
                    actionBar.hide();
                } else if ((systemUiState & 0x1) > 0) {
                    actionBar.show();
                }
            }
            if ((systemUiState & 0x10) > 0) {
                containerActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((systemUiState & 0x20) > 0) {
                containerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private static void setPlayerSound(PlayerController playController, boolean active) {
        Player playImpl = playController.getPlayer();
        if (playImpl != null) {
            // Autoplay is switched off before every activate or deactivate call.
            playImpl.setAutoPlay(false);
            if (active) {
                playImpl.activate();
            } else {
                playImpl.deactivate();
            }
        }
    }

    public static boolean isIcsOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    private static boolean isControllerActive(PlayerController playController) {
        boolean active = false;
        Player playImpl = playController.getPlayer();
        if (playImpl != null) {
            // Without a player the controller is reported inactive, so getSystemUiState records
            // 0x8.
            return playImpl.isActive();
        }
        return active;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enterFullScreen(Context containerContext) {
        PlayerController playController = PlayerController.from(containerContext);
        if (playController != null) {
            setPlayerSound(playController, false);
        }
        Activity containerActivity = getActivity(containerContext);
        if (containerActivity != null) {
            ActionBar actionBar = containerActivity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // Passing the same value as flag and mask sets only the fullscreen bit and leaves
            // other window flags untouched.
            containerActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isFullScreenSupported() {
        try {
            // Probes for a class by a decoded name; if it is absent, support is denied whatever
            // the SDK level.
            Class.forName(StringDecoder2.decode(new byte[]{}, 121));
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static Activity getActivity(Context containerContext) {
        Activity activity = null;
        if (containerContext != null) {
            if (containerContext instanceof Activity) {
                activity = (Activity) containerContext;
            } else if (containerContext instanceof ContextWrapper) {
                // Walks down base contexts until an Activity is found; the result is null once the
                // chain reaches a context that is neither an Activity nor a ContextWrapper.
                activity = getActivity(((ContextWrapper) containerContext).getBaseContext());
            }
        }
        return activity;
    }

    public static boolean isNavigationBarSupported() {
        try {
            // Same probe as isFullScreenSupported, with a different class name.
            Class.forName(StringDecoder2.decode(new byte[]{}, 174));
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
