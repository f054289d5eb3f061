/*
 * Wraps the FnRewardAd SDK object in a lazily created singleton that loads reward video ads and
 * relays SDK callbacks to a RewardListener. There are two paths: loadAd starts a load through the
 * SDK's loadAd, and loadOnlyAd preloads through the SDK's loadOnly so that showOnly can show the
 * ad later. Both paths store the activity, position id and listener in shared fields. Both then
 * switch to the UI thread, build a fresh FnRewardAd, apply userId and extraInfo taken from a JSON
 * message, and register an anonymous SDK listener. The preload path alone records a loaded flag
 * and a load time, and showOnly checks these before showing.
 */
package com.torvolio.ad.advertising.defaultAd.RewardVideoAd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.fn.sdk.api.reward.FnRewardAd;
import com.fn.sdk.api.reward.FnRewardAdListener;
import com.torvolio.ad.advertising.defaultAd.AdListener;
import com.torvolio.ad.util.Md5Encrypt;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAds implements AdListener<RewardListener> {
    private static final String TAG = RewardVideoAds.class.getName();


    /**
     * Built on the first getInstance call and then reused, so each load call overwrites the state
     * of the previous one.
     */
    private static RewardVideoAds instance;

    private static final long eTime = 1200000;
    /**
     * Replaced by a new object on every load, so showOnly always acts on the most recently created
     * ad.
     */
    private FnRewardAd fnRewardAd;

    public static RewardVideoAds getInstance() {
        if (instance == null) {
            instance = new RewardVideoAds();
        }
        return instance;
    }

    private RewardVideoAds() {

    }

    /**
     * These fields are overwritten by every load call, and the SDK listeners read rewardListener
     * when a callback fires, so callbacks from an earlier load reach whichever listener was set
     * last.
     */
    Activity mContext;
    String posId;
    RewardListener rewardListener;
    /**
     * True only between a successful loadOnly callback and the next load call or loadOnly error,
     * and showOnly requires it.
     */
    boolean fnLoadOnly = false;

    /**
     * Time in seconds since the epoch, not milliseconds; it starts at construction time and is
     * refreshed on each preload success.
     */
    private long topAdsLoadTime = System.currentTimeMillis() / 1000;

    @Override
    public void loadAd(final Activity mContext, final Object msg, String posId, ViewGroup viewGroup, RewardListener listener) {
        this.posId = posId;
        this.mContext = mContext;
        this.rewardListener = listener;
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createAd(msg);
                }
            });
        }
    }

    /**
     * Holds the last parsed userId as given, and extraInfo as the upper-cased result of
     * Md5Encrypt.md5, which getIsNewUserOrTaskId compares against.
     */
    private String cacheUserId;
    private String cacheExtraInfo;

    private void createAd(Object msg) {
        if (null != rewardListener) {
            // onLoad is reported before the SDK load starts, on the UI thread.
            rewardListener.onLoad();
        }
        loadAd(msg);
    }

    private void loadAd(Object msg) {
        fnRewardAd = new FnRewardAd();
        fnLoadOnly = false;
        // msg's string form must be a JSON object with both keys, because getString throws if
        // either is missing. For example, {"userId":"u1"} caches u1 and then throws on extraInfo,
        // so setUserId is never called, but the load below still runs without user data.
        if (msg != null && !TextUtils.isEmpty(msg.toString())) {
            try {
                JSONObject data = new JSONObject(msg.toString());
                String userId = data.getString("userId");
                cacheUserId = userId;
                String extraInfo = data.getString("extraInfo");
                // An empty extraInfo is still hashed and cached, even though it is not passed to
                // the SDK.
                cacheExtraInfo = Md5Encrypt.md5(extraInfo).toUpperCase();
                if (!TextUtils.isEmpty(userId)) {
                    fnRewardAd.setUserId(userId);
                }
                if (!TextUtils.isEmpty(extraInfo)) {
                    fnRewardAd.setExtraInfo(extraInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only onError, onReward, onClose and onLoaded are forwarded; the other SDK events are
        // ignored here.
        fnRewardAd.loadAd(mContext, posId, new FnRewardAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onError(int code, String message, String detail) {
                // The format has two placeholders, so detail is ignored by String.format and
                // appended separately on the next line.
                String error = String.format("error [%d - %s]", code, message, detail);
                Log.e(TAG, error + "- detail:" + detail);
                if (null != rewardListener) {
                    rewardListener.onError(code, message, detail);
                }
            }

            @Override
            public void onReward(String orderId) {
                Log.d("orderidxxxxxx","onReward: " + orderId);
                if (null != rewardListener) {
                    rewardListener.onReward(orderId);
                }
            }

            @Override
            public void onCached() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onClose() {
                if (null != rewardListener) {
                    rewardListener.onClosed();
                }
                Log.d("xxxxxx","onClose: ");

            }

            @Override
            public void onLoaded() {
                if (null != rewardListener) {
                    rewardListener.onLoaded();
                }
            }

            @Override
            public void onExpose() {

            }
        });
    }

    @Override
    public void loadAd(Activity mContext, String adId, ViewGroup viewGroup, RewardListener listener) {
    }

    /**
     * 仅加载
     */
    public void loadOnlyAd(Activity mContext, final Object msg, String posId, ViewGroup viewGroup, RewardListener listener) {
        this.posId = posId;
        this.mContext = mContext;
        this.rewardListener = listener;
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadOnly(msg);
                }
            });
        }

    }

    private void loadOnly(Object msg) {
        fnRewardAd = new FnRewardAd();
        // Clearing the flag here stops showOnly from showing an older ad while this new load is
        // still pending.
        fnLoadOnly = false;
        if (msg != null && !TextUtils.isEmpty(msg.toString())) {
            try {
                JSONObject data = new JSONObject(msg.toString());
                String userId = data.getString("userId");
                cacheUserId = userId;
                String extraInfo = data.getString("extraInfo");
                cacheExtraInfo = Md5Encrypt.md5(extraInfo).toUpperCase();
                if (!TextUtils.isEmpty(userId)) {
                    fnRewardAd.setUserId(userId);
                }
                if (!TextUtils.isEmpty(extraInfo)) {
                    fnRewardAd.setExtraInfo(extraInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fnRewardAd.loadOnly(mContext, posId, new FnRewardAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onError(int code, String message, String detail) {
                String error = String.format("error [%d - %s]", code, message, detail);
                Log.e(TAG, error + "---detail:" + detail);
                if (null != rewardListener) {
                    rewardListener.onError(code, message, detail);
                }
                // A failed preload clears the flag, so a following showOnly does nothing.
                fnLoadOnly = false;
            }

            @Override
            public void onReward(String orderId) {
                Log.e("xxx", "onReward:" + orderId);
                if (null != rewardListener) {
                    rewardListener.onReward(orderId);
                }
            }

            @Override
            public void onCached() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onClose() {
                if (null != rewardListener) {
                    rewardListener.onClosed();
                }
            }

            @Override
            public void onLoaded() {
                // The flag and timestamp are set before the listener is told, so a listener that
                // calls showOnly from inside onLoaded passes the check.
                fnLoadOnly = true;
                topAdsLoadTime = System.currentTimeMillis() / 1000;
                if (null != rewardListener) {
                    rewardListener.onLoaded();
                }
            }

            @Override
            public void onExpose() {

            }
        });
    }

    /**
     * 展示
     */
    public void showOnly() {
        long currentTime = System.currentTimeMillis() / 1000;
        if (fnLoadOnly && (currentTime - topAdsLoadTime < 8*60)) {
            if (null != mContext) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fnRewardAd != null) {
                            fnRewardAd.showOnly();
                        }
                    }
                });
            }
        }
    }

    /**
     * 判断 userId 或 extraInfo 是否与缓存的不同
     */
    @Deprecated
    private boolean getIsNewUserOrTaskId(Object msg) {
        if (msg != null && !TextUtils.isEmpty(msg.toString())) {
            try {
                JSONObject data = new JSONObject(msg.toString());
                String userId = data.getString("userId");
                String extraInfo = data.getString("extraInfo");
                if (TextUtils.isEmpty(cacheUserId)) {
                    return true;
                }
                if (TextUtils.isEmpty(cacheExtraInfo)) {
                    return true;
                }
                if (cacheUserId.equals(userId) && cacheExtraInfo.equals(Md5Encrypt.md5(extraInfo).toUpperCase())) {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return true;
    }
}
