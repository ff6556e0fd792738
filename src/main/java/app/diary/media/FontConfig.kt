/*
 * Picks the base URL for fonts, either from the backend string resource or from a remote config
 * entry, and accepts only plain https URLs.
 */
package app.diary.media

import app.net.result.BucketConfigEntry
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import util.ResourceUtils
import java.net.URI

object FontConfig {
    // Fonts are served by the app's backend, whose base URL is the string resource the API client reads.
    val BASE_URL: HttpUrl =
        ResourceUtils.getString(2131952533).toHttpUrl().resolve("font")!!

    fun findFontBaseUrl(entries: List<BucketConfigEntry>): HttpUrl? {
        val entry = entries
            .filter { it.dictLabel.trim() == "fontBaseURL" }
            .singleOrNull()
            ?: return null

        return parseHttpsUrl(entry.dictValue)
    }

    fun parseHttpsUrl(value: String): HttpUrl? {
        val trimmed = value.trim()
        // Whitespace or control characters anywhere in the value reject it, not only at the ends.
        if (trimmed.isEmpty() || trimmed.any { it.isWhitespace() || it.isISOControl() }) {
            return null
        }

        val uri = runCatching { URI(trimmed) }.getOrNull()
        if (uri == null || !uri.scheme.equals("https", ignoreCase = true)) {
            return null
        }
        val authority = uri.rawAuthority
        // Only scheme, host, port and path may appear; user info, a query or a fragment rejects
        // the URL.
        if (authority.isNullOrEmpty() ||
            uri.rawUserInfo != null ||
            uri.rawQuery != null ||
            uri.rawFragment != null
        ) {
            return null
        }

        return trimmed.toHttpUrlOrNull()
    }
}
