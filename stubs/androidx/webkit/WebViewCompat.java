// Replacement for androidx.webkit: addWebMessageListener injects a JavaScript object
// under the given name whose postMessage(data) reaches the listener on the main thread, when the
// page's origin is one of the allowed origins.
package androidx.webkit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.util.Set;

public class WebViewCompat {
    public interface WebMessageListener {
        void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame,
                           JavaScriptReplyProxy replyProxy);
    }

    public static void addWebMessageListener(WebView webView, String jsObjectName, Set<String> allowedOriginRules,
                                             WebMessageListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        JavaScriptReplyProxy proxy = new JavaScriptReplyProxy() {};
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String data) {
                main.post(() -> {
                    String url = webView.getUrl();
                    if (url == null) return;
                    Uri page = Uri.parse(url);
                    Uri origin = Uri.parse(page.getScheme() + "://" + page.getAuthority());
                    if (allowedOriginRules.contains("*") || allowedOriginRules.contains(origin.toString()))
                        listener.onPostMessage(webView, new WebMessageCompat(data), origin, true, proxy);
                });
            }
        }, jsObjectName);
    }

    public static void removeWebMessageListener(WebView webView, String jsObjectName) {
        webView.removeJavascriptInterface(jsObjectName);
    }
}
