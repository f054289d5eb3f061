/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: how the media asks for an ad.
 */
package com.ptg.adsdk.lib.model;

public enum PtgAdLoadType {
    LOAD, PRELOAD, UNKNOWN
}
