// Replacement for androidx.webkit: the page side a listener may answer (answers go through the WebView).
package androidx.webkit;

public abstract class JavaScriptReplyProxy {
}
