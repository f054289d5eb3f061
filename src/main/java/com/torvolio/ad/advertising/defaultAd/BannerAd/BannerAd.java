/*
 * Singleton that places an FnBannerAd banner into a container supplied by the caller. loadAd
 * stores the activity, placement id, container and listener. Then, on the UI thread, createView
 * builds a fresh RelativeLayout at full width, aligned top or bottom with the stored margins, and
 * createAd asks FnBannerAd to fill it. SDK callbacks are passed on to BannerAdListener, with
 * exposure reported as onLoaded, along with close, click and error. Position and margins set
 * beforehand apply to the next load, since all state lives on the shared instance.
 */
package com.torvolio.ad.advertising.defaultAd.BannerAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fn.sdk.api.banner.FnBannerAd;
import com.fn.sdk.api.banner.FnBannerAdListener;
import com.torvolio.ad.advertising.defaultAd.AdListener;

public class BannerAd implements AdListener<BannerAdListener> {

    /**
     * setPosition accepts only these two values and maps any other to top.
     */
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;
    public static final String POSITION_STRING_TOP = "top";
    public static final String POSITION_STRING_BOTTOM = "bottom";

    private  static final String TAG=BannerAd.class.getName();

    /**
     * Created on the first getInstance call; every caller then shares these fields, so a second
     * loadAd replaces the first one's listener and container.
     */
    private static BannerAd instance;
    private BannerAd(){}

    ViewGroup parentContainer;
    Activity mContext;
    BannerAdListener bannerAdListener;
    RelativeLayout bannerContainer;
    String postId;
    int position=POSITION_TOP;
    MarginData marginData;


    public static BannerAd getInstance() {
        if(instance==null) {
            instance = new BannerAd();
        }
        return instance;
    }

    public void setPosition(int position) {
        if(position==POSITION_TOP||position==POSITION_BOTTOM) {
            this.position = position;
        }else {
            this.position=POSITION_TOP;
        }
    }

    public void setMargin(MarginData marginData) {
        this.marginData = marginData;

    }

    @Override
    public void loadAd(Activity context, Object msg, String posId, ViewGroup parentContainer, BannerAdListener listener) {

    }

    @Override
    public void loadAd(Activity context,String posId,ViewGroup parentContainer,BannerAdListener listener) {
        this.parentContainer= parentContainer;
        this.bannerAdListener = listener;
        this.postId = posId;
        this.mContext = context;
        // With a null activity the fields are still overwritten, but no view is built and no ad is
        // requested.
        if(this.mContext!=null){
            this.mContext.runOnUiThread(() -> createView());
        }

    }

    private void createView() {
        if(this.parentContainer!=null) {
            int gravity =  Gravity.TOP;
            if(position==POSITION_BOTTOM){
                gravity = Gravity.BOTTOM;
            }
            // The previous banner leaves this container before the new one is added.
            if (bannerContainer != null) this.parentContainer.removeView(bannerContainer);
            bannerContainer = new RelativeLayout(mContext);
            // Gravity is carried by FrameLayout.LayoutParams, which only a FrameLayout parent
            // honours; for example, position 2 gives Gravity.BOTTOM at full width and wrapped
            // height.
            FrameLayout.LayoutParams bannerContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            // Without setMargin, a zeroed MarginData is stored here and reused on later loads.
            if (marginData == null) {
                marginData = new MarginData();
            }
            bannerContainerLayoutParams.setMargins(marginData.left, marginData.top, marginData.right, marginData.bottom);
            // Any exception from addView is swallowed, so the ad request below still goes ahead.
            try {
                this.parentContainer.addView(bannerContainer, bannerContainerLayoutParams);
                // The container may be hidden (MainActivity hides it once the splash is done).
                this.parentContainer.setVisibility(View.VISIBLE);

            } catch (Exception e) {

            }
        }
        // Runs even with no parent container, in which case the ad loads into the previous
        // bannerContainer or null.
        createAd();
    }

    private void createAd() {
        loadAd4_3(bannerContainer,mContext,bannerAdListener);
    }

    private void loadAd4_3(ViewGroup container, Activity context, BannerAdListener listener){
        FnBannerAd fnBannerAd = new FnBannerAd();
        // postId is read from the shared instance when this runs, not passed in.
        fnBannerAd.loadAd(context, container, BannerAd.this.postId, new FnBannerAdListener() {
            @Override
            public void onExposure() {
                if(listener!=null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onClosed() {
                if(listener!=null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onClicked() {
                if(listener!=null) {
                    listener.onClick();
                }
            }

            @Override
            public void onReceive() {

            }

            @Override
            public void onError(int code, String message, String detail) {
                // Logs every failure whatever the debug setting, then forwards code, message and
                // detail.
                Log.e("xxx", "code:" + code + ",s:" + message + ",detail" + detail);
                if(listener!=null) {
                    listener.onError(code, message, detail);
                }
            }
        });
    }

    /**
     * Margin values as setMargins takes them, in pixels; each side defaults to 0.
     */
    public static  class MarginData{
        int left=0;
        int top=0;
        int right=0;
        int bottom=0;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }
}
