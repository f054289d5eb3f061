package com.fn.sdk.library;

/**
 * Categories of events sent to the reporting backend.
 */
public enum ReportType {

    /**
     * 上报事件
     */
    REPORT,
    /**
     * 上报展示
     */
    REPORT_EXPOSE,
    /**
     * 上报点击
     */
    REPORT_CLICK,
    /**
     * 上报竞价
     */
    REPORT_BID,
    /**
     * 上报奖励
     */
    REPORT_REWARD,
    /**
     * 上报错误
     */
    REPORT_ERROR,

}
