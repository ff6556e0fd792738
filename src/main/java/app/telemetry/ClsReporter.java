/*
 * Sends telemetry as log items through the CLS producer. configure marks the reporter configured
 * and builds an AsyncProducerClient for a topic. report2 turns each event's parameter map into one
 * LogItem on that topic, but only when the reporter is not disabled, is configured and finds the
 * producer class at runtime. updateToken works on the client's config, so configure must run
 * before it.
 */
package app.telemetry;

import android.content.Context;

import com.tencentcloudapi.cls.android.producer.AsyncProducerClient;
import com.tencentcloudapi.cls.android.producer.AsyncProducerConfig;
import com.tencentcloudapi.cls.android.producer.common.LogItem;
import com.tencentcloudapi.cls.android.producer.errors.ProducerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reports events as log items through the Tencent Cloud CLS producer. */
public final class ClsReporter extends BaseReporter {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public AsyncProducerClient client;
    public String topic;

    /**
     * Probing by class name lets the reporter do nothing, instead of failing, when the CLS library
     * is absent at runtime.
     */
    public static boolean isClsAvailable() {
        try {
            Class.forName("com.tencentcloudapi.cls.android.producer.AsyncProducerClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void report2(String eventCode, Map params) {
        // The event code is not sent; only the parameter map reaches the log.
        if (!disabled && configured && isClsAvailable())
            uploadLogs(params);
    }

    /**
     * Marks the reporter as configured and creates the producer client for the given topic.
     */
    public final void configure(Context context, String topicId, String securityToken) {
        // May be called more than once; each call replaces both the topic and the client.
        configured = true;
        topic = topicId;
        AsyncProducerConfig config = new AsyncProducerConfig(
                context.getApplicationContext(), securityToken, "secretId", "secretKey", "",
                null);
        client = new AsyncProducerClient(config);
    }

    @SuppressWarnings("unchecked")
    public final void uploadLogs(Map map) {
        // Unchecked view of the map: every key and value is treated as a String, and a non-String
        // entry raises ClassCastException during the loop.
        Map<String, String> fields = map;
        // -------- Build Logs ---------
        final List<LogItem> logGroupList = new ArrayList<>();
        // All parameters go into this one item, so each report becomes a single log item in the
        // topic.
        LogItem logItem = new LogItem();

        for (String key : fields.keySet()) {
            logItem.PushBack(key, fields.get(key));
        }

        logGroupList.add(logItem);
        // -------- Put Logs -----------
        try {
            // Results are discarded through the empty callback; only InterruptedException and
            // ProducerException thrown while queueing are handled, by printing their stack traces.
            client.putLogs(topic, logGroupList, new IgnoreResultCallback());
        } catch (InterruptedException | ProducerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the credentials used by the producer.
     */
    public final void updateToken(String secretId, String secretKey) {
        // client is null until configure runs, so this must be called after it.
        client.getProducerConfig().resetSecurityToken(secretId, secretKey, "");
    }

}
