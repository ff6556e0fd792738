// Replacement for Tencent COS: the region and scheme settings of a COS service.
package com.tencent.cos.xml;

/**
 * These values are only stored: the loopback service ignores region, HTTPS and acceleration when
 * it builds its URLs, unlike COS.
 */
public class CosXmlServiceConfig {
    public final String region;
    public final boolean https;
    public final boolean accelerate;

    CosXmlServiceConfig(Builder b) {
        region = b.region;
        https = b.https;
        accelerate = b.accelerate;
    }

    public static class Builder {
        String region;
        boolean https;
        boolean accelerate;

        public Builder setRegion(String region) { this.region = region; return this; }
        public Builder isHttps(boolean https) { this.https = https; return this; }
        public Builder setAccelerate(boolean accelerate) { this.accelerate = accelerate; return this; }
        public CosXmlServiceConfig builder() { return new CosXmlServiceConfig(this); }
    }
}
