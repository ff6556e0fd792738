package app.sync2

import app.diary.media.NoticeRouter
import kotlinx.coroutines.CoroutineScope

// Hands every shared notice to the owner; the collection never completes.
class BackgroundTask(
    val owner: NoticeHost
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(p1: CoroutineScope): Nothing {
        // This returns only through cancellation of the calling coroutine or an exception from the
        // collector.
        NoticeRouter.events.collect(NoticeCollector(owner, 1))
    }
}
