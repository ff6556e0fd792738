// Stand-in for the Tencent QQ Connect SDK (tauth): result listener of a QQ call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
    void onError(UiError error);
    void onCancel();
    void onWarning(int code);
}
