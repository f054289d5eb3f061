/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a loaded splash, banner or reward
 * ad, as its listener's callbacks name it.
 */
package com.daldeto.ad.ad.bean;

public class ZFAdInfo {
}
