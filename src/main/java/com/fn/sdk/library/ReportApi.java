package com.fn.sdk.library;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelor.sdk.library.NetRequest;
import com.dormelor.sdk.library.ParamsBuilder;
import com.fn.sdk.common.network.OnHttpListener;
import com.fn.sdk.httpapi.databean.BaseDataResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The event report upload: posts the records (a JSON array) as "reports" to the report URL
 * (UrlAdapter.adaptReportUrl), then hands the server's answer to the listener on the request's
 * thread: its data on success, its code on a refusal, -1 when the request failed.
 */
public class ReportApi {
    public static void upload(Context context, String reports, OnHttpListener<BaseDataResponse> listener) {
        String url = UrlAdapter.adaptReportUrl(ReportType.REPORT);
        Map<String, Object> params = new HashMap<>();
        // reports must be JSON array text. parseArray throws on malformed text before any request
        // is sent.
        params.put("reports", JSON.parseArray(reports));
        NetRequest.post(url, ParamsBuilder.build(params), new NetRequest.Callback() {
            @Override
            public void onSuccess(String body) {
                JSONObject answer = JSON.parseObject(body);
                // getIntValue reads a missing code as 0, so a body without a code counts as
                // success.
                if (answer.getIntValue("code") != 0) {
                    listener.onError(answer.getString("msg"), answer.getIntValue("code"), url);
                } else {
                    listener.onSuccess(answer.getString("msg"), answer.getObject("data", BaseDataResponse.class), url);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A network failure reaches the listener in the same form as a server refusal,
                // with the request's code and message and the URL.
                listener.onError(message, code, url);
            }
        });
    }
}
