package com.rendatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.draneza.DraneZaActivity;
import com.landeno.privacyview.PrivicyHelper;
import com.ex.wdyly.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.display.insets.NotchHelper;
import shield.sdk.core.platform.display.ScreenManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void privacyTipShowsItsTextAndClosesOnATouchOutside() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyTipActivity.class);
        intent.putExtra("", "We store your progress.");
        PrivacyTipActivity tip = Robolectric.buildActivity(PrivacyTipActivity.class, intent).setup().get();
        assertEquals("We store your progress.", ((TextView) tip.findViewById(R.id.tip_content)).getText().toString());

        tip.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(tip.isFinishing());
        tip.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(tip.isFinishing());
    }

    @Test
    public void authNoticeTakesTheGameOrientationAndClosesOnlyOnConfirm() {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ScreenManager.getInstance().register(game);

        DraneZaActivity notice = Robolectric.buildActivity(DraneZaActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, notice.getRequestedOrientation());
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void thePrivacyHelperAsksOnceAVersionAndGoesOnWhenAgreed() {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final int[] entered = {0};
        PrivicyHelper helper = new PrivicyHelper(game).setConfirmClickListener(() -> entered[0]++);

        helper.check();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, entered[0]);
        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals(1, entered[0]);
        assertFalse(dialog.isShowing());

        new PrivicyHelper(game).setConfirmClickListener(() -> entered[0]++).check();
        assertEquals(2, entered[0]);
    }

    @Test
    public void aScreenWithoutCutoutHasNoNotch() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertFalse(NotchHelper.hasNotch(activity));
    }
}
