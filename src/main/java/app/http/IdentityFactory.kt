package app.http

/** Keys of the notice list's local reads and deletes: the notice key itself ("source:noticeId"). */
object IdentityFactory {
    fun of(key: String): String = key

    fun create(key: String): String = key
}
