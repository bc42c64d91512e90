/*
 * Implements ApproveDialog by passing each callback to the PopupManager singleton. finishTasks
 * does nothing below API 17.
 */
package app.service.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import app.popup.dialog.PopupManager;
import sdk.login.api.ui.core.listener.ApproveDialog;

@ServiceImpl
public class FloatWindowServiceImpl implements ApproveDialog {

    @Override
    public void applyLayout() {
        PopupManager.getInstance().applyDialogLayout();
    }

    @Override
    public void finishTasks() {
        // JELLY_BEAN_MR1 is API 17, so older devices never show the centered dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            PopupManager.getInstance().showCenteredDialog();
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        PopupManager.getInstance().scheduleCheck(enabled);
    }

}
