package screens

import androidx.lifecycle.MutableLiveData
import app.diary.media.EventChannelHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps a view model's list in step with the app's event stream: every event goes with each item of
 * the list (the holder's value, else [items]) to [apply], which answers true when it changed the
 * item; the list is then posted again so observers redraw. Runs until its scope is cancelled.
 */
class LiveDataJob(
    private val liveData: MutableLiveData<*>,
    private val apply: (Any?, Any?) -> Any?,
    private val items: List<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val holder = liveData as MutableLiveData<Any?>
        EventChannelHolder.events.collect { event ->
            val value = holder.value
            val list = value as? List<*> ?: items ?: return@collect
            var changed = false
            for (item in list) {
                if (apply(item, event) == true) changed = true
            }
            if (changed) holder.postValue(value ?: list)
        }
    }
}
