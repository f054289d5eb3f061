/*
 * Holds the shared log tag that the adapter classes in this package import.
 */
package com.belvovik.adapters.jy;

public class Constants {
    static final String V_TAG = ".2131.adapter.jy";
}
