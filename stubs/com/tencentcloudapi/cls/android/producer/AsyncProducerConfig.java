// Replacement for the Tencent Cloud CLS Android producer: producer settings (endpoint and credentials).
package com.tencentcloudapi.cls.android.producer;

import android.content.Context;

public class AsyncProducerConfig {
    public final Context context;
    public final String endpoint, sourceIp;
    private volatile String secretId, secretKey, securityToken;

    public AsyncProducerConfig(Context context, String endpoint, String secretId, String secretKey,
                               String securityToken, String sourceIp) {
        this.context = context;
        this.endpoint = endpoint;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.securityToken = securityToken;
        this.sourceIp = sourceIp;
    }

    public void resetSecurityToken(String secretId, String secretKey, String securityToken) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.securityToken = securityToken;
    }
}
