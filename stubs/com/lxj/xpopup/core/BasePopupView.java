// Stand-in for XPopup's BasePopupView (XPopup is not served): a popup shown over the host activity's
// window, its content centred on an optional shaded background.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public boolean isDestroyOnDismiss;
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    protected void onCreate() {
    }

    /**
     * Adds the popup to the window at once with no show animation, unlike XPopup, which animates
     * it in.
     */
    public BasePopupView show() {
        Activity activity = getActivity();
        if (getParent() != null || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            View content = createImplView();
            content.setClickable(true);
            addView(content, new LayoutParams(content.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT
                    : content.getLayoutParams().width, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            created = true;
            onCreate();
        }
        setBackgroundColor(hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (dismissOnBackPressed && event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        return this;
    }

    /**
     * Removes the popup at once with no exit animation, unlike XPopup, which animates it out
     * before removing it.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
