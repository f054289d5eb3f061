/*
 * Wraps the X5 web view engine behind the common web view interfaces. setupWebView sets up the
 * settings, cookies and JavaScript bridge, and routes page and chrome callbacks to listener
 * fields. Each callback reads those fields when it fires, so the setters may be called before or
 * after setup. setupWebView must run before downloads or either clearing method, because those use
 * the commonWebView it stores. Both clearing methods build a hidden helper instance that loads a
 * fixed site, change cookies or local storage once that page finishes, and then run a script or
 * reload in this view.
 */
package com.belroto.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;

import com.belroto.app.AppInfo;
import com.belroto.config.SdkConfig;
import com.belroto.utils.StringUtils;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * Downloads, the page and chrome callbacks, and the JavaScript bridge all lead back to the single
 * commonWebView passed to setupWebView.
 */
public class X5WebView extends WebView implements DownloadListener {
	private CommonWebView commonWebView;
	private CommonWebView.CommonPageListener commonWebViewClient;
	private CommonWebView.CommonChromeListener commonWebChromeClient;
	/**
	 * When false, onDownloadStart drops every request. The helper views made by the clearing
	 * methods turn this off.
	 */
	private boolean downloadEnabled = true;
	/**
	 * Zoom factor tracked by this class and returned by getScale. setupWebView seeds it from the
	 * engine, and onScaleChanged updates it after that.
	 */
	private float scale = 1f;
	/**
	 * Set only in setupWebView, and only when the X5 extension is available. If it stays false,
	 * the engine fell back to the system web view.
	 */
	private boolean x5CoreLoaded = false;

	public X5WebView(Context context) {
		super(context);
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
	}

