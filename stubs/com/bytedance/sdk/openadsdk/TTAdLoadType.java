package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's load type of a request (AdSlot.Builder.setAdLoadType).
 */
public enum TTAdLoadType {
    LOAD
}
