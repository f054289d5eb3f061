package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's dislike (close) callback of express ads.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }
}
