/*
 * Singleton that renders no ad itself; it launches VideoActivity with the draw placement id, the
 * flow id set beforehand and optional user fields. loadAd with a message stores its inputs and, on
 * the UI thread, passes msg through createAd and loadAd4_3 into loadAd, which builds the intent
 * extras. The listener is kept on the instance and exposed through getDrawAdListener instead of
 * travelling in the intent.
 */
package com.torvolio.ad.advertising.defaultAd.DrawRewardAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torvolio.ad.advertising.defaultAd.AdListener;
import com.torvolio.ad.ui.VideoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawRewardVideoAds implements AdListener<DrawAdListener> {

    private static final String TAG = DrawRewardVideoAds.class.getName();

    private static DrawRewardVideoAds instance;

    public static DrawRewardVideoAds getInstance() {
        if (instance == null) {
            instance = new DrawRewardVideoAds();
        }
        return instance;
    }

    private DrawRewardVideoAds() {
    }

    String posId;
    Activity mContext;
    DrawAdListener drawAdListener;
    Object msg;

    /**
     * Must be set before loadAd to reach the intent; otherwise the "flowId" extra is null.
     */
    String flowId;

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public DrawAdListener getDrawAdListener() {
        return drawAdListener;
    }

    @Override
    public void loadAd(Activity context, String posId, ViewGroup parentContainer, DrawAdListener drawAdListener) {

    }

    @Override
    public void loadAd(Activity context, Object msg, String posId, ViewGroup parentContainer, DrawAdListener drawAdListener) {
        this.posId = posId;
        this.mContext = context;
        this.drawAdListener = drawAdListener;
        if (this.mContext != null) {
            this.mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createAd(msg);
                }
            });
        }
    }

    private void createAd(Object msg) {
        loadAd4_3(msg);
    }

    private void loadAd4_3(Object msg) {
        this.msg = msg;
        loadAd();
    }

    private void loadAd() {
        Bundle bundle = new Bundle();
        bundle.putString("drawId", this.posId);
        bundle.putString("flowId", this.flowId);
        // msg should be a JSON object string such as {"userId":"u1","extraInfo":"x"}. getString
        // throws when either key is missing, and the catch then drops both values, not just the
        // absent one.
        if (msg != null && !TextUtils.isEmpty(msg.toString())) {
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                String userId = jsonObject.getString("userId");
                String extraInfo = jsonObject.getString("extraInfo");
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putString("userId", userId);
                }
                if (!TextUtils.isEmpty(extraInfo)) {
                    bundle.putString("extraInfo", extraInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Starts the activity even when parsing failed, carrying only drawId and flowId.
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
