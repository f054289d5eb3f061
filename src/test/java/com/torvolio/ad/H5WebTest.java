/*
 * Opens the H5Web activity under Robolectric twice. With a "url" extra, its WebView must load
 * exactly that address. With no extras, the activity must finish itself during setup.
 */
package com.torvolio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5WebTest {

    @Test
    public void loadsTheUrlItIsGiven() {
        Intent intent = new Intent().putExtra("url", "file:///android_asset/ofish/index.html");
        H5Web activity = Robolectric.buildActivity(H5Web.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/ofish/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void finishesWithoutExtras() {
        // No intent extras at all, so there is no url to load.
        H5Web activity = Robolectric.buildActivity(H5Web.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
