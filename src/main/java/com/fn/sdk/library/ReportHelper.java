/*
 * Uploads rows from a local SQLite table. report() starts at most one background run per 10
 * seconds. The run reads rows with report_state 1 through queryPending, sends them as one JSON
 * array with ReportApi.upload, and on a reply whose state is "4" marks them with markReported. The
 * static lastReportTime is the only shared state and drives the throttle. Times are stored as
 * seconds since the epoch via formatTime.
 */
package com.fn.sdk.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fn.sdk.common.network.OnHttpListener;
import com.fn.sdk.httpapi.databean.BaseDataResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportHelper {
    /**
     * Set when an upload run starts, and again when the server answers it with state "4"; rows of
     * a failed upload stay pending, so the next run after the window retries them.
     */
    public static long lastReportTime;

    public static long setLastReportTime (long value) {
        lastReportTime = value;
        return lastReportTime;
    }

    /**
     * Synchronized so two callers cannot both pass the throttle check before either sets
     * lastReportTime; the upload runs on a new thread, so this returns at once.
     */
    public static synchronized void report(Context context) {
        // Throttle: at most one upload run per 10 seconds, so runs do not send the same pending
        // rows at once. Calls inside the window do nothing.
        if (System.currentTimeMillis() - lastReportTime > 10000) {
            Log.e("v-t",  "run report");
            setLastReportTime(System.currentTimeMillis());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the rows read here are marked later, by id, so rows inserted while
                        // the upload is in flight stay at state 1 for a later run.
                        final List<ReportRecord> list = queryPending(1);
                        if (list != null && list.size() > 0) {
                            ReportApi.upload(context, JSON.toJSONString(list), new OnHttpListener<BaseDataResponse>() {
                                @Override
                                public void onSuccess(String message, BaseDataResponse data, String action) {
                                    // Any state other than "4" leaves the rows at state 1 and
                                    // lastReportTime at the run's start.
                                    if (!TextUtils.isEmpty(data.getState()) && data.getState().equals("4")) {
                                        setLastReportTime(System.currentTimeMillis());
                                        markReported(list);
                                    }
                                }

                                // Errors, timeouts and byte-array replies are ignored: nothing is
                                // logged and no row changes.
                                @Override
                                public void onError(String message, int code, String action) {

                                }

                                @Override
                                public void onSuccess(String message, byte[] data, String action) {

                                }

                                @Override
                                public void onTimeOut(String message, int code, String action) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        // Exceptions from the query or from starting the upload are only printed;
                        // lastReportTime was already set, so the next attempt waits out the
                        // window.
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * Returns an empty list, not null, when no row matches; the state is compared as text, so
     * queryPending(1) matches report_state '1'.
     */
    public static List<ReportRecord> queryPending(int state) {
        List<ReportRecord> reports = new ArrayList<>();
        SQLiteDatabase base = DbHelper.getInstance().openDatabase();

        Cursor reportCursor = base.rawQuery("select *from 请求上报 where report_state='" + state + "'", null);

        if (reportCursor != null) {
            while (reportCursor.moveToNext()) {
                ReportRecord report = new ReportRecord();
                int id = reportCursor.getColumnIndex("id");
                int order_id = reportCursor.getColumnIndex("order_id");
                int channel_id = reportCursor.getColumnIndex("channel_id");
                int fn_appid = reportCursor.getColumnIndex("fn_appid");
                int fn_ads_id = reportCursor.getColumnIndex("fn_adsid");
                int th_appid = reportCursor.getColumnIndex("th_appid");
                int th_ads_id = reportCursor.getColumnIndex("th_adsid");
                int report_state = reportCursor.getColumnIndex("report_state");
                int report_time = reportCursor.getColumnIndex("report_time");
                int create_time = reportCursor.getColumnIndex("create_time");

                report.setId(reportCursor.getInt(id));
                report.setOrderId(reportCursor.getString(order_id));
                report.setChannelId(reportCursor.getString(channel_id));
                report.setFnAppId(reportCursor.getString(fn_appid));
                report.setFnAdsId(reportCursor.getString(fn_ads_id));
                report.setThAppId(reportCursor.getString(th_appid));
                report.setThAdsId(reportCursor.getString(th_ads_id));
                report.setReportState(reportCursor.getString(report_state));
                // report_time is filled with the current time in seconds, not read from the row.
                report.setReportTime(formatTime(new Date()));
                report.setCreateTime(reportCursor.getString(create_time));

                // Rows with an empty create_time are left out, so they are never uploaded or
                // marked and stay at state 1.
                if (!TextUtils.isEmpty(report.getCreateTime())) {
                    reports.add(report);
                }
            }
            reportCursor.close();
        }
        DbHelper.getInstance().closeDatabase();

        return reports;
    }

    /**
     * Sets each listed row to state 2 with the current time inside one transaction. If any update
     * throws, setTransactionSuccessful is skipped and endTransaction rolls back every update, so
     * the whole batch stays pending.
     */
    public static void markReported(List<ReportRecord> reports) {
        SQLiteDatabase base = DbHelper.getInstance().openDatabase();
        base.beginTransaction();
        try {
            for (int i = 0; i < reports.size(); i++) {
                base.execSQL("update 请求上报 set "
                        + "report_state='2'"
                        + ", " + "report_time='"  + formatTime(new Date()) + "'"
                        + " where " + "id='" + reports.get(i).getId() + "'"
                );
            }
            base.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("report", "更新失败:" + ex.getMessage());
        } finally {
            base.endTransaction();
            DbHelper.getInstance().closeDatabase();
        }
    }


    /**
     * Null gives an empty string; otherwise whole seconds with the milliseconds dropped, so a Date
     * whose getTime is 12,345 gives "12".
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        return String.valueOf(date.getTime()/1000);
    }
}
