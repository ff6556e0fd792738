// Replacement for Tencent COS: an upload that failed on this side (file or connection).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) { super(message); }
}
