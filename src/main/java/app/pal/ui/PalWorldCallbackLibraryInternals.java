/* Library internals moved out of PalWorldCallback word for word: its OkHttp role (kind 2, the HTTP/2 settings
 * reader), which no project caller makes. Stays out of the build. */
package app.pal.ui;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

abstract class PalWorldCallbackLibraryInternals {
    public int kind;
    public Object first;
    public Object second;
    public boolean flag;

    public PalWorldCallbackLibraryInternals(Http2Connection.ReaderRunnable readerRunnable, boolean flag, Settings settings) {
        this.kind = 2;
        this.first = readerRunnable;
        this.flag = flag;
        this.second = settings;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            default:
                return Http2Connection.ReaderRunnable.f((Http2Connection.ReaderRunnable) obj, flag, (Settings) obj2);
        }
    }
}
