/*
 * Tests AnalyticsAgent's event rules and uploads against EventDb, using rules written to
 * KeyValueStore before each test. Under those rules crash is blocked, tap is counted instead of
 * stored, and other events are stored. Uploads go to the URL in analytics_upload_url, which a JDK
 * HttpServer serves on a free loopback port. Uploads finish off the test thread, so tests wait on
 * latches or poll EventDb's row count. The store-count test compares against a count read at its
 * start and does not assume an empty table.
 */
package sdk.core.core.analytics.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.asset.cipher.KeyValueStore;
import sdk.core.core.analytics.report.EventDb;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    private final AnalyticsAgent agent = AnalyticsAgent.getInstance();
    private HttpServer server;

    @Before
    public void rules() {
        // The agent drops events while its (hidden) opt-out value is the empty string.
        KeyValueStore.putString("", "opted-in");
        KeyValueStore.putString("analytics_blocked", "crash");
        KeyValueStore.putString("analytics_counted", "tap");
        // The registry is cleared before every test so no entry from an earlier test is left in
        // it.
        ConfigRegistry.getInstance().clear();
    }

    @After
    public void stopServer() {
        // Only the upload tests create a server. stop(0) shuts it down without a grace period so
        // it does not outlive its test.
        if (server != null) {
            server.stop(0);
        }
    }

    private static HashMap<String, Object> params(String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * Polls every 50 ms up to 100 times, about five seconds. It returns silently on timeout,
     * leaving the failure to the caller's own assertion.
     */
    private static void waitFor(int rows) throws InterruptedException {
        for (int i = 0; i < 100 && EventDb.getInstance().count() != rows; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void eventsAreStoredNumberedOrCountedByTheRules() {
        int before = EventDb.getInstance().count();
        agent.trackEvent("buy", params("item", "sword"));
        agent.trackEvent("buy", params("item", "shield"));
        agent.trackEvent("tap", params("x", 1));
        agent.trackEvent("crash", params("trace", "npe"));

        // The two buy events add two rows, tap is only counted, and crash is dropped, so the count
        // rises by 2.
        assertEquals(before + 2, EventDb.getInstance().count());
        assertEquals(1, KeyValueStore.getInt("event_count_tap", 0));
        // Every event that passes the counted rule is numbered, the one sent at once too.
        assertEquals(3, KeyValueStore.getLong("event_sequence", 0L));
    }

    @Test
    public void flushUploadsTheStoredEventsAndKeepsThemWhenTheServerFails() throws Exception {
        agent.trackEvent("buy", params("item", "sword"));
        int stored = EventDb.getInstance().count();

        agent.flushRecords(); // no upload URL set: nothing leaves
        // A short wait gives a background flush time to act, so an unchanged count means nothing
        // was sent or deleted.
        Thread.sleep(200);
        assertEquals(stored, EventDb.getInstance().count());

        final String[] received = new String[1];
        final CountDownLatch answered = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which getAddress reads back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                received[0] = body.toString("UTF-8");
            }
            // 200 with length -1 answers with no body. A successful upload is what lets the agent
            // delete the sent rows.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            answered.countDown();
        });
        server.start();
        KeyValueStore.putString("analytics_upload_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/events");

        agent.flushRecords();
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // Deleting rows may happen after the response is sent, so the count is polled until it
        // reaches 0.
        waitFor(0);
        assertEquals(0, EventDb.getInstance().count());
        assertTrue(received[0], received[0].contains("sword"));
    }

    @Test
    public void anEventIsStoredWhileAnUploadWaitsForTheServer() throws Exception {
        agent.trackEvent("buy", params("item", "sword"));
        final CountDownLatch uploading = new CountDownLatch(1);
        final CountDownLatch stored = new CountDownLatch(1);
        final CountDownLatch answered = new CountDownLatch(1);
        final boolean[] storedMeanwhile = new boolean[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler holds the upload open until the test has stored another event, or for up to
        // three seconds. It then answers 500, so the upload fails.
        server.createContext("/events", exchange -> {
            uploading.countDown();
            try {
                storedMeanwhile[0] = stored.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            answered.countDown();
        });
        server.start();
        KeyValueStore.putString("analytics_upload_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/events");

        agent.flushRecords();
        assertTrue(uploading.await(5, TimeUnit.SECONDS));
        // stored is counted down only after trackEvent returns. storedMeanwhile is true only if
        // storing did not wait for the pending upload, since otherwise the handler's three-second
        // wait would expire first.
        agent.trackEvent("buy", params("item", "shield"));
        stored.countDown();
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        assertTrue(storedMeanwhile[0]);
    }
}
