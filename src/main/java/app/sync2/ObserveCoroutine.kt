/*
 * Passes each global event, together with the given LiveData, to lifeBlock; it ends only by
 * cancellation or exception.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.diary.media.EventChannelHolder

/**
 * 持续收集全局事件流并交给 [lifeBlock] 处理，事件流不会结束
 */
suspend fun <T> observeEvents(liveData: MutableLiveData<T>, lifeBlock: (MutableLiveData<T>, Any?) -> Unit): Nothing {
    EventChannelHolder.events.collect { event -> lifeBlock(liveData, event) }
}
