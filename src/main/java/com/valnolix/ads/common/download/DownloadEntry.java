package com.valnolix.ads.common.download;

/** One app download: where the apk comes from. */
public final class DownloadEntry {
  /**
   * DownloadEntry has no equals or hashCode, so each entry is its own map key, even for the same
   * URL.
   */
  public final String url;

  public DownloadEntry(String url) {
    this.url = url;
  }
}
