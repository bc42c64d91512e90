/*
 * Shows a notice dialog built from a PopupItem and checks its message text and the label of its
 * action button. It then checks that clicking that button closes the dialog once the main looper
 * has run.
 */
package app.sdk.app.popup.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void aNoticeShowsItsTextAndItsGoOnButtonClosesIt() {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        PopupItem item = new PopupItem();
        item.setName("maintenance");
        item.setTitle("Maintenance");
        item.setMessage("Servers restart at 2:00.");
        // Action 2 is the case under test: the assertions below expect its button to carry the l6t
        // string and to close the dialog.
        item.setAction(2);

        NoticeManager.getInstance().showDialog(item, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Servers restart at 2:00.", ((TextView) dialog.findViewById(R.id.h9n)).getText().toString());
        Button button = dialog.findViewById(R.id.jay);
        // The label is compared with the string resolved from the dialog's own context, so the
        // check doesn't depend on the locale's text.
        assertEquals(dialog.getContext().getString(R.string.l6t), button.getText().toString());

        button.performClick();
        // Closing is checked only after the main looper runs the work queued by the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
