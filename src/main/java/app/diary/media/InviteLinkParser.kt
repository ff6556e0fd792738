package app.diary.media

import java.net.URI
import java.net.URLDecoder

public object InviteLinkParser {
    @JvmField
    public val INVITE_PATTERN = Ua.k_2("/emmoActivity/([^/]+)/invite/?", 0)

    @JvmField
    public val EMPTY_PATTERN = Ua.k_2("")

    public fun parseInviteCode(uri: URI, pattern: Ua.k_2): String? {
        val match = pattern.c(uri.rawPath ?: "") ?: return null
        val current = match.C()[1] ?: return null
        val decoded = urlDecode(current)
        if (Ua.m_2.p0(decoded) || decoded == "." || decoded == "..") {
            return null
        }
        for (i in 0 until decoded.length) {
            val ch = decoded[i]
            if (Ua.m_2.f0(
                    "/\\%",
                    ch
                ) || Character.isISOControl(ch)
            ) {
                return null
            }
        }
        if (decoded.equals("Halloween", ignoreCase = true)) {
            return "Halloween"
        }
        return decoded
    }

    public fun urlDecode(str: String): String {
        return URLDecoder.decode(
            Ua.t_2.Y(str, "+", ""),
            "UTF-8"
        )
    }
}
