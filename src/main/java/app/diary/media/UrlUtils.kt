package app.diary.media

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.URI

public object UrlUtils {
    fun isUrlWithinRoot(url: String?, rootURL: String): Boolean {
        if (url == null) {
            return false
        }
        return Result.runCatching {
            val parsed = url.toHttpUrlOrNull() ?: return@runCatching false
            val rootParsed = rootURL.toHttpUrlOrNull() ?: return@runCatching false
            val javaUri = URI(url)
            val urlPath = Ua.m_2.N0(javaUri.path ?: "", '/')
            val rootPath = Ua.m_2.N0(URI(rootURL).path, '/')
            parsed.isHttps && parsed.host == rootParsed.host && parsed.port == 443 && javaUri.rawUserInfo == null && !Ua.m_2.A0(
                6,
                javaUri.path,
                charArrayOf()
            ).any { it == "." || it == ".." } && (urlPath == rootPath || Ua.t_2.a0(urlPath, rootPath + "/", false))
        }.getOrDefault(false)
    }

    fun buildActivityUrl(pageURL: String, activityId: String): String? {
        return runCatching {
            val javaUri = URI(Ua.m_2.M0(pageURL).toString())
            val u =
                Ua.m_2.M0(pageURL).toString().toHttpUrlOrNull() ?: return@runCatching null
            if (Ua.m_2.p0(activityId) || javaUri.rawUserInfo != null || !r9.o_2.S0(
                    arrayOf(
                        "www.journal.example",
                        "journal.example"
                    )
                ).contains(u.host) || u.port != (if (u.isHttps) 443 else 80)
            ) {
                return@runCatching null
            }
            if (!Ua.t_2.a0(
                    javaUri.path ?: "",
                    "/emmoActivity/",
                    false
                ) || javaUri.path.length <= 14
            ) {
                return@runCatching null
            }
            if (Ua.m_2.A0(6, javaUri.path, charArrayOf()).any { it == "." || it == ".." }) {
                return@runCatching null
            }
            val builder = u.newBuilder().scheme("https").host("www.journal.example").port(443)
            // Keep a trailing slash unless the last segment looks like a file name
            if (!Ua.m_2.h0(
                    u.encodedPath,
                    '/'
                ) && !Ua.m_2.f0(
                    r9.p_2.S0(u.pathSegments),
                    '.'
                )
            ) {
                builder.addPathSegment("")
            }
            val list = ArrayList<String>()
            for (next in u.queryParameterNames) {
                if (Ua.t_2.S(next, "activityId")) {
                    list.add(next)
                }
            }
            for (name in list) {
                builder.removeAllQueryParameters(name)
            }
            builder.addQueryParameter("activityId", Ua.m_2.M0(activityId).toString())
                .fragment(null)
                .build()
                .toString()
        }.getOrNull()
    }

    fun buildRecordUrl(rootURL: String, endpoint: String?, activityTimeISO: String?): String? {
        if (endpoint != null && r9.o_2.S0(
                arrayOf(
                    "rule",
                    "record"
                )
            ).contains(endpoint)
        ) {
            rootURL.toHttpUrlOrNull()?.let {
                val builder = it.newBuilder().addPathSegment(endpoint).addPathSegment("")
                if (endpoint == "rule" && activityTimeISO != null && activityTimeISO.isNotEmpty()) {
                    builder.setQueryParameter(
                        "activityTime",
                        Ua.m_2.L0(200, activityTimeISO)
                    )
                }
                return builder.build().toString()
            }
        }
        return null
    }
}
