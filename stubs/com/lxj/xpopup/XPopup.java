// Stand-in for XPopup's builder (XPopup is not served): sets how a popup behaves and makes the custom
// or loading popup that is then shown over the activity.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean isDestroyOnDismiss;
        private boolean hasShadowBg = true;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            isDestroyOnDismiss = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.isDestroyOnDismiss = isDestroyOnDismiss;
            popupView.hasShadowBg = hasShadowBg;
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            return popupView;
        }

        /**
         * Gives a bare ProgressBar with no text, where XPopup's asLoading returns a
         * LoadingPopupView.
         */
        public BasePopupView asLoading() {
            return asCustom(new BasePopupView(context) {
                @Override
                protected View createImplView() {
                    return new ProgressBar(getContext());
                }
            });
        }
    }
}