	public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
	}

	public X5WebView(Context context, boolean privateBrowsing) {
		super(context, privateBrowsing);
	}

	/**
	 * Stores the owner before the bridge and the callbacks are wired, because both pass that owner
	 * on. The view is not ready for use until this has run.
	 */
	protected void setupWebView(final CommonWebView commonWebView) {
		IX5WebViewExtension x5WebViewExtension = getX5WebViewExtension();
		// A non-null extension means the X5 core loaded. The same check later decides which view
		// gets its scroll bars hidden.
		if (null != x5WebViewExtension) {
			x5CoreLoaded = true;
			try {
				// The version strings are static on AppInfo and filled only while empty, so the
				// query runs once per process. Any failure is swallowed, which leaves the log line
				// showing empty or old values.
				if (StringUtils.isEmpty(AppInfo.tbsSdkVersion))
					AppInfo.tbsSdkVersion = String.valueOf(QbSdk.getTbsSdkVersion());
				if (StringUtils.isEmpty(AppInfo.tbsVersion))
					AppInfo.tbsVersion = String.valueOf(QbSdk.getTbsVersion(AppInfo.getContext()));
			} catch (Throwable t) {
			}
			Log.i("TBS_LOG_TAG", String.format("x5 core loaded, tv=%s, tsv=%s", AppInfo.tbsVersion, AppInfo.tbsSdkVersion));
		}
		this.commonWebView = commonWebView;

		//support javaScript
		getSettings().setJavaScriptEnabled(true);

		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		getSettings().setLoadsImagesAutomatically(true);
        getSettings().setAllowFileAccess(true);

		//extend interface
		addJavascriptInterface(commonWebView, "Client");

		// Both first-party and third-party cookies are accepted, while insecure subresources on
		// secure pages are blocked.
		CookieManager.getInstance().setAcceptCookie(true);
		getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setSaveFormData(true);
		getSettings().setSavePassword(true);

		getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		getSettings().setSupportZoom(true);
		getSettings().setTextZoom(100);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setDisplayZoomControls(false);
		getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		getSettings().setAppCacheEnabled(true);
		getSettings().setDatabaseEnabled(true);
		getSettings().setDomStorageEnabled(true);

		setLongClickable(true);

		// With the X5 core, scroll bars live on the extension. Otherwise they are hidden on the
		// view returned by getView().
		if (null != x5WebViewExtension) {
			x5WebViewExtension.setVerticalScrollBarEnabled(false);
			x5WebViewExtension.setHorizontalScrollBarEnabled(false);
		} else {
			getView().setVerticalScrollBarEnabled(false);
			getView().setHorizontalScrollBarEnabled(false);
		}

		setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView webView, String url) {
				// Each callback checks for a null listener, so pages load normally before
				// setCommonWebViewClient is called.
				if (null != commonWebViewClient)
					commonWebViewClient.onPageFinished(commonWebView, url);
				super.onPageFinished(webView, url);
			}

			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				if (null != commonWebViewClient)
					commonWebViewClient.onPageStarted(commonWebView, url, favicon);
				super.onPageStarted(webView, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
				// Every SSL error cancels the load, so that page fails and never proceeds.
				handler.cancel();
			}

			// Overwrites the tracked scale only. The engine's own handling is not called here.
			public void onScaleChanged(WebView webView, float oldScale, float newScale) {
				X5WebView.this.scale = newScale;
			}

			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// The listener gets the first chance to handle the URL. Returning true stops the
				// engine from loading it.
				if (null != commonWebViewClient && commonWebViewClient.shouldOverrideUrlLoading(commonWebView, url))
					return true;

                return super.shouldOverrideUrlLoading(webView, url);
            }
		});
		setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView webView, int progress) {
				if (null != commonWebChromeClient)
					commonWebChromeClient.onProgressChanged(commonWebView, progress);
			}

			public void onReceivedTitle(WebView webView, String title) {
				if (null != commonWebChromeClient)
					commonWebChromeClient.onReceivedTitle(commonWebView, title);
			}
        });

		// This class is its own download listener, and onDownloadStart passes requests on to
		// commonWebView.
		setDownloadListener(this);
		// Runs last so the starting scale reflects the settings applied above.
		this.scale = super.getScale();
	}
	
	/**
	 * Clears cookies and web data, then calls the named global JavaScript function with no
	 * arguments in this view. When the config flag is set, it clears in place. Otherwise it clears
	 * from a hidden helper view after that view's page finishes.
	 */
	protected void clearWebDataAndCallJs(final String jsFunctionName) {
		boolean cleanData = SdkConfig.isCleanDataEnabled();
		try {
			if (cleanData) {
				CookieSyncManager.createInstance(AppInfo.getContext());
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				cookieManager.removeSessionCookie();
				cookieManager.flush();
				WebStorage.getInstance().deleteAllData();
				// The function name goes straight into the URL, so it must be a valid, bare
				// JavaScript identifier.
				loadUrl("javascript:" + jsFunctionName + "()");
			} else {
				// The helper reuses the same owner through setupWebView, with downloads off so it
				// never starts a download.
				final X5WebView webView = new X5WebView(getContext());
				webView.setupWebView(commonWebView);
				webView.setDownloadEnable(false);
				// Replaces the client that setupWebView installed, so the helper's page events
				// never reach the common listeners.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						try {
							CookieSyncManager.createInstance(AppInfo.getContext());
							CookieManager cookieManager = CookieManager.getInstance();
							cookieManager.removeAllCookie();
							cookieManager.removeSessionCookie();
							cookieManager.flush();
							// localStorage.clear runs inside the helper, so it only affects the
							// origin the helper has loaded. The JS callback then runs in this
							// outer view.
							webView.loadUrl("javascript:localStorage.clear()");
							loadUrl("javascript:" + jsFunctionName + "()");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Redirects and link clicks stay inside the helper, so onPageFinished fires
					// for the final page.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				webView.loadUrl("https://boardy.huanqiu.com");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Once a hidden helper has loaded the fixed site, removes every cookie. It puts back each
	 * cookie except those whose name starts with smuc or smub, and removes local storage items
	 * with those names. Then it reloads this view.
	 */
	protected void clearCookiesAndReload() {
		try {
			final X5WebView webView = new X5WebView(getContext());
			webView.setupWebView(commonWebView);
			webView.setDownloadEnable(false);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try {
						CookieManager manager = CookieManager.getInstance();
						// The cookie string is read before the removal calls below, because those
						// calls would leave nothing to restore.
						String cookieStr = manager.getCookie("https://boardy.huanqiu.com");
						manager.removeAllCookie();
						manager.removeSessionCookie();
						if (StringUtils.isNotEmpty(cookieStr)) {
							String[] cookies = cookieStr.split(";");
							for (String cookie : cookies) {
								cookie = cookie.trim();
								// Example: "a=1; smub_x=2" splits into "a=1" and "smub_x=2" after
								// trimming. "a=1" is set again in full, so values containing '='
								// survive. smub_x is removed from local storage.
								String[] kv = cookie.split("=");
								// A cookie with an empty value such as "k=" splits to one element,
								// since split drops trailing empties, so it is neither restored
								// nor removed.
								if (kv.length > 1) {
									String key = kv[0].trim();
									// smuc/smub entries are dropped and cleared from local storage, the rest are restored
									if (key.startsWith("smuc") || key.startsWith("smub")) {
										webView.loadUrl("javascript:localStorage.removeItem('" + key + "')");
									} else {
										manager.setCookie("https://boardy.huanqiu.com", cookie);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The reload runs even if the cookie handling threw, because the exception is
					// caught above.
					reload();
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			webView.loadUrl("https://boardy.huanqiu.com");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the tracked field rather than asking the engine, so the value changes only when
	 * onScaleChanged fires.
	 */
	public float getScale() {
		return scale;
	}

	public String getUA() {
		return getSettings().getUserAgentString();
	}

	/**
	 * Returns true when the site has no cookies, when reading them throws, or when no entry
	 * contains "smub". The match is on the whole name=value text, so "smub" inside a value also
	 * counts.
	 */
	protected boolean isSmubCookieAbsent() {
		try {
			String cookieStr = CookieManager.getInstance().getCookie("https://boardy.huanqiu.com");
			if (StringUtils.isNotEmpty(cookieStr)) {
				for (String cookie : cookieStr.split(";")) {
					if (cookie.contains("smub")) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean isX5CoreLoaded() {
		return x5CoreLoaded;
	}

	/**
	 * commonWebView is set by setupWebView, which must have run before any download reaches here.
	 */
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		if (!downloadEnabled)
			return;
		commonWebView.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
	}

	public void setCacheMode(int cacheMode) {
		getSettings().setCacheMode(cacheMode);
	}

	public void setCommonWebChromeClient(CommonWebView.CommonChromeListener commonWebChromeListener) {
		commonWebChromeClient = commonWebChromeListener;
	}

	public void setCommonWebViewClient(CommonWebView.CommonPageListener commonWebViewListener) {
		commonWebViewClient = commonWebViewListener;
	}

	public void setDownloadEnable(boolean enabled) {
		downloadEnabled = enabled;
	}

	public void setJavaScriptEnabled(boolean enabled) {
		getSettings().setJavaScriptEnabled(enabled);
	}

	public void setMediaPlaybackRequiresUserGesture(boolean require) {
		getSettings().setMediaPlaybackRequiresUserGesture(require);
	}

	/**
	 * Wraps a snapshot of the engine's history so callers only see the common interfaces.
	 */
	public CommonWebView.CommonBackForwardList x5copyBackForwardList() {
		return new BackForwardListWrapper(super.copyBackForwardList());
	}
	
	/**
	 * Both getters return null when built with a null item.
	 */
	public static class WebHistoryItemWrapper implements CommonWebView.CommonHistoryItem {
		private WebHistoryItem item;

		public WebHistoryItemWrapper(WebHistoryItem item) {
			this.item = item;
		}

		@Override
		public String getOriginalUrl() {
			if (null != item)
				return item.getOriginalUrl();
			return null;
		}

		@Override
		public String getUrl() {
			if (null != item)
				return item.getUrl();
			return null;
		}
	}
	
  	/**
  	 * A null list reports index 0 and no items. An index outside 0 to size-1 gives null instead of
  	 * throwing.
  	 */
  	public static class BackForwardListWrapper implements CommonWebView.CommonBackForwardList {
  		private WebBackForwardList list;

  		public BackForwardListWrapper(WebBackForwardList list) {
  			this.list = list;
  		}

		@Override
		public int getCurrentIndex() {
			if (null != list)
				return list.getCurrentIndex();
			return 0;
		}

		@Override
		public CommonWebView.CommonHistoryItem getItemAtIndex(int index) {
			if (null != list) {
				if (index >= 0 && index < list.getSize())
					return new WebHistoryItemWrapper(list.getItemAtIndex(index));
			    return null;
			}
			return null;
		}
	}
}
