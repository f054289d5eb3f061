package com.fn.sdk.library;

/**
 * One row of table 请求上报 as ReportHelper uploads it (fastjson writes it through its getters):
 * the server's order id of the ad request, the channel, the SDK's app and position ids (fn), the
 * channel's own app and ad ids (th), its report state and times (epoch seconds as text).
 */
public class ReportRecord {
    /**
     * Every field stays null, and id 0, until set. fastjson omits null fields by default when
     * writing.
     */
    private int id;
    /**
     * fastjson writes the record through its getters, so renaming a getter renames that JSON key.
     */
    private String orderId;
    private String channelId;
    private String fnAppId;
    private String fnAdsId;
    private String thAppId;
    private String thAdsId;
    private String reportState;
    private String reportTime;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFnAppId() {
        return fnAppId;
    }

    public void setFnAppId(String fnAppId) {
        this.fnAppId = fnAppId;
    }

    public String getFnAdsId() {
        return fnAdsId;
    }

    public void setFnAdsId(String fnAdsId) {
        this.fnAdsId = fnAdsId;
    }

    public String getThAppId() {
        return thAppId;
    }

    public void setThAppId(String thAppId) {
        this.thAppId = thAppId;
    }

    public String getThAdsId() {
        return thAdsId;
    }

    public void setThAdsId(String thAdsId) {
        this.thAdsId = thAdsId;
    }

    public String getReportState() {
        return reportState;
    }

    public void setReportState(String reportState) {
        this.reportState = reportState;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
