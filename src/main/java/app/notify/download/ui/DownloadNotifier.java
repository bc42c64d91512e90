/*
 * Lazily created singleton that posts download notifications on a low-importance channel. Every
 * method finds its notification id by the CRC-32 of the download URL, so showing, updating,
 * finishing and cancelling for one URL all replace or remove the same notification. finishDownload
 * also remembers the finished file per URL for getFile.
 */
package app.notify.download.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.zip.CRC32;

/**
 * The notifications of the app's downloads, one per download URL.
 */
public class DownloadNotifier {

    private static final String CHANNEL_ID = "downloads";

    private static DownloadNotifier instance;

    private final Context context;
    private final NotificationManager manager;
    /**
     * Filled only by finishDownload and not cleared in this class, so getFile answers for every
     * URL finished since the instance was made.
     */
    private final HashMap<String, File> files = new HashMap<>();

    private DownloadNotifier(Context context) {
        // Keeps the application context so the long-lived singleton never holds an Activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0; on older versions builder() uses the
        // constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifier(context);
        }
        return instance;
    }

    /** A stable id for the bytes (a CRC-32), used as the id of a download and its notification. */
    public long hashBytes(byte[] bytes) {
        // CRC32 gives an unsigned 32-bit value held in a long, so the same bytes always give the
        // same id across runs.
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    private int idOf(String url) {
        // getBytes uses the platform's default charset. The cast keeps the low 32 bits, so a CRC
        // above 2147483647 becomes a negative int, which is still a usable notification id.
        return (int) hashBytes(url.getBytes());
    }

    private Notification.Builder builder() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setSmallIcon(android.R.drawable.stat_sys_download);
    }

    public void showNotification(String shortTitle, String title, String url, int icon, int id) {
        // The notification starts with a bar at 0 of 100 and is ongoing, so the user cannot swipe
        // it away while the download runs.
        manager.notify(idOf(url), builder().setTicker(shortTitle).setContentTitle(title)
                .setProgress(100, 0, false).setOngoing(true).build());
    }

    public void updateProgress(int progress, String url) {
        // Each update builds a new notification under the same id, replacing the last one;
        // progress is meant to be 0 to 100, so 42 shows "42%" with the bar at 42.
        manager.notify(idOf(url), builder().setContentText(progress + "%")
                .setProgress(100, progress, false).setOngoing(true).build());
    }

    public void finishDownload(File file, String url) {
        files.put(url, file);
        // Replaces the ongoing notification with a finished one that uses the done icon and the
        // file name as title, and auto-cancels when tapped.
        manager.notify(idOf(url), builder().setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(file.getName()).setAutoCancel(true).build());
    }

    public void cancelByKey(String url) {
        manager.cancel(idOf(url));
    }

    /** The file that the download of the URL finished in, or null. */
    public File getFile(String url) {
        return files.get(url);
    }

    /**
     * Takes a raw id, so it only matches a download's notification when given the CRC-based id
     * that the URL methods use.
     */
    public void cancelById(int notificationId) {
        manager.cancel(notificationId);
    }
}
