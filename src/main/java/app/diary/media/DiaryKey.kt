/*
 * A destination key made of an id and an optional comment id, with equality and hashing over both
 * fields.
 */
package app.diary.media

data class DiaryKey(
    val id: String,
    val commentId: String?,
) : Destination() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiaryKey) return false

        if (id != other.id) return false
        if (commentId != other.commentId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null commentId adds 0, so a key with a null comment hashes to 31 times the id's hash.
        result = 31 * result + (commentId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Diary(id=$id, commentId=$commentId)"
}
