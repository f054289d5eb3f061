// Stand-in for XPopup's CenterPopupView (XPopup is not served): a popup whose content, the layout
// getImplLayoutId names, sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
