package com.belroto.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

/** A web view for other code: an X5WebView filling this layout; its page sees this object as "Client". */
public class CommonWebView extends FrameLayout {
	private final X5WebView webView;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public CommonWebView(Context context) {
		super(context);
		webView = new X5WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Runs after addView, so the X5WebView already has this layout as its parent. setupWebView
		// gets this layout itself, the object the page reaches as "Client".
		webView.setupWebView(this);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void setCommonPageListener(CommonPageListener listener) {
		webView.setCommonWebViewClient(listener);
	}

	public void setCommonChromeListener(CommonChromeListener listener) {
		webView.setCommonWebChromeClient(listener);
	}

	public CommonBackForwardList copyBackForwardList() {
		return webView.x5copyBackForwardList();
	}

	/** Hands a download to the app that views its url (a browser or the download manager). */
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			// FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
			// With no app to view the url, the download is dropped and only a stack trace is
			// printed.
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	// the page's calls come on a background thread: web views are touched on the main one

	@JavascriptInterface
	public void clearWebDataAndCallJs(final String jsFunctionName) {
		// Posted, so the call returns to the page at once, before the data is cleared.
		mainHandler.post(() -> webView.clearWebDataAndCallJs(jsFunctionName));
	}

	@JavascriptInterface
	public void clearCookiesAndReload() {
		mainHandler.post(webView::clearCookiesAndReload);
	}

	@JavascriptInterface
	public boolean isSmubCookieAbsent() {
		// Not posted, because it must hand its answer back to the page; it reads webView on the
		// page's background thread.
		return webView.isSmubCookieAbsent();
	}

	public interface CommonPageListener {
		void onPageStarted(CommonWebView view, String url, Bitmap favicon);

		void onPageFinished(CommonWebView view, String url);

		boolean shouldOverrideUrlLoading(CommonWebView view, String url);
	}

	public interface CommonChromeListener {
		void onProgressChanged(CommonWebView view, int progress);

		void onReceivedTitle(CommonWebView view, String title);
	}

	public interface CommonBackForwardList {
		int getCurrentIndex();

		CommonHistoryItem getItemAtIndex(int index);
	}

	public interface CommonHistoryItem {
		String getOriginalUrl();

		String getUrl();
	}
}
