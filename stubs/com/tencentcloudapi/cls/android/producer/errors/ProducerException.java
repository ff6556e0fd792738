// Replacement for the Tencent Cloud CLS Android producer: a producer failure.
package com.tencentcloudapi.cls.android.producer.errors;

public class ProducerException extends Exception {
    public ProducerException(String message) { super(message); }
}
