// Replacement for the Tencent Cloud CLS Android producer: told the outcome of a putLogs call.
package com.tencentcloudapi.cls.android.producer;

public interface Callback {
    void onCompletion(Result result);
}
