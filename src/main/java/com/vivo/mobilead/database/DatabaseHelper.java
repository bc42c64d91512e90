/*
 * Keeps one SQLite table for this SDK: the first open creates it, and any change of schema
 * version, up or down, drops it and builds it again, so stored rows do not survive a version
 * change. Every SQL fragment, table name and log text comes from decoder calls, and each statement
 * is built by plain concatenation. Errors while creating or dropping are caught and logged rather
 * than passed to the caller.
 */
package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 默认版本
     */
    private static final int DB_VERSION = 4;

    /**
     * Takes the application context so the helper does not keep a shorter-lived context such as an
     * Activity alive.
     */
    public DatabaseHelper(Context context) {
        this(context.getApplicationContext(), StringDecoder.configMap(new byte[] {}, 110));
    }

    /**
     * Fixes the schema version at DB_VERSION (4) when the caller gives only a name.
     */
    public DatabaseHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    /**
     * Passes a null cursor factory, so SQLite uses its default cursor.
     */
    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 创建表
     */
    private void createTables(SQLiteDatabase db) {
        // A failed statement is logged with its exception message and then ignored, so onCreate
        // still returns normally.
        try {
            db.execSQL(buildCreateSql(StringDecoder2.timer(new byte[] {}, 190)));
        } catch (Exception e) {
            String ex = StringDecoder2.timer(new byte[] {}, 38) + e.getMessage();
            LogUtil.e(StringDecoder.configMap(new byte[] {}, 107), ex);
        }
    }

    /**
     * 删除表
     */
    private void dropTables(SQLiteDatabase db) {
        // Drop errors are only logged, so onCreate runs afterwards in both version handlers even
        // if the drop failed.
        try {
            db.execSQL(buildDropSql(StringDecoder.configMap(new byte[] {}, 254)));
        } catch (Exception e) {
            String ex = StringDecoder.configMap(new byte[] {}, 161) + e.getMessage();
            LogUtil.e(StringDecoder2.timer(new byte[] {}, 22), ex);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTables already catches its own exceptions; this outer catch logs the whole
        // exception, not just its message.
        try {
            createTables(db);
        } catch (Exception e) {
            String ex = StringDecoder2.timer(new byte[] {}, 16) + e;
            LogUtil.e(StringDecoder.configMap(new byte[] {}, 40), ex);
        }
    }

    /**
     * Without this override SQLiteOpenHelper throws when the stored version is higher. For
     * example, stored 5 and code 4 drops the table and rebuilds it instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 由高版本往低版本降级，则删库建库
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * For example, a database stored at version 3 opened with DB_VERSION 4 loses its rows and gets
     * a fresh table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 由低版本往高版本升级，则删库建库
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * 构建建表语句
     */
    private String buildCreateSql(String table) {
        // Adds no spaces or separators between pieces, so each decoded fragment must carry its own
        // spacing and punctuation for the SQL to parse.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.configMap(new byte[] {}, 47));
        sb.append(table);
        sb.append(StringDecoder.configMap(new byte[] {}, 107));
        sb.append(StringDecoder2.timer(new byte[] {}, 146));
        sb.append(StringDecoder2.timer(new byte[] {}, 16));
        sb.append(StringDecoder2.timer(new byte[] {}, 90));
        sb.append(StringDecoder.configMap(new byte[] {}, 141));
        sb.append(StringDecoder.configMap(new byte[] {}, 166));
        sb.append(StringDecoder2.timer(new byte[] {}, 218));
        sb.append(StringDecoder2.timer(new byte[] {}, 72));
        sb.append(StringDecoder2.timer(new byte[] {}, 139));
        sb.append(StringDecoder.configMap(new byte[] {}, 68));
        sb.append(StringDecoder2.timer(new byte[] {}, 234));
        sb.append(StringDecoder2.timer(new byte[] {}, 248));
        sb.append(StringDecoder.configMap(new byte[] {}, 79));
        sb.append(StringDecoder.configMap(new byte[] {}, 142));
        sb.append(StringDecoder.configMap(new byte[] {}, 2));
        sb.append(StringDecoder.configMap(new byte[] {}, 192));
        sb.append(StringDecoder.configMap(new byte[] {}, 80));
        sb.append(StringDecoder.configMap(new byte[] {}, 231));
        sb.append(StringDecoder.configMap(new byte[] {}, 52));
        sb.append(StringDecoder.configMap(new byte[] {}, 180));
        sb.append(StringDecoder2.timer(new byte[] {}, 159));
        sb.append(StringDecoder2.timer(new byte[] {}, 11));
        sb.append(StringDecoder2.timer(new byte[] {}, 83));
        return sb.toString();
    }

    /**
     * 构建删表语句
     */
    private String buildDropSql(String table) {
        // The result is the decoded prefix directly followed by the table name.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.configMap(new byte[] {}, 16));
        sb.append(table);
        return sb.toString();
    }
}
