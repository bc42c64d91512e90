/*
 * Robolectric tests that drive a game's screens and helpers: a privacy tip, an auth notice, a
 * privacy consent dialog, two web page activities, a request signer and a notch check. Most tests
 * first build a plain Activity as the host game. They then drive the screen under test with
 * touches, clicks, back presses or WebView client callbacks. Each test checks the result through
 * finishing state, the latest dialog, the last loaded url or the next started intent. The
 * ScreenManager and RemoteConfig singletons carry state between the game and the screens they
 * open.
 */
package com.rendatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/**
 * The Robolectric runner gives each test an Android framework inside the JVM, and setup() takes an
 * activity through create, start and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void privacyTipShowsItsTextAndClosesOnATouchOutside() {
        // The intent carries the tip text under an empty extra key, which is the key the tip
        // activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyTipActivity.class);
        intent.putExtra("", "We store your progress.");
        PrivacyTipActivity tip = Robolectric.buildActivity(PrivacyTipActivity.class, intent).setup().get();
        // The tip_content view shows the extra's text unchanged, which proves the text came
        // through the intent.
        assertEquals("We store your progress.", ((TextView) tip.findViewById(R.id.tip_content)).getText().toString());

        // An ACTION_DOWN at (0,0) is an ordinary touch inside the window, so the tip stays open.
        tip.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(tip.isFinishing());
        // ACTION_OUTSIDE is the event a window gets for touches beyond its bounds, and only this
        // one finishes the tip.
        tip.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(tip.isFinishing());
    }

    @Test
    public void authNoticeTakesTheGameOrientationAndClosesOnlyOnConfirm() {
        // The host game is set to landscape and registered with ScreenManager before the notice is
        // built, so the notice can read that orientation during its setup.
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ScreenManager.getInstance().register(game);

        DraneZaActivity notice = Robolectric.buildActivity(DraneZaActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, notice.getRequestedOrientation());
        // The back key is ignored, so the notice closes only through the confirm button.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void thePrivacyHelperAsksOnceAVersionAndGoesOnOrLeavesAsAnswered() {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // One-element arrays act as counters the lambdas can change, because captured locals must
        // be effectively final.
        final int[] entered = {0};
        final int[] left = {0};
        PrivicyHelper helper = new PrivicyHelper(game).setConfirmClickListener(() -> entered[0]++)
                .setCancelClickListener(() -> left[0]++);

        // The first check shows the dialog, and the exit button calls the cancel listener once and
        // dismisses the dialog.
        helper.check();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals(1, left[0]);
        assertFalse(dialog.isShowing());

        // An exit answer is not kept, so the next check asks again with a new dialog.
        helper.check();
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, entered[0]);
        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals(1, entered[0]);
        assertFalse(dialog.isShowing());

        // A fresh helper on the same game shows no dialog after the earlier confirm and calls its
        // confirm listener at once, so the count goes from 1 to 2.
        new PrivicyHelper(game).setConfirmClickListener(() -> entered[0]++).check();
        assertEquals(2, entered[0]);
    }

    @Test
    public void theAgreementLinkOpensTheWebPageWhichLoadsItsUrlOrCloses() {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // openPrimary(game, 1) starts the web page from the game, and only the target class of
        // that intent is checked here.
        app.net.RemoteConfig.getInstance().openPrimary(game, 1);

        // getNextStartedActivity returns the intent that the game recorded as started.
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(com.nordanix.WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page's extras all have hidden names, which come out empty: the url is the one extra.
        Intent withUrl = new Intent(game, com.nordanix.WebViewActivity.class).putExtra("", "http://localhost/terms");
        com.nordanix.WebViewActivity web = Robolectric.buildActivity(com.nordanix.WebViewActivity.class, withUrl).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.xsb);
        // The last loaded url proves that the page loaded the url from its extra during setup.
        assertEquals("http://localhost/terms", shadowOf(view).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        // A secure page loads no plain-http parts.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A part of the page that fails to load leaves the page up; only the page itself shows the error.
        android.webkit.WebResourceRequest part = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? Boolean.FALSE : null);
        shadowOf(view).getWebViewClient().onReceivedError(view, part, null);
        // errorState stays 0 and no other url is loaded, so the page neither switches to its error
        // state nor reloads.
        assertEquals(0, web.errorState);
        assertEquals("http://localhost/terms", shadowOf(view).getLastLoadedUrl());
        // A download prompt closed with the back key comes up again for the next download.
        shadowOf(view).getDownloadListener().onDownloadStart("http://localhost/game.apk", "", "", "", 1L);
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The back key cancels the prompt, and idling the main looper runs the posted dismiss work
        // before the check.
        prompt.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // A second download shows a prompt again, so a back-key cancel leaves nothing behind that
        // blocks later prompts.
        shadowOf(view).getDownloadListener().onDownloadStart("http://localhost/game.apk", "", "", "", 1L);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Without a url extra, the page finishes itself during setup.
        com.nordanix.WebViewActivity none = Robolectric.buildActivity(com.nordanix.WebViewActivity.class,
                new Intent(game, com.nordanix.WebViewActivity.class)).setup().get();
        assertTrue(none.isFinishing());
    }

    @Test
    public void theConsentPageKeepsOtherSitesOutOfItsView() {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The url's extra name is hidden and comes out empty.
        Intent withUrl = new Intent(game, com.braratra.WebViewActivity.class).putExtra("", "https://localhost/consent");
        com.braratra.WebViewActivity consent = Robolectric.buildActivity(com.braratra.WebViewActivity.class, withUrl).setup().get();
        android.webkit.WebView view = consent.webView;
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        // A url under the consent page's own address is loaded inside the same WebView.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://localhost/consent/more");
        assertEquals("https://localhost/consent/more", shadowOf(view).getLastLoadedUrl());
        // A url on another host leaves the view on its last url and starts an activity whose data
        // is that url, so the other site opens outside the page.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/");
        assertEquals("https://localhost/consent/more", shadowOf(view).getLastLoadedUrl());
        assertEquals("https://other.example/", shadowOf(consent).getNextStartedActivity().getDataString());
    }

    @Test
    public void requestsAreSignedOverTheirNonEmptyParametersInKeyOrder() {
        // HashMap iteration order is not key order, so inserting "b" before "a" checks that the
        // signer sorts the keys itself.
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        java.util.Map<String, String> same = new java.util.HashMap<>(params);
        // Adding "c" with an empty value leaves the signature unchanged, so empty-valued
        // parameters are left out of the signed text.
        same.put("c", "");

        assertEquals(app.hook.RequestSigner.sign(params, "secret"), app.hook.RequestSigner.sign(same, "secret"));
        // A different secret gives a different signature, so the secret takes part in the hash.
        assertFalse(app.hook.RequestSigner.sign(params, "secret").equals(app.hook.RequestSigner.sign(params, "other")));
        // With these flags, the joined text places key "a" before key "b".
        assertTrue(app.hook.RequestSigner.joinParams(params, true, false).indexOf("a")
                < app.hook.RequestSigner.joinParams(params, true, false).indexOf("b"));
    }

    @Test
    public void aScreenWithoutCutoutHasNoNotch() throws Exception {
        // A plain Robolectric activity reports no display cutout, so hasNotch returns false.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertFalse(NotchHelper.hasNotch(activity));
    }
}
