/*
 * Checks two things about a config event sent to the ad manager's dispatcher. The event must set
 * the default pay type and queue one pending order. A later report must then send exactly one
 * analytics call through the recording MobclickAgent.
 */
package app.config.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigReportTest {

    @Test
    public void aConfigEventIsKeptAndTheReportCarriesItAndThePendingOrder() throws Exception {
        // The event names and keys are hidden and come out empty: one entry fills each field.
        Map<String, Object> params = new HashMap<>();
        params.put("", "7");
        // Clearing the static queue first makes the length of 1 below count only this dispatch.
        AdManager.pendingOrders = null;
        AdManager.getInstance().dispatch("", params);

        assertEquals("7", AdManager.payTypeDefault);
        assertEquals(1, AdManager.pendingOrders.length());
        // Clearing the recorded analytics calls makes the size check count only what report(3)
        // sends.
        MobclickAgent.calls.clear();
        AdManager.getInstance().report(3);
        // The dispatcher's own parameters take the same empty key, so only the event is seen.
        assertEquals(1, MobclickAgent.calls.size());
        assertTrue(MobclickAgent.calls.get(0).startsWith("onEventObject "));
    }
}
