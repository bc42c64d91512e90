/*
 * Robolectric tests of `UpdateDialog.startUpdate` across update levels. Level "1" shows a dialog
 * that can't be cancelled, and its left button opens the store page while the dialog stays. Level
 * "2" can be taken through its page or dismissed. Level "0" and an untyped update show no dialog.
 * `AdEventListener`'s shared dismissed flag records whether the update step let the game go on, so
 * tests reset it before they check it. A dialog asked for before its Activity is resumed appears
 * once the Activity is up.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import app.ui.splash.AdEventListener;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    // The update's keys are hidden and come out empty, so its one entry fills every field: the
    // level, the update way and the texts.
    private static UpdateInfo update(String level) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("", level);
        return new UpdateInfo(extras);
    }

    /**
     * Idling runs the posted show. `ShadowDialog.getLatestDialog` is process-wide, so it returns
     * the most recent dialog from any call.
     */
    private static Dialog shown(Activity activity, UpdateInfo info) {
        new UpdateDialog(info).startUpdate(activity, info, true);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aForcedUpdateCantBeCancelledAndSendsThePlayerToTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = shown(activity, update("1"));

        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The single entry also fills the description, so it reads "1".
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store link is built from the Activity's package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // A forced update keeps its dialog up after the store is opened.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anOptionalUpdateOpensItsPageOrIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag lives on a shared singleton, so it is set false here to make the dismissal
        // below visible.
        AdEventListener.getInstance().setDismissed(false);
        Dialog dialog = shown(activity, update("2"));
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(dialog.isShowing());
        // The page address is "2", the same single entry, and it is started from the Application.
        assertEquals("2", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        dialog = shown(activity, update("2"));
        dialog.findViewById(R.id.tv_right_btn).performClick();
        // Runs the posted work that follows the dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(AdEventListener.getInstance().isDismissed());
    }

    @Test
    public void theDialogWaitsForItsActivityAndNoUpdateShowsNone() {
        // The Activity is only created, not started or resumed, so no dialog may appear yet.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        UpdateInfo info = update("2");
        new UpdateDialog(info).startUpdate(controller.get(), info, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        controller.start().resume().visible();
        // After the Activity is made visible, 2 s of main-thread time is enough for the waiting
        // dialog to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AdEventListener.getInstance().setDismissed(false);
        // An update without its type key shows none.
        UpdateInfo untyped = new UpdateInfo(null);
        untyped.type = "";
        new UpdateDialog(untyped).startUpdate(controller.get(), untyped, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The flag stays false: an untyped update neither shows a dialog nor lets the game go on,
        // unlike level "0" below.
        assertFalse(AdEventListener.getInstance().isDismissed());

        UpdateInfo none = update("0");
        new UpdateDialog(none).startUpdate(controller.get(), none, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Level "0" shows nothing but sets the dismissed flag, so the game goes on.
        assertTrue(AdEventListener.getInstance().isDismissed());
    }
}
