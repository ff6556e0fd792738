/*
 * Event carrying a Wx login state and code; toString prints both.
 */
package app.diary.media

internal data class WxLoginResult(
    val state: Int,
    val code: String
) : AppEvent() {
    override fun toString(): String = "WxLogin(state=$state, code=$code)"
}
