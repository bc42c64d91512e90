/*
 * Tests the ad plug-in's utilities after initWith starts it on the Robolectric Application. It
 * covers start-up reporting and activity tracking, the cache cleaner, crash capture, payload
 * packing, the token bucket, image loading, HTTP calls, report dispatch, and the device and
 * ad-size helpers. keepSetting writes one value to the gdt_settings preferences and reloads the
 * settings manager so later calls read it. waitFor polls a condition while running the main
 * looper. pending scans ReportDispatcher's queue for a line starting with a report id. Tests that
 * start a local HttpServer keep it in server so stopServer can stop it.
 */
package com.qq.gdt.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Pair;
import android.widget.ImageView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GdtPluginTest {

    private Application app;
    /**
     * Only set by tests that serve HTTP; it stays null otherwise, which stopServer checks.
     */
    private HttpServer server;

    @Before
    public void startPlugin() {
        app = RuntimeEnvironment.getApplication();
        GDTADManager.getInstance().initWith(app, "app-id");
    }

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 200 rounds with a 50 ms sleep, about ten seconds of real time, before failing with
        // the given description.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail(what);
    }

    private static boolean pending(String id) {
        // Iterates the static pending list while holding the ReportDispatcher class lock.
        synchronized (ReportDispatcher.class) {
            for (String line : ReportDispatcher.pending) {
                // The trailing space keeps an id from matching a longer one that begins with it,
                // such as "1130005" against "11300051".
                if (line.startsWith(id + " ")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void keepSetting(String value) {
        // The hidden setting names all come out empty, so one kept setting stands for all of them.
        app.getSharedPreferences("gdt_settings", Context.MODE_PRIVATE).edit().putString("", value).commit();
        // The settings manager is reloaded after the commit so the value just written is the one
        // it holds.
        GDTADManager.getInstance().getSM().load(app);
    }

    @Test
    public void startUpTracksActivitiesAndChecksPermissionsUntilTheHiddenProcessServiceStopsIt() {
        keepSetting("1");
        ReportDispatcher.pending.clear();

        // With the setting at 1 and the queue cleared, this second initWith must queue report
        // 1130005.
        GDTADManager.getInstance().initWith(app, "app-id");

        assertTrue(pending("1130005"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tracker keeps, per task id, a map from an Activity's hash code to a state; a fully
        // set-up Activity must be at state 3.
        assertEquals(Integer.valueOf(3), ActivityTracker.getInstance().activityStates.get(activity.getTaskId())
                .get(activity.hashCode()));
        // The process check asks for a system service by a hidden name, which comes out empty.
        try {
            ProcessUtil.isMainProcess(app);
            fail("the process service was found");
        } catch (NullPointerException expected) {
            // the plug-in's start-up stops here
        }
    }

    @Test
    public void theCacheCleanerDeletesOldFilesPastTheCapAndItsAgeLimitHoldsPastFourWeeks() throws Exception {
        keepSetting("1");
        // Uses the external cache dir when there is one, else the internal one.
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        final File old = new File(dir, "old.bin");
        try (RandomAccessFile file = new RandomAccessFile(old, "rw")) {
            // old is 2 MB and dated two hours back. With the setting at 1, a 1 MB cap by the 1000
            // case below, old is past the cap and deleted, while the empty fresh file stays.
            file.setLength(2 * 1024 * 1024);
        }
        old.setLastModified(System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        File fresh = new File(dir, "fresh.bin");
        assertTrue(fresh.createNewFile());

        new CacheCleaner().cleanAsync();

        waitFor("old cache file deleted", () -> !old.exists());
        assertTrue(fresh.exists());
        keepSetting("1000");
        CacheCleaner cleaner = new CacheCleaner();
        // A setting of 1000 gives a cap of 1000 MB and an expiry 1000 hours back, about 41.7 days.
        // That is past four weeks, and it is checked to within one second.
        assertEquals(1000L * 1024 * 1024, cleaner.getMaxCacheBytes());
        assertEquals(System.currentTimeMillis() - 1000 * 60 * 60 * 1000L, cleaner.getExpireTime(), 1000);
    }

    @Test
    public void crashCaptureIsInstalledWhenUploadIsOnAndHandsCrashesOn() throws Exception {
        keepSetting("1");
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // A recording handler is made the default, so the test can see what the installed crash
        // handler passes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.set(error));
        try {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            CrashReporter.scheduleCrashUpload();
            // Installation isn't immediate; the wait ends once the default handler is no longer
            // the recorder.
            waitFor("crash handler installed", () -> Thread.getDefaultUncaughtExceptionHandler() != previous);
            RuntimeException crash = new RuntimeException("boom");
            // Calling the new handler directly must pass the same exception on to the recorder.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(crash, handedOn.get());
        } finally {
            // Puts back the handler that was in place before the test, whatever happened.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void payloadsCannotBePackedWithoutTheHiddenKeyAndBadPacketsAreRefused() {
        try {
            PayloadCodec.encodePayload("{\"a\":1}");
            fail("packed without a key");
        } catch (PacketCodec.PackException expected) {
            // the AES key and transformation are hidden strings and come out empty
        }
        // Building device info gives an empty string and queues report 1408000.
        assertEquals("", PayloadCodec.buildDeviceInfo());
        assertTrue(pending("1408000"));
        try {
            // Two bytes are too short: refused with no cause.
            PacketCodec.unpack(new byte[] {91, -62});
            fail("short packet");
        } catch (PacketCodec.PackException expected) {
            assertNull(expected.getCause());
        }
        try {
            // Five bytes with a wrong header are refused, and the cause is another PackException.
            PacketCodec.unpack(new byte[] {1, 2, 3, 4, 5});
            fail("bad header");
        } catch (PacketCodec.PackException expected) {
            assertTrue(expected.getCause() instanceof PacketCodec.PackException);
        }
        try {
            // An empty payload must decode to an empty string without throwing.
            assertEquals("", PayloadCodec.decodePayload(""));
        } catch (PacketCodec.PackException e) {
            fail(e.getMessage());
        }
    }

    @Test
    public void theTokenBucketRefillsOneTokenPerSixtiethOfAMinuteEvenInHalves() {
        TokenBucket bucket = new TokenBucket(60);
        assertFalse(bucket.tryAcquire());
        for (int i = 0; i < 60; i++) {
            assertFalse(bucket.tryAcquire());
        }
        assertTrue(bucket.tryAcquire());
        // The two half-second steps move the Robolectric clock one second in total, the refill
        // period at 60 a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(bucket.tryAcquire());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(bucket.tryAcquire());
        assertTrue(bucket.tryAcquire());
    }

    @Test
    public void anImageIsDownloadedDecodedAndShownInItsView() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 PNG is served as the body, so the width 4 read back below shows the shown
        // bitmap is the one downloaded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port, which is read back from getAddress() to build
        // the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        final ImageView view = new ImageView(app);

        ImageLoader.getInstance().load("http://localhost:" + server.getAddress().getPort() + "/a.png", view);

        waitFor("image shown", () -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != null);
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // The loader must also set FIT_XY scaling on the view.
        assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());
    }

    @Test
    public void aPingToAnUnreachableServerFailsAndNoticesAreDispatched() throws Exception {
        int port;
        // Binding to port 0 and then closing the socket gives a port nothing listens on, so the
        // GET must end in onException.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Exception> failure = new AtomicReference<>();
        HttpUtil.sendGet("http://localhost:" + port + "/ping", new NetCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                done.countDown();
            }

            @Override
            public void onException(Exception e) {
                failure.set(e);
                done.countDown();
            }
        });
        // Either callback counts the latch down; the failure reference then tells which one ran.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(failure.get() != null);

        ReportDispatcher.pending.clear();
        // Reporting an error queues report 1408005; after a win price is reported for "req",
        // popResult finds no result left for it.
        BiddingResultReporter.reportError(1, 2, "src", "req", null, new ReportContext(), new IBidding() {
        });
        assertTrue(pending("1408005"));
        BiddingResultReporter.reportWinPrice("req", 100);
        assertNull(BiddingResultReporter.popResult("req"));
    }

    @Test
    public void deviceFactsTrackingFlagsAndAdSizesComeFromTheirInputs() throws Exception {
        // The screen width in dp, the bound that ad widths are clamped to below.
        int widthDp = DeviceScreenUtil.pxToDp(app, DeviceScreenUtil.getScreenWidth(app));
        // A charging extra of 2 counts as charging and 3 doesn't.
        assertTrue(DeviceInfoUtils.isChargingIntent(new Intent().putExtra("", 2)));
        assertFalse(DeviceInfoUtils.isChargingIntent(new Intent().putExtra("", 3)));

        // "01x5" sets flag 1 but not flag 2, and the shorter "01" doesn't set flag 1.
        assertTrue(TrackingIdBuilder.isFlagAt1Set("01x5"));
        assertFalse(TrackingIdBuilder.isFlagAt2Set("01x5"));
        assertFalse(TrackingIdBuilder.isFlagAt1Set("01"));

        // ADSize(-1, -2) gives the full screen width in dp and a height of 0. A width of twice the
        // screen is clamped to the screen width, and a height of 50 is kept.
        Pair<Integer, Integer> full = AdSizeUtil.computeClampedSize(new ADSize(-1, -2), app);
        assertEquals(widthDp, (int) full.first);
        assertEquals(0, (int) full.second);
        Pair<Integer, Integer> wide = AdSizeUtil.computeClampedSize(new ADSize(widthDp * 2, 50), app);
        assertEquals(widthDp, (int) wide.first);
        assertEquals(50, (int) wide.second);

        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // A 204 with length -1 sends no body. followRedirects must return a connection whose
            // code is 204, so a response that isn't a redirect is passed through.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:"
                + server.getAddress().getPort() + "/").openConnection();
        assertEquals(204, NetworkUtil.followRedirects(connection).getResponseCode());
    }
}
