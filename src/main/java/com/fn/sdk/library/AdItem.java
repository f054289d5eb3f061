package com.fn.sdk.library;

/**
 * One ad of a list load (AdLoadListener.onAdListLoaded); no loader hands lists yet.
 */
public class AdItem {
}
