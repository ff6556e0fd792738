// Replacement for the Tencent Cloud CLS Android producer: the outcome of a putLogs call.
package com.tencentcloudapi.cls.android.producer;

public class Result {
    private final boolean successful;

    public Result(boolean successful) { this.successful = successful; }

    public boolean isSuccessful() { return successful; }
}
