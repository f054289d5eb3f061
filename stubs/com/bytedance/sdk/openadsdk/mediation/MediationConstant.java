/*
 * Stand-in for the GroMore mediation host (an ad service, not rebuilt here): its constants.
 */
package com.bytedance.sdk.openadsdk.mediation;

public class MediationConstant {

    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }
}
