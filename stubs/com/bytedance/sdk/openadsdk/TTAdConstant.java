package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's constants: the scene a full-screen ad is shown in.
 */
public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
