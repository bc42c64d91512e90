/*
 * Keeps a cache of ad records in a SQLite table and writes to it on one background thread. init
 * builds the database helper and a HandlerThread; until init runs, updateItem, insertItem and
 * deleteItem return without doing anything. Each of them posts a task, and the tasks run one at a
 * time in the order they were posted. Each task gets the shared database through getDatabase and
 * gives it back through closeDatabase in a finally block. A reference count decides when the
 * connection is really opened and closed.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Process-wide singleton, so every caller shares one helper, one worker thread and one reference
 * count.
 */
public class CacheDbManager {
    //创建数据库管理实例
    private volatile static CacheDbManager instance;
    //数据库帮助类
    private DatabaseHelper dbHelper;
    //子线程处理数据库
    //向子线程分发数据库任务的handler
    private Handler handler;
    //承载数据库任务的子线程
    private HandlerThread handlerThread;
    /**
     * Counts how many users currently hold the connection; its value is changed only inside the
     * synchronized open and release methods.
     */
    private AtomicInteger refCount = new AtomicInteger();//管理者数据库的引用数量
    //数据库文件
    private SQLiteDatabase database;

    /**
     * Returns null when init has not run, and then leaves the count unchanged.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 39));
            return null;
        }
        int count = refCount.incrementAndGet();
        // Only the first holder opens the connection; later holders reuse the same object. For
        // example, two nested opens give counts 1 and 2, and only the first calls
        // getWritableDatabase.
        if (count == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Undoes one openDatabase call, and returns early when there is no helper or no open
     * connection.
     */
    private synchronized void releaseDatabase() {
        if (dbHelper == null) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 123));
            return;
        }
        if (database == null) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 120));
            return;
        }
        try {
            int count = refCount.decrementAndGet();
            // Closes only when the last holder leaves and clears the field, so the next open with
            // count 1 reconnects. Any exception from closing is dropped.
            if (count == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen by
     * another thread.
     */
    public static CacheDbManager getInstance() {
        if (instance == null) {
            synchronized (CacheDbManager.class) {
                if (instance == null) {
                    instance = new CacheDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before any write method; the application context keeps the helper from
     * holding on to a short-lived component.
     */
    public synchronized void init(Context context) {//初始化
        dbHelper = new DatabaseHelper(context.getApplicationContext());//只可能是application的context
        // A single worker thread means every database task runs one after another, so inserts,
        // updates and deletes never overlap.
        handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 97));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    //在子线程中更新该记录
    public void updateItem(final AdRecord record) {
        // Without init the request is dropped silently rather than queued.
        if (handler == null) {
            return;
        }
        // The null check on the record runs inside the task, so a null record is skipped on the
        // worker thread.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                final String TAG = StringDecoder.decode(new byte[]{}, 175);
                try {
                    LogUtil.d(TAG, StringDecoder2.decode(new byte[]{}, 106) + record.getAdId() + StringDecoder2.decode(new byte[]{}, 223) + record.getSource() + StringDecoder.decode(new byte[]{}, 128) + record.getExpireTime() + StringDecoder2.decode(new byte[]{}, 211) + record.getCount());
                    // If the helper is missing this is null, and the update throws; the catch
                    // below logs that as a warning.
                    SQLiteDatabase db = CacheDbManager.getDatabase(CacheDbManager.this);
                    ContentValues cv = new ContentValues();
                    cv.put(StringDecoder.decode(new byte[]{}, 180), record.getCount());
                    // Rows are matched by the record's expireTime value. After insertItem, that
                    // value holds the row id returned by the insert.
                    String where = StringDecoder2.decode(new byte[]{}, 126) + record.getExpireTime();
                    // Only the count value is written; num is the number of rows matched, and the
                    // log records whether it was above zero.
                    int num = db.update(StringDecoder2.decode(new byte[]{}, 106), cv, where, null);
                    LogUtil.d(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 106) + record.getExpireTime() + StringDecoder.decode(new byte[]{}, 159) + (num > 0));
                } catch (Exception e) {
                    LogUtil.w(StringDecoder.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 137) + e);
                } finally {
                    // Runs even after a failure, so each successful open is balanced by one
                    // release and the connection can close.
                    CacheDbManager.closeDatabase(CacheDbManager.this);
                }
            }
        });
    }

    //在子线程中插入该记录，并把插入返回的行号写回记录的 expireTime
    public void insertItem(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final String TAG = StringDecoder.decode(new byte[]{}, 55);
                String time = StringDecoder.decode(new byte[]{}, 121) + System.currentTimeMillis();
                LogUtil.e(TAG, time);
                if(record == null){
                    return;
                }
                try{
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 168),
                            StringDecoder2.decode(new byte[]{}, 234) + record.getAdId() + StringDecoder.decode(new byte[]{}, 116) + record.getSource() + StringDecoder.decode(new byte[]{}, 49) + record.getDownloadUrl());
                    SQLiteDatabase db = CacheDbManager.getDatabase(CacheDbManager.this);
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                    long res = db.insert(StringDecoder.decode(new byte[]{}, 114), null, CacheDbManager.buildValues(CacheDbManager.this, record));
                    // A -1 failure result is stored as well. A result of 7, for instance, makes
                    // later update and delete calls on this record match on 7.
                    record.setExpireTime(res);
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 218) + System.currentTimeMillis());
                } catch (Exception e){
                    LogUtil.w(StringDecoder2.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 21) + e);
                } finally {
                    CacheDbManager.closeDatabase(CacheDbManager.this);
                }
            }
        });
    }

    //在子线程中删除该记录
    public void deleteItem(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                final String TAG = StringDecoder.decode(new byte[]{}, 88);
                try {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 175) + record.getAdId() + StringDecoder2.decode(new byte[]{}, 113) + record.getSource() + StringDecoder.decode(new byte[]{}, 202) + record.getExpireTime() + StringDecoder.decode(new byte[]{}, 90) + record.getCount());
                    SQLiteDatabase db = CacheDbManager.getDatabase(CacheDbManager.this);
                    ContentValues cv = new ContentValues();
                    cv.put(StringDecoder.decode(new byte[]{}, 104), 2);
                    String where = StringDecoder2.decode(new byte[]{}, 148) + record.getExpireTime();
                    int num = db.delete(StringDecoder.decode(new byte[]{}, 163), where, null);
                    LogUtil.d(StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 102) + record.getExpireTime() + StringDecoder.decode(new byte[]{}, 242) + (num > 0));
                } catch (Exception e) {
                    LogUtil.w(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 157) + e);
                } finally {
                    CacheDbManager.closeDatabase(CacheDbManager.this);
                }
            }
        });
    }

    /**
     * Static bridges that let the anonymous tasks reach the instance's private open, release and
     * mapping methods.
     */
    public static void closeDatabase(CacheDbManager cacheDbManager) {
        cacheDbManager.releaseDatabase();
    }

    public static SQLiteDatabase getDatabase(CacheDbManager cacheDbManager) {
        return cacheDbManager.openDatabase();
    }

    public static ContentValues buildValues(CacheDbManager cacheDbManager,
            AdRecord record) {
        return cacheDbManager.toContentValues(record);
    }

    /**
     * Copies each record field into its column; null Integer or Long getters are stored as null
     * values.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues cv = new ContentValues();
        String adId = record.getAdId();
        cv.put(StringDecoder2.decode(new byte[]{}, 27), adId);
        // getState and getStatus go to two different keys, and getFlag goes to a third.
        Integer status = record.getState();
        cv.put(StringDecoder2.decode(new byte[]{}, 220), status);
        Long createTime = record.getCreateTime();
        cv.put(StringDecoder.decode(new byte[]{}, 252), createTime);
        Integer count = record.getCount();
        cv.put(StringDecoder2.decode(new byte[]{}, 158), count);
        String source = record.getSource();
        cv.put(StringDecoder.decode(new byte[]{}, 190), source);
        String appName = record.getAppName();
        cv.put(StringDecoder.decode(new byte[]{}, 254), appName);
        String url = record.getUrl();
        cv.put(StringDecoder2.decode(new byte[]{}, 90), url);
        Integer state = record.getStatus();
        cv.put(StringDecoder2.decode(new byte[]{}, 119), state);
        Integer status1 = record.getFlag();
        cv.put(StringDecoder.decode(new byte[]{}, 162), status1);
        // An empty or null download URL is left out entirely, so on insert that column gets the
        // table's default.
        if (!TextUtils.isEmpty(record.getDownloadUrl())) {
            String downloadUrl = record.getDownloadUrl();
            cv.put(StringDecoder2.decode(new byte[]{}, 219), downloadUrl);
        }
        return cv;
    }


}
