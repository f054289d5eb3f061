/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): what a reward
 * video ad reports.
 */
package com.valnolix.ads.core.reward;

import com.valnolix.ads.core.ValnoLixAdListener;

public interface ValnoLixRewardVideoAdListener extends ValnoLixAdListener {

    void onVideoCached();

    void onVideoAdComplete();

    void onVideoRewarded();

    void onVideoSkipped();
}
