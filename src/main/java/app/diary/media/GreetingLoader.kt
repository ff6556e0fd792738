/*
 * Builds the splash greeting and passes it to the callback. It refreshes today's sentence, then
 * joins the cached entry's Chinese and English text into one display line. The class is itself a
 * suspend function of a CoroutineScope, and invoke only calls load.
 */
package app.diary.media

import app.ui.ActionDispatcher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GreetingLoader(private val callback: ActionDispatcher) : suspend (CoroutineScope) -> Unit {
    // The Java launch sites pass (callback, completion) as for a coroutine body; the completion is not used.
    constructor(callback: ActionDispatcher, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) : this(callback)

    override suspend fun invoke(scope: CoroutineScope) = load()


    suspend fun load() {
        // 调用公用方法刷新一言
        val text = SplashSentenceHelper.refreshSentence()
        // With no refreshed text, the method returns early and the callback is never called.
        if (text == null) return

        // 启动屏依然获取 CachedSentence 原始对象为了显示多语言
        val entry = SplashSentenceHelper.getCachedSentence()

        val currentText = if (entry != null) {
            // Line breaks collapse into single spaces with blank lines dropped; for example, "
            // a\n\n b " becomes "a b".
            val chineseText = entry.ch.lines()
                .map { it.trim() }
                .filter { part -> part.isNotEmpty() }
                .joinToString(" ")

            val englishText = entry.en.lines()
                .map { it.trim() }
                .filter { part -> part.isNotEmpty() }
                .joinToString(" ")

            when {
                chineseText.isNotEmpty() && englishText.isNotEmpty() -> "$chineseText  ·  $englishText"
                chineseText.isNotEmpty() -> chineseText
                englishText.isNotEmpty() -> englishText
                else -> "Welcome to EMMO"
            }
        } else {
            "Welcome to EMMO"
        }
        callback(currentText)
    }
}
