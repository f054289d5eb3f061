package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for a loaded CSJ content page (content alliance, an ad service that cannot be had here):
 * getFragment() is a feed of ITEM_COUNT placeholder video items, one screen high each. The item
 * on top plays while the page is on screen: the first resume reports page enter and play start,
 * later ones page resume and play resume, a pause both pauses, and the page's view going away
 * the leave.
 */
public class TTContentPage {
    public static final int ITEM_COUNT = 3;
    private static final int[] COLORS = {Color.rgb(106, 27, 154), Color.rgb(0, 105, 92), Color.rgb(191, 54, 12)};
    private final String codeId;
    private final Page fragment = new Page();
    private Listener listener;

    TTContentPage(String codeId) {
        this.codeId = codeId;
        fragment.page = this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setContentListener(Listener listener) {
        this.listener = listener;
    }

    /** One video of the page. */
    public static class ContentItem {
        public final String id;

        ContentItem(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "ContentItem{" + id + "}";
        }
    }

    public interface Listener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);

        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);
    }

    /** The page's fragment; one the system recreates has no page and reports nothing. */
    public static class Page extends Fragment {
        TTContentPage page;
        private boolean entered;

        private ContentItem current() {
            return new ContentItem(page.codeId + "-1");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout items = new LinearLayout(inflater.getContext());
            items.setOrientation(LinearLayout.VERTICAL);
            int height = getResources().getDisplayMetrics().heightPixels;
            for (int i = 0; i < ITEM_COUNT; i++) {
                TextView item = TTAdNative.adView(inflater.getContext(), COLORS[i % COLORS.length]);
                item.setText("VIDEO " + (i + 1));
                items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            ScrollView feed = new ScrollView(inflater.getContext());
            feed.addView(items);
            return feed;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null || page.listener == null) return;
            if (entered) {
                page.listener.onPageResume(current());
                page.listener.onVideoPlayResume(current());
            } else {
                entered = true;
                page.listener.onPageEnter(current());
                page.listener.onVideoPlayStart(current());
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null || page.listener == null) return;
            page.listener.onPagePause(current());
            page.listener.onVideoPlayPaused(current());
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null && page.listener != null) page.listener.onPageLeave(current());
        }
    }
}
