package com.fn.sdk.api.flow;

import com.dormelor.sdk.api.FnBaseListener;
import com.fn.sdk.api.flow.model.FnFlowData;

import java.util.List;

/**
 * A flow ad's events; onError(code, message, posId) ends a request without an ad.
 */
public interface FnFlowAdListener extends FnBaseListener {
    /**
     * Gets the channel's list unchanged; exposure, click and close each name one ad.
     */
    void onLoaded(List<FnFlowData> ads);

    void onExposure(FnFlowData ad);

    void onClick(FnFlowData ad);

    void onClose(FnFlowData ad);
}
