/*
 * Holds a sentence as ch and en strings, each empty by default. SentenceItemSerializer builds it
 * from decoded fields and writes it out.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable(with = SentenceItemSerializer::class)
data class SentenceItem(
    val ch: String = "",
    val en: String = "",
) {
    // 供序列化器使用：seen 的位标记已读取的字段，未读取的字段取默认值
    constructor(seen: Int, ch: String?, en: String?) : this(
        if (seen and 1 == 0) "" else ch!!,
        if (seen and 2 == 0) "" else en!!,
    )

    override fun toString(): String = "SentenceItem(ch=$ch, en=$en)"

}
