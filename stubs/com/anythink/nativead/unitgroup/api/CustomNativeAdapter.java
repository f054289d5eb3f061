/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): a custom native adapter, whose loads hand the host CustomNativeAds.
 */
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
