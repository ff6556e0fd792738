/*
 * Builds MessageActionParams only for a "personal" or "announcement" source with a positive
 * all-digit notice id, else returns null; announcements always get the OTHER category code.
 */
package app.net.params

import kotlinx.serialization.KSerializer

object MessageActionParamsFactory {
    fun serializer(): KSerializer<MessageActionParams> {
        return MessageActionParams.Companion.serializer() 
    }

    fun create(source: String, noticeId: String, category: MessageCategory): MessageActionParams? {
        val sources = mutableListOf("personal", "announcement") 
        if (sources.contains(source) && noticeId.length != 0) {
            // noticeId must consist of ASCII digits only
            for (i in 0 until noticeId.length) {
                val ch: Char = noticeId[i]
                // ':' comes right after '9', so this rejects any char outside '0'..'9'.
                if (ch < '0' || ch >= ':') {
                    return null 
                }
            }
            val id: Long? = noticeId.toLongOrNull() 
            // An id too long for Long parses to null and "000" parses to 0, so both are rejected
            // here.
            if ((id ?: 0L) <= 0L) {
                return null 
            }
            val code: Int 
            if (source == "announcement") {
                code = MessageCategory.OTHER.code 
            } else {
                code = category.code 
            }
            return MessageActionParams(source, noticeId, code) 
        }
        return null 
    }
}
