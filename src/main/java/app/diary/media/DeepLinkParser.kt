/*
 * Turns a link into an ActivityDeepLink. It pulls a checked activityId from the query, builds a
 * page URL from the link and that id, and rewrites the path around an invite code when the link
 * carries one. A null link, a bad id, a null built URL or any thrown exception gives null.
 */
package app.diary.media

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.URI
import java.net.URLDecoder

object DeepLinkParser {
    @JvmStatic
    fun parse(url: String?): ActivityDeepLink? {
        return runCatching {
            url ?: return null
            val trimmed = url.trim()
            val uri = URI(trimmed)

            // '+' is stripped rather than read as a space before decoding, and the first
            // activityId key wins; for example, activityId=%20a+b%20 decodes to " ab " and is
            // trimmed to "ab".
            val id = (uri.rawQuery ?: "").split('&')
                .map { it.split('=', limit = 2) }
                .filter { parts ->
                    parts[0].replace("+", "").let {
                        URLDecoder.decode(
                            it,
                            "UTF-8")
                    } == "activityId"
                }
                .firstOrNull()
                ?.getOrNull(1)
                ?.let {
                    URLDecoder.decode(
                        it.replace("+", ""),
                        "UTF-8")
                }?.trim()
                ?.takeIf { it.isNotEmpty() && it.length <= 128 && !it.any { ch -> ch.isISOControl() } }
                ?: return null

            val builtUrl = UrlUtils.buildActivityUrl(url.trim(), id)
            builtUrl?.let { finalUrl ->
                val inviteCode = InviteLinkParser.parseInviteCode(uri, InviteLinkParser.INVITE_PATTERN)
                // The path becomes /emmoActivity/<code>/ and the query is kept; a URL that cannot
                // be parsed throws at !!, which runCatching turns into null.
                val resolvedUrl = inviteCode?.let { code ->
                    finalUrl.toHttpUrlOrNull()!!
                        .newBuilder()
                        .encodedPath("/emmoActivity/")
                        .setPathSegment(1, code)
                        .addPathSegment("")
                        .build()
                        .toString()
                } ?: finalUrl
                ActivityDeepLink(id, resolvedUrl)
            }
        }.getOrNull()
    }
}
