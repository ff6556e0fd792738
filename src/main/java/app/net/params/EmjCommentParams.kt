/*
 * Holds a required emmoId and current, plus a size that defaults to 20; equality, hashing and text
 * form use these three fields only.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
class EmjCommentParams constructor(
    val emmoId: String,
    val current: Int,
    val size: Int = 20
) : BaseParams() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is EmjCommentParams) return false
        val other: EmjCommentParams? = o
        if (this.emmoId != other!!.emmoId) return false
        if (this.current != other!!.current) return false
        if (this.size != other!!.size) return false
        return true
    }

    override fun hashCode(): Int {
        // For emmoId "", current 1 and size 20: 31 * 0 + 1 = 1, then 1 * 31 + 20 = 51.
        var result = 31 * this.emmoId.hashCode() + current
        result = result * 31 + size
        return result
    }

    override fun toString(): String = "EmjCommentParams(emmoId=$emmoId, current=$current, size=$size)"
    companion object {

    }
}
