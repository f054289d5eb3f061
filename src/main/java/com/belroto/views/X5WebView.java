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

public class X5WebView extends WebView implements DownloadListener {
	private CommonWebView commonWebView;
	private CommonWebView.CommonPageListener commonWebViewClient;
	private CommonWebView.CommonChromeListener commonWebChromeClient;
	private boolean downloadEnabled = true;
	private float scale = 1f;
	private boolean x5CoreLoaded = false;

	public X5WebView(Context paramContext) {
		super(paramContext);
	}

	public X5WebView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public X5WebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public X5WebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt, Map<String, Object> paramMap, boolean paramBoolean) {
		super(paramContext, paramAttributeSet, paramInt, paramMap, paramBoolean);
	}

	public X5WebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt, boolean paramBoolean) {
		super(paramContext, paramAttributeSet, paramInt, paramBoolean);
	}

	public X5WebView(Context paramContext, boolean paramBoolean) {
		super(paramContext, paramBoolean);
	}

	protected void setupWebView(final CommonWebView commonWebView) {
		IX5WebViewExtension x5WebViewExtension = getX5WebViewExtension();
		if (null != x5WebViewExtension) {
			x5CoreLoaded = true;
			try {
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

		if (null != x5WebViewExtension) {
			x5WebViewExtension.setVerticalScrollBarEnabled(false);
			x5WebViewExtension.setHorizontalScrollBarEnabled(false);
		} else {
			getView().setVerticalScrollBarEnabled(false);
			getView().setHorizontalScrollBarEnabled(false);
		}

		setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView webView, String url) {
				if (null != commonWebViewClient)
					commonWebViewClient.onPageFinished(commonWebView, url);
				super.onPageFinished(webView, url);
			}

			public void onPageStarted(WebView paramAnonymousWebView, String paramAnonymousString, Bitmap paramAnonymousBitmap) {
				if (null != commonWebViewClient)
					commonWebViewClient.onPageStarted(commonWebView, paramAnonymousString, paramAnonymousBitmap);
				super.onPageStarted(paramAnonymousWebView, paramAnonymousString, paramAnonymousBitmap);
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			public void onScaleChanged(WebView paramAnonymousWebView, float paramAnonymousFloat1, float paramAnonymousFloat2) {
				X5WebView.this.scale = paramAnonymousFloat2;
			}

			public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString) {
				if (null != commonWebViewClient && commonWebViewClient.shouldOverrideUrlLoading(commonWebView, paramAnonymousString))
					return true;

                return super.shouldOverrideUrlLoading(paramAnonymousWebView, paramAnonymousString);
            }
		});
		setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView paramAnonymousWebView, int paramAnonymousInt) {
				if (null != commonWebChromeClient)
					commonWebChromeClient.onProgressChanged(commonWebView, paramAnonymousInt);
			}

			public void onReceivedTitle(WebView paramAnonymousWebView, String paramAnonymousString) {
				if (null != commonWebChromeClient)
					commonWebChromeClient.onReceivedTitle(commonWebView, paramAnonymousString);
			}
        });

		setDownloadListener(this);
		this.scale = super.getScale();
	}
	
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
				loadUrl("javascript:" + jsFunctionName + "()");
			} else {
				final X5WebView webView = new X5WebView(getContext());
				webView.setupWebView(commonWebView);
				webView.setDownloadEnable(false);
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView arg0, String arg1) {
						super.onPageFinished(arg0, arg1);
						try {
							CookieSyncManager.createInstance(AppInfo.getContext());
							CookieManager cookieManager = CookieManager.getInstance();
							cookieManager.removeAllCookie();
							cookieManager.removeSessionCookie();
							cookieManager.flush();
							webView.loadUrl("javascript:localStorage.clear()");
							loadUrl("javascript:" + jsFunctionName + "()");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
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

	protected void clearCookiesAndReload() {
		try {
			final X5WebView webView = new X5WebView(getContext());
			webView.setupWebView(commonWebView);
			webView.setDownloadEnable(false);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView arg0, String arg1) {
					super.onPageFinished(arg0, arg1);
					try {
						CookieManager manager = CookieManager.getInstance();
						String cookieStr = manager.getCookie("https://boardy.huanqiu.com");
						manager.removeAllCookie();
						manager.removeSessionCookie();
						if (StringUtils.isNotEmpty(cookieStr)) {
							String[] cookies = cookieStr.split(";");
							for (String cookie : cookies) {
								cookie = cookie.trim();
								String[] kv = cookie.split("=");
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

	public float getScale() {
		return scale;
	}

	public String getUA() {
		return getSettings().getUserAgentString();
	}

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

	public void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong) {
		if (!downloadEnabled)
			return;
		commonWebView.onDownloadStart(paramString1, paramString2, paramString3, paramString4, paramLong);
	}

	public void setCacheMode(int paramInt) {
		getSettings().setCacheMode(paramInt);
	}

	public void setCommonWebChromeClient(CommonWebView.CommonChromeListener commonWebChromeListener) {
		commonWebChromeClient = commonWebChromeListener;
	}

	public void setCommonWebViewClient(CommonWebView.CommonPageListener commonWebViewListener) {
		commonWebViewClient = commonWebViewListener;
	}

	public void setDownloadEnable(boolean paramBoolean) {
		downloadEnabled = paramBoolean;
	}

	public void setJavaScriptEnabled(boolean paramBoolean) {
		getSettings().setJavaScriptEnabled(paramBoolean);
	}

	public void setMediaPlaybackRequiresUserGesture(boolean paramBoolean) {
		getSettings().setMediaPlaybackRequiresUserGesture(paramBoolean);
	}

	public CommonWebView.CommonBackForwardList x5copyBackForwardList() {
		return new BackForwardListWrapper(super.copyBackForwardList());
	}
	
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
