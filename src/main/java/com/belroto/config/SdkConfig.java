package com.belroto.config;

public class SdkConfig {
	// off: web data is cleaned through a page of the site, the app's other web storage is left alone
	private static final boolean CLEAN_DATA_ENABLED = false;

	/**
	 * Callers branch on this, and it returns false for the whole run.
	 */
	public static boolean isCleanDataEnabled() {
		return CLEAN_DATA_ENABLED;
	}
}
