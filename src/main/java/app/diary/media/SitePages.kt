package app.diary.media

import emmo.diary.app.R
import util.ResourceUtils

/** The app's own web pages (privacy, terms, guides, store pages) are served under the backend's base URL, the string resource the API client reads. */
object SitePages {
    fun url(path: String): String = ResourceUtils.getString(R.string.server_base_url).trimEnd('/') + "/" + path
}
