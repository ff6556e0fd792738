// Replacement for Tencent COS: the answer to an upload, with the URL the object is read from.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String eTag;
    public String accessUrl;
}
