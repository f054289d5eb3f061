package com.fn.sdk.library;

import android.database.sqlite.SQLiteDatabase;

import com.fn.sdk.config.FnConfig;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One channel of a strategy, as the server sends it: the channel (id and name), the app id and ad
 * id the channel's own SDK knows, and the steps its load went through.
 */
public class AdConfig {
    public String channelId = "";
    public String channelName = "";
    public String appId = "";
    public String adsId = "";
    /**
     * False: a loaded ad shows at once; true: its loader hands it to the strategy run (AdLoader),
     * which decides when it shows (showSplash for splash ads).
     */
    public boolean loaderShow;
    /** The SDK position the channel loads for, and the server's order id of that request (ParallelLoadTask). */
    public String posId = "";
    public String orderId = "";
    /** Step name to the time it was reached; see recordStep. */
    public final Map<String, Long> steps = new ConcurrentHashMap<>();

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdsId() {
        return adsId;
    }

    /**
     * Records when the load reached a step: "1" requested, "22" loaded, "2" shown, "3" clicked,
     * "5" rewarded, "6" failed. Each step also leaves a pending row in table 请求上报 (the request
     * and channel it happened in) and asks ReportHelper to upload the pending rows.
     */
    public void recordStep(String step, long time) {
        // A repeated step keeps only its latest time.
        steps.put(step, time);
        SQLiteDatabase db = DbHelper.getInstance().openDatabase();
        // fn_adsid takes posId while th_appid and th_adsid take the channel's own ids;
        // report_state "1" marks the row pending and report_time stays empty until it is uploaded.
        db.execSQL("insert into 请求上报 (order_id, channel_id, fn_appid, fn_adsid, th_appid, th_adsid, report_state,"
                + " report_time, create_time) values (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{orderId, channelId,
                FnConfig.config().getAppId(), posId, appId, adsId, "1", "", ReportHelper.formatTime(new Date(time))});
        // Pairs with openDatabase above; the database closes only when every open has been closed.
        DbHelper.getInstance().closeDatabase();
        // Runs after the insert, so the row just written is among the pending rows.
        ReportHelper.report(FnConfig.config().getApplicationContext());
    }
}
