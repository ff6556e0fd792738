// Replacement for Tencent COS: holds the key pair the app signs with; the loopback store checks none.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    public final String secretId;
    public final String secretKey;
    public final long duration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.duration = duration;
    }
}
