package app.net.result

import kotlinx.serialization.Serializable

/** A page of notices (serial name "NoticeList"). */
@Serializable(with = NoticeListResultSerializer::class)
data class NoticeListResult(var noticeList: NoticeList? = null) {
    /** For the serializer, which sets [noticeList] after building the object. */
    constructor(@Suppress("UNUSED_PARAMETER") seen: Int) : this(null)
}
