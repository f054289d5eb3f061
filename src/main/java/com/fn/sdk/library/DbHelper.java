package com.fn.sdk.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fn.sdk.config.FnConfig;

/**
 * The SDK's database: table 请求上报 holds the recorded ad events (AdConfig.recordStep) until
 * ReportHelper has uploaded them (report_state 1 pending, 2 reported). One helper for the context
 * the SDK was last started with; each openDatabase is paired with a closeDatabase, and the
 * database closes when the last user is done.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;
    private final Context context;
    private int openCount;

    private DbHelper(Context context) {
        // Schema version 1; onUpgrade does nothing, so any change to the table needs a new version
        // with migration code.
        super(context, "fn_sdk.db", null, 1);
        this.context = context;
    }

    public static synchronized DbHelper getInstance() {
        Context context = FnConfig.config().getApplicationContext();
        // A new application context gets a new helper, whose open count starts at 0.
        if (instance == null || instance.context != context) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is autoincrement; every other column is text, the times included.
        db.execSQL("create table 请求上报 (id integer primary key autoincrement, order_id text, channel_id text,"
                + " fn_appid text, fn_adsid text, th_appid text, th_adsid text, report_state text, report_time text,"
                + " create_time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase openDatabase() {
        // The count rises before opening; while the database is open, getWritableDatabase returns
        // the same connection.
        openCount++;
        return getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        // Closes only when every open has been matched by a close.
        if (--openCount == 0) {
            close();
        }
    }
}
