/*
 * Pulls an invite code out of a URI path using a regex the caller supplies, then URL-decodes it.
 * It rejects blank codes, dot names, and codes with path or escape characters.
 */
package app.diary.media

import java.net.URI
import java.net.URLDecoder

public object InviteLinkParser {
    @JvmField
    public val INVITE_PATTERN = Regex("/emmoActivity/([^/]+)/invite/?")

    @JvmField
    public val EMPTY_PATTERN = Regex("")

    public fun parseInviteCode(uri: URI, pattern: Regex): String? {
        // find is not anchored, so the pattern may match anywhere in the raw path; with
        // EMPTY_PATTERN there is no group 1 and the result is null.
        val match = pattern.find(uri.rawPath ?: "") ?: return null
        val current = match.groups[1]?.value ?: return null
        val decoded = urlDecode(current)
        if (decoded.isBlank() || decoded == "." || decoded == "..") {
            return null
        }
        for (i in 0 until decoded.length) {
            val ch = decoded[i]
            // A slash, a backslash, a leftover percent sign or any ISO control character rejects
            // the whole code.
            if ("/\\%".contains(ch) || Character.isISOControl(ch)
            ) {
                return null
            }
        }
        // Any casing of this code comes back in one fixed spelling.
        if (decoded.equals("Halloween", ignoreCase = true)) {
            return "Halloween"
        }
        return decoded
    }

    public fun urlDecode(str: String): String {
        // Plus signs are removed before decoding, so they never turn into spaces.
        return URLDecoder.decode(
            str.replace("+", ""),
            "UTF-8"
        )
    }
}
