// Replacement for Tencent COS: upload settings (the defaults are all the app uses).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() { return new TransferConfig(); }
    }
}
