/*
 * A Dialog subclass with no behaviour of its own; its only constructor passes the context straight
 * to Dialog.
 */
package app.asset.dialog.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog in which the player approves a common request of the game.
 */
public class ApproveDialog extends Dialog {

    public ApproveDialog(Context context) {
        super(context);
    }
}
