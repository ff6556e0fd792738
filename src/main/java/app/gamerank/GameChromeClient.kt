/*
 * Uses JavaScript prompt() as the channel from the game page to native code. A prompt counts only
 * if it comes from the game URL with the "emmo-game" message and a JSON payload of at most 70000
 * characters, and only while the activity is alive. The reply tells the page "ok" or "rejected".
 */
package app.gamerank

import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import emmo.diary.app.activity.game.EmmoGameActivity
import org.json.JSONObject

internal class GameChromeClient(
    private val activity: EmmoGameActivity,
) : WebChromeClient() {
    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String?,
        result: JsPromptResult,
    ): Boolean = if (url != activity.buildGameUrl() ||
        message != "emmo-game" ||
        defaultValue == null ||
        defaultValue.length > 70000 ||
        activity.destroyed
    ) {
        // Returning true after cancelling means the WebView shows no dialog for rejected prompts.
        result.cancel()
        true
    } else {
        // Invalid JSON, or an exception from the handler, counts as rejected.
        val accepted = runCatching { EmmoGameActivity.handleBridgeMessage(activity, JSONObject(defaultValue)) }.getOrDefault(false)
        result.confirm(
            if (accepted) "ok" else "rejected",
        )
        true
    }
}
