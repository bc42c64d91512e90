/*
 * Queues analytics events in a SQLite table and posts them as a JSON array to a URL read from
 * settings. start must run before store or count, because they use the database it opens. onResume
 * moves uploading onto the executor, where uploadStored reads every row, sends them, and deletes
 * exactly those rows only after a 2xx reply. sendBlocked posts one event directly without touching
 * the table; reads and writes lock the instance, and a second lock keeps uploads one at a time.
 */
package sdk.core.core.analytics.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.asset.cipher.Logger;
import app.asset.executor.ExecutorManager;
import com.device.DeviceInfo;
import sdk.core.core.analytics.wrapper.InstanceWrapper;

/**
 * The event agent's store: events wait in a database until an upload to the analytics server
 * (the "analytics_upload_url" setting) succeeds; a failed upload keeps them.
 */
public class EventDb {

    private static final String TAG = "EventDb";
    private static final String DEFAULT_NAME = "events.db";
    private static final String TABLE = "events";
    private static final String KEY_UPLOAD_URL = "analytics_upload_url";
    private static final int TIMEOUT_MILLIS = 10000;
    private static final EventDb instance = new EventDb();

    /**
     * Null until start; store and count throw before then.
     */
    private SQLiteDatabase db;
    private final Object uploadLock = new Object();

    public static EventDb getInstance() {
        return instance;
    }

    public synchronized void start(Context context) {
        // A second start is ignored and keeps the first database, even if another context is
        // given.
        if (db != null) {
            return;
        }
        String name = InstanceWrapper.getInstance().getDbName();
        // SQLiteOpenHelper rejects versions below 1, so a missing or zero version becomes 1.
        int version = Math.max(1, InstanceWrapper.getInstance().getDbVersion());
        db = new SQLiteOpenHelper(context, TextUtils.isEmpty(name) ? DEFAULT_NAME : name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE " + TABLE
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, body TEXT)");
            }

            // The empty upgrade keeps the existing table and rows when the version rises.
            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public synchronized void store(String event, String json) {
        ContentValues row = new ContentValues();
        row.put("event", event);
        row.put("body", json);
        // The body is kept as text, so an upload sends it as a JSON string inside each entry
        // rather than as a nested object.
        db.insert(TABLE, null, row);
    }

    public synchronized int count() {
        return (int) DatabaseUtils.queryNumEntries(db, TABLE);
    }

    /** Uploads the stored events off the main thread; the uploaded ones leave the store. */
    public void onResume() {
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uploadStored();
            }
        });
    }

    void uploadStored() {
        // uploadLock keeps two uploads from reading the same rows and sending them twice; the
        // instance lock is held only while reading and deleting, so store is not blocked during
        // the network call.
        synchronized (uploadLock) {
            List<Long> ids = new ArrayList<>();
            JSONArray events = new JSONArray();
            synchronized (this) {
                // Rows come in _id order, and each becomes {"event": name, "body": text}.
                try (Cursor cursor = db.query(TABLE, new String[]{"_id", "event", "body"}, null, null, null, null, "_id")) {
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getLong(0));
                        events.put(new JSONObject().put("event", cursor.getString(1)).put("body", cursor.getString(2)));
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "read failed: " + e);
                    // A read failure, including a database that was never started, ends the run
                    // with nothing sent.
                    return;
                }
            }
            // An empty table makes no request, and a failed upload leaves every row for the next
            // run.
            if (ids.isEmpty() || !upload(events)) {
                return;
            }
            synchronized (this) {
                // Only the ids read above are deleted, so events stored while the upload ran stay
                // for the next one.
                for (long id : ids) {
                    db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
                }
            }
        }
    }

    /** Sends one event off the main thread, without storing it. */
    public void sendBlocked(String event, Map<String, Object> params) {
        // Unlike stored events, this one is lost if the upload fails, because the result is
        // ignored and nothing is stored.
        try {
            final JSONArray events = new JSONArray().put(new JSONObject().put("event", event)
                    .put("body", new JSONObject(params).toString()));
            ExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    upload(events);
                }
            });
        } catch (Exception e) {
            Logger.w(TAG, "send failed: " + e);
        }
    }

    private boolean upload(JSONArray events) {
        String url = DeviceInfo.getSafeSetting(KEY_UPLOAD_URL, "");
        // With no URL set, nothing is sent and the caller sees a failure, so stored events stay.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each take up to 10 seconds before the attempt fails.
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(events.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Any 2xx reply is success, e.g. 204; a 304 or a 500 counts as failure.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Logger.w(TAG, "upload failed: " + e);
            return false;
        } finally {
            // Disconnecting in finally releases the connection whether the post succeeded, failed
            // or threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
