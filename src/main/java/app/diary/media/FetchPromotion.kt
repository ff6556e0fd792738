package app.diary.media

import kotlinx.coroutines.CoroutineScope

/** Launched by [AppConfig.fetchPromotion]: fetches the remote config (which carries the promotion URL) and waits for it. */
class FetchPromotion(private val force: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppConfig.fetch(force)?.join()
    }
}
