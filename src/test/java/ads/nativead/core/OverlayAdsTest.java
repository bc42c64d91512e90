/*
 * Robolectric tests of native overlay ads. An `AdOverlayImpl` wrapping a text view is stored in
 * `NativeAdProxy` under the slot's id. It is then either dispatched to an `AdHost` or opened by
 * that id in `SplashActivity`, and the tests check the view that gets built. The data must be put
 * before dispatch or launch, since it is looked up by id. A last test checks the pulse loading
 * label's size on a dense screen.
 */
package ads.nativead.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavel.SplashActivity;
import com.ex.wdyly.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

import adsdk.core.nativead.overlay.views.NativeMessageView;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSlot;
import adsdk.core.nativead.proxy.NativeAdProxy;
import app.ad.overlay.AdOverlayImpl;

@RunWith(RobolectricTestRunner.class)
public class OverlayAdsTest {

    /** An ad slot whose hidden layout keys (which come out empty) hold the size 10. */
    private static AdSlot slot(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdSlot.KEY_ID, String.valueOf(id));
        params.put("", "10");
        return new AdSlot(params);
    }

    /**
     * The same text serves as the ad view's content and its title.
     */
    private static AdOverlayImpl overlayWith(Activity activity, AdSlot slot, String text) {
        AdOverlayImpl overlay = new AdOverlayImpl(activity, slot);
        TextView content = new TextView(activity);
        content.setText(text);
        overlay.setAdView(content);
        overlay.setTitle(text);
        return overlay;
    }

    @Test
    public void aDispatchedAdIsDrawnFromItsDataAndShownThroughTheHost() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSlot slot = slot(20);
        AdOverlayImpl overlay = overlayWith(activity, slot, "Buy gems");
        // The id 20 matches `slot(20)`, so dispatching the slot finds this overlay.
        NativeAdProxy.getInstance().putData(20, overlay);
        final View[] shown = new View[1];

        // The proxy hands the view it built to the host's `onAdViewClick`. The host attaches it to
        // the Activity's content, which is what makes `isShown` true below.
        NativeAdProxy.getInstance().dispatchNativeAd(slot, new AdHost() {
            @Override
            public void onAdViewClick(View view, String label) {
                shown[0] = view;
                activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        // Runs the main-thread work that the dispatch posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // With the width 10 from `slot()`, 10 × 6 / 5 gives the height 12 checked below.
        assertTrue(shown[0] instanceof NativeMessageView);
        // The media area takes the slot's width, at a 5:6 ratio.
        assertEquals(12, ((NativeMessageView) shown[0]).mediaView.getLayoutParams().height);
        assertTrue(shown[0].isShown());
        // The overlay's own view is shown inside the built message view.
        assertTrue(overlay.getAdView().isShown());
    }

    @Test
    public void theAdPageShowsItsAdAndClosesAfterItsCountdown() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdSlot slot = slot(21);
        NativeAdProxy.getInstance().putData(21, overlayWith(game, slot, "Page ad"));
        // The page id's extra name is hidden and comes out empty.
        Intent intent = new Intent(game, SplashActivity.class).putExtra("", 21);
        // The page looks up the data stored under 21 and puts its ad into the container as its
        // only child.
        ActivityController<SplashActivity> page = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity activity = page.get();

        LinearLayout container = activity.findViewById(R.id.q8j);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).isShown());
        View close = activity.findViewById(R.id.y6m);
        // The close button stays hidden until 15 s of main-thread time have passed; after that it
        // shows and finishes the page when clicked.
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void theLoadingPulseLabelIsNineDpHighOnADenseScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView label = new com.welvatia.PulseLoadingView(activity).findViewById(R.id.qtz);
        // At xhdpi (density 2), a 9 dp label is 9 × 2 = 18 px, allowed within 0.5.
        assertEquals(18f, label.getTextSize(), 0.5f);
    }
}
