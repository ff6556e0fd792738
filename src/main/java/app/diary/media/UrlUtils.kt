/*
 * Checks and builds URLs with OkHttp's HttpUrl and java.net.URI, returning false or null instead
 * of throwing on bad input. The origin and root checks compare the parsed scheme, host and port.
 * buildActivityUrl moves an activity page URL onto one HTTPS host and sets its activityId.
 * buildRecordUrl appends a fixed endpoint to a root URL.
 */
package app.diary.media

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.URI

public object UrlUtils {
    /** Same scheme, host and port; an unparsable URL matches nothing. */
    fun isSameOrigin(url: String?, other: String?): Boolean {
        val a = url?.toHttpUrlOrNull() ?: return false
        val b = other?.toHttpUrlOrNull() ?: return false
        // HttpUrl.port is the effective port, so an HTTPS URL without a port and one with port 443
        // count as the same origin.
        return a.scheme == b.scheme && a.host == b.host && a.port == b.port
    }

    /**
     * True only for an HTTPS URL on the root's host at port 443, without user info or dot
     * segments, whose path equals the root path or lies under it.
     */
    fun isUrlWithinRoot(url: String?, rootURL: String): Boolean {
        if (url == null) {
            return false
        }
        return Result.runCatching {
            val parsed = url.toHttpUrlOrNull() ?: return@runCatching false
            val rootParsed = rootURL.toHttpUrlOrNull() ?: return@runCatching false
            val javaUri = URI(url)
            val urlPath = (javaUri.path ?: "").trimEnd('/')
            val rootPath = URI(rootURL).path.trimEnd('/')
            // Trailing slashes are trimmed first. The added "/" keeps a root of /app from
            // admitting /application, while /app and /app/x still pass.
            parsed.isHttps && parsed.host == rootParsed.host && parsed.port == 443 && javaUri.rawUserInfo == null && !javaUri.path.split('/').any { it == "." || it == ".." } && (urlPath == rootPath || urlPath.startsWith(rootPath + "/", false))
        }.getOrDefault(false)
    }

    /**
     * Returns null unless pageURL is an activity page on one of the two allowed hosts, at its
     * scheme's default port, and activityId is not blank.
     */
    fun buildActivityUrl(pageURL: String, activityId: String): String? {
        return runCatching {
            val javaUri = URI(pageURL.trim())
            val u =
                pageURL.trim().toHttpUrlOrNull() ?: return@runCatching null
            if (activityId.isBlank() || javaUri.rawUserInfo != null || !setOf(
                        "www.journal.example",
                        "journal.example"
                    ).contains(u.host) || u.port != (if (u.isHttps) 443 else 80)
            ) {
                return@runCatching null
            }
            // /emmoActivity/ is 14 characters, so the length check demands at least one character
            // after it.
            if (!(javaUri.path ?: "").startsWith(
                    "/emmoActivity/",
                    false
                ) || javaUri.path.length <= 14
            ) {
                return@runCatching null
            }
            if (javaUri.path.split('/').any { it == "." || it == ".." }) {
                return@runCatching null
            }
            // Whatever scheme, host or port passed the checks, the result is rewritten to HTTPS on
            // the www host at port 443.
            val builder = u.newBuilder().scheme("https").host("www.journal.example").port(443)
            // Keep a trailing slash unless the last segment looks like a file name
            if (!u.encodedPath.endsWith('/') && !u.pathSegments.last().contains('.')
            ) {
                // The empty segment adds the slash: /emmoActivity/abc becomes /emmoActivity/abc/,
                // while a path ending in page.html stays as it is.
                builder.addPathSegment("")
            }
            val list = ArrayList<String>()
            // Every casing of activityId is collected, so all of them are removed before the
            // single trimmed value is added.
            for (next in u.queryParameterNames) {
                if (next.equals("activityId", ignoreCase = true)) {
                    list.add(next)
                }
            }
            for (name in list) {
                builder.removeAllQueryParameters(name)
            }
            // Any fragment is dropped from the result.
            builder.addQueryParameter("activityId", activityId.trim())
                .fragment(null)
                .build()
                .toString()
        }.getOrNull()
    }

    /**
     * Only the endpoints rule and record are accepted; any other endpoint or an unparsable root
     * gives null.
     */
    fun buildRecordUrl(rootURL: String, endpoint: String?, activityTimeISO: String?): String? {
        if (endpoint != null && setOf(
                    "rule",
                    "record"
                ).contains(endpoint)
        ) {
            rootURL.toHttpUrlOrNull()?.let {
                // The empty segment gives the result a trailing slash.
                val builder = it.newBuilder().addPathSegment(endpoint).addPathSegment("")
                if (endpoint == "rule" && activityTimeISO != null && activityTimeISO.isNotEmpty()) {
                    // Only the rule endpoint takes activityTime, cut to its first 200 characters.
                    builder.setQueryParameter(
                        "activityTime",
                        activityTimeISO.take(200)
                    )
                }
                return builder.build().toString()
            }
        }
        return null
    }
}
