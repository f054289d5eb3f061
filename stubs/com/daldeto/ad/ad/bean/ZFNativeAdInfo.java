/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): one loaded native ad, which
 * ZFAdUtil shows.
 */
package com.daldeto.ad.ad.bean;

public class ZFNativeAdInfo {
}
