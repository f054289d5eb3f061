/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): its constants.
 */
package com.anythink.core.api;

public class ATAdConst {

    public enum CURRENCY {
        RMB_CENT
    }
}
