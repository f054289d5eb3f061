package com.fn.sdk.api.flow.model;

import android.view.View;

/**
 * One loaded flow (native template) ad: the source it came from, its bid price (-1 when unknown)
 * and its view, where the channel gives one (the template itself shows in the request's
 * container).
 */
public class FnFlowData {
    private final int sourceType;
    /**
     * Stays 0 until setPrice is called.
     */
    private int price;
    private View views;

    public FnFlowData(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setViews(View views) {
        this.views = views;
    }

    @Override
    public String toString() {
        // There are no getters, so this is the only place the fields are read.
        return "FnFlowData{sourceType=" + sourceType + ", price=" + price + ", views=" + views + "}";
    }
}
