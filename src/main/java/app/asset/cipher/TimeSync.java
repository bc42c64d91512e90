/*
 * Keeps a clock anchored to network time: syncTime queries NTP hosts on a background executor and
 * stores two base values, and getDate adds the monotonic time elapsed since. Until a sync
 * succeeds, or after reset, getDate follows the device clock.
 */
package app.asset.cipher;

import android.os.SystemClock;

import app.asset.executor.ExecutorManager;
import stringguard.runtime.core.codec.impl.DateTimeHelper;

import java.util.Date;

public class TimeSync {
    public static String TAG = "DNTimeUtils";
    public static TimeSync INSTANCE;
    public long elapsedBaseMillis;
    public long timeBaseMillis;
    /**
     * Empty by default, so syncTime does nothing until hosts are set.
     */
    public String[] hosts = new String[]{};
    public boolean synced = false;

    public static TimeSync getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TimeSync();
        }
        return INSTANCE;
    }

    public Date getDate() {
        long elapsed = SystemClock.elapsedRealtime();
        // Falls back to the device clock until a sync has succeeded
        if (this.elapsedBaseMillis == 0) {
            // The two elapsedRealtime reads nearly cancel, leaving about
            // System.currentTimeMillis().
            return new Date(System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime() + elapsed);
        } else {
            // E.g. bases of 10,000 ms elapsed and time T, read at 15,000 ms, give T + 5,000.
            return new Date(elapsed - elapsedBaseMillis + timeBaseMillis);
        }
    }

    public void syncTime() {
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();
                // Hosts are tried in order with a 30-second timeout each; the first success ends
                // the loop.
                for (String host : TimeSync.this.hosts) {
                    if (client.requestTime(host, 30000)) {
                        // Used only for the log line below, in seconds.
                        long elapsedTime = client.getTimeMillis() + SystemClock.elapsedRealtime() - client.getElapsedMillis();
                        long timeTime = elapsedTime / 1000;
                        Logger.log(TAG, DateTimeHelper.decodeString(new byte[]{}, 183) + timeTime);

                        // 记录系统开机时间
                        TimeSync.this.elapsedBaseMillis = SystemClock.elapsedRealtime();

                        // 记录网络时间
                        TimeSync.this.timeBaseMillis = System.currentTimeMillis() + client.getOffset();
                        // getDate tests elapsedBaseMillis, not this flag.
                        TimeSync.this.synced = true;
                        break;
                    }
                }
            }
        });
    }

    /** Forgets the last sync: the device clock is used until the next one. */
    public void reset() {
        synced = false;
        elapsedBaseMillis = 0;
        timeBaseMillis = 0;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

}
