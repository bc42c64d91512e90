/*
 * A static public field that stays null until an ApproveDialog is assigned; every reader shares
 * that one reference.
 */
package app.asset.dialog;

import app.asset.dialog.view.ApproveDialog;

/**
 * Holds the approval dialog that the game sets up, for the pay proxy to show.
 */
public final class DialogHolder {

    public static ApproveDialog approveDialog;

    private DialogHolder() {
    }
}
