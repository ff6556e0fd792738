// Replacement for Umeng (U-App analytics, U-APM crash): analytics agent; keeps the page-collection mode it is given.
package com.umeng.analytics;

public class MobclickAgent {
    public static volatile PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) { pageMode = mode; }

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }
}
