/*
 * Receives each producer Result and does nothing with it, so sent logs get no success or failure
 * handling.
 */
package app.telemetry;

import com.tencentcloudapi.cls.android.producer.Callback;
import com.tencentcloudapi.cls.android.producer.Result;

/** Ignore callback result of "CLS" */
public final class IgnoreResultCallback implements Callback {
    @Override
    public void onCompletion(Result result) {
    }
}
