package app.content

import kotlinx.serialization.Serializable

@Serializable(with = TodoAttrSerializer::class)
data class TodoAttr(@JvmField var start: Int, @JvmField var end: Int, @JvmField var isChecked: Boolean) {
    /**
     * Gives the same defaults the serializer omits when encoding and restores when decoding.
     */
    constructor() : this(0, 0, false)
}
