/*
 * Initialises ad support and preloads ads by type for placement ids.
 */
package com.solvinor.xylite.api;

import java.util.List;

public interface IAdFactory {
    void init();
    void preLoadAd(int adType, List<String> placeIds);

}
