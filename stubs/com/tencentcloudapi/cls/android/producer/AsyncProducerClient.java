// Replacement for the Tencent Cloud CLS Android producer: log items go, per topic, to an in-memory list instead of
// the CLS service; the callback is told of success on a background thread.
package com.tencentcloudapi.cls.android.producer;

import com.tencentcloudapi.cls.android.producer.common.LogItem;
import com.tencentcloudapi.cls.android.producer.errors.ProducerException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncProducerClient {
    public static final Map<String, List<LogItem>> topics = new ConcurrentHashMap<>();
    private static final ExecutorService callbacks = Executors.newSingleThreadExecutor();
    private final AsyncProducerConfig config;

    public AsyncProducerClient(AsyncProducerConfig config) {
        this.config = config;
    }

    public AsyncProducerConfig getProducerConfig() { return config; }

    public void putLogs(String topicId, List<LogItem> logItems, Callback callback)
            throws InterruptedException, ProducerException {
        if (topicId == null) throw new ProducerException("topic id is null");
        topics.computeIfAbsent(topicId, k -> new CopyOnWriteArrayList<>()).addAll(logItems);
        if (callback != null) callbacks.execute(() -> callback.onCompletion(new Result(true)));
    }
}
