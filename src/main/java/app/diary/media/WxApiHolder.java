/*
 * Mutable static slot for the shared IWXAPI; it stays null until some code assigns it.
 */
package app.diary.media;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class WxApiHolder {
    public static IWXAPI api;
}
