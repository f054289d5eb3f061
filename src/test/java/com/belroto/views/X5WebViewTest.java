/*
 * Robolectric tests of CommonWebView over its X5WebView child. One test checks that page and
 * chrome events reach the listeners in load order, with the wrapping view as their source. The
 * other checks the cookie helpers. Both reach the system WebView under X5 to read Robolectric's
 * shadow state, and PageShadow's list gives the pages the helpers load.
 */
package com.belroto.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.torvolio.ad.host.PageShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// No X5 core is installed here: X5's WebView runs on the system WebView, which Robolectric shadows.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class X5WebViewTest {
	private static final String SITE = "https://boardy.huanqiu.com";
	private static final String PAGE = "file:///android_asset/ofish/index.html";

	static {
		// X5 asks its server for a core and uploads logs after a page loads: not here
		QbSdk.initTbsSettings(Collections.singletonMap("SET_SENDREQUEST_AND_UPLOAD", "false"));
	}

	private final CommonWebView view = new CommonWebView(RuntimeEnvironment.getApplication());
	/**
	 * Each test gets a new view; the system WebView is the X5 child's inner view, read through its
	 * shadow.
	 */
	private final WebView system = (WebView) ((X5WebView) view.getChildAt(0)).getView();
	private final List<String> events = new ArrayList<>();

	@Test
	public void handsPageEventsToListeners() {
		view.setCommonPageListener(new CommonWebView.CommonPageListener() {
			public void onPageStarted(CommonWebView v, String url, Bitmap favicon) {
				assertSame(view, v);
			}

			public void onPageFinished(CommonWebView v, String url) {
				assertSame(view, v);
				events.add("finished " + url);
			}

			public boolean shouldOverrideUrlLoading(CommonWebView v, String url) {
				return false;
			}
		});
		view.setCommonChromeListener(new CommonWebView.CommonChromeListener() {
			public void onProgressChanged(CommonWebView v, int progress) {
				assertSame(view, v);
				events.add("progress " + progress);
			}

			public void onReceivedTitle(CommonWebView v, String title) {
				assertSame(view, v);
				events.add("title " + title);
			}
		});
		// The view itself is registered as the page's "Client" JavaScript object, and mixed
		// content is refused.
		assertSame(view, shadowOf(system).getJavascriptInterface("Client"));
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, system.getSettings().getMixedContentMode());
		view.loadUrl(PAGE);
		// Idling the main looper runs the queued load callbacks before the event order is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("progress 10", "progress 40", "progress 80", "title " + system.getTitle(), "progress 100",
				"finished " + PAGE), events);
	}

	@Test
	public void cleanUpHelpersRemoveTheCookiesTheyName() {
		CookieManager cookies = CookieManager.getInstance();
		cookies.setCookie(SITE, "smub_id=1");
		cookies.setCookie(SITE, "smuc_id=2");
		cookies.setCookie(SITE, "keep=3");
		// smub_id is set, so the absence check is false before clearing.
		assertFalse(view.isSmubCookieAbsent());

		view.clearCookiesAndReload();
		shadowOf(Looper.getMainLooper()).idle();
		// clearCookiesAndReload reloads once and removes only smub_id and smuc_id, leaving keep=3.
		assertEquals(1, shadowOf(system).getReloadInvocations());
		// The helper that holds the page's Client object loads the site over https only.
		assertEquals(SITE, PageShadow.pages.get(PageShadow.pages.size() - 1));
		assertEquals("keep=3", cookies.getCookie(SITE));
		assertTrue(view.isSmubCookieAbsent());

		// clearWebDataAndCallJs drops every cookie, then calls the named JavaScript function
		// through a javascript: URL.
		view.clearWebDataAndCallJs("cleared");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cookies.hasCookies());
		assertEquals("javascript:cleared()", shadowOf(system).getLastLoadedUrl());
	}
}
