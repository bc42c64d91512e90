package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.widget.PopupManager;

/**
 * This custom Dialog class is to control the width and height of the dialog
 */
public class PopupDialog extends Dialog
{
    public PopupDialog(Context context, float widthDp, float heightDp, int layoutResID, int dialogStyleResID)
    {
        super(context, dialogStyleResID);

        setContentView(layoutResID);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = PopupManager.dpToPx(context, widthDp);
        if (heightDp < 0) // a negative value is a layout constant and is used as is
        {
            params.height = (int) heightDp;
        }
        else
        {
            params.height = PopupManager.dpToPx(context, heightDp);
        }

        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
