/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): an ad an adapter hands to the host.
 */
package com.anythink.core.api;

public abstract class BaseAd {
}
