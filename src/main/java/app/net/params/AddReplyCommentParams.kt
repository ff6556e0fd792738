/*
 * Holds the body of a request that replies to a comment: five required strings, added on top of
 * the version and userId that BaseParams carries. Callers use the five-argument constructor. The
 * serializer uses the seen-mask constructor, which hands the base values to super and rejects
 * input that lacks any of the five own fields. Equality, hashing and the text form look only at
 * the five own fields, so two instances that differ only in version or userId compare equal.
 */
package app.net.params

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class AddReplyCommentParams : BaseParams {
    constructor(
        emmoId: String,
        content: String,
        replyCommentId: String,
        replyUserId: String,
        replyUserName: String,
    ) {
        this.emmoId = emmoId
        this.content = content
        this.replyCommentId = replyCommentId
        this.replyUserId = replyUserId
        this.replyUserName = replyUserName
    }

    // Used by deserialization; all five own fields must be present
    constructor(
        seen1: Int,
        version: String?,
        userId: String?,
        emmoId: String?,
        content: String?,
        replyCommentId: String?,
        replyUserId: String?,
        replyUserName: String?,
    ) : super(seen1, version, userId) {
        // 0x7c is 124, binary 1111100, so bits 2 through 6 must all be set, one bit for each of
        // the five own fields. Bits 0 and 1 belong to the base fields and are ignored here. For
        // example, seen1 = 60 (binary 0111100) has bit 6 clear, and 60 and 124 gives 60, so the
        // throw happens before a !! below could fail.
        if (124 != (seen1 and 0x7c)) {
            throwMissingFieldException(seen1, 124, AddReplyCommentParams.serializer().descriptor)
        }
        this.emmoId = emmoId!!
        this.content = content!!
        this.replyCommentId = replyCommentId!!
        this.replyUserId = replyUserId!!
        this.replyUserName = replyUserName!!
    }

    /**
     * The serial name repeats the property name, so renaming the Kotlin property does not change
     * the wire key as long as this annotation stays.
     */
    @SerialName("emmoId")
    val emmoId: String

    @SerialName("content")
    val content: String

    @SerialName("replyCommentId")
    val replyCommentId: String

    @SerialName("replyUserId")
    val replyUserId: String

    @SerialName("replyUserName")
    val replyUserName: String

    /**
     * Only the own fields are compared. BaseParams state plays no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddReplyCommentParams) return false
        if (emmoId != other.emmoId) return false
        if (content != other.content) return false
        if (replyCommentId != other.replyCommentId) return false
        if (replyUserId != other.replyUserId) return false
        if (replyUserName != other.replyUserName) return false
        return true
    }

    /**
     * Folds each field hash with the usual multiplier of 31, in declaration order, and lets Int
     * overflow wrap. Reordering these lines changes every hash value but keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = emmoId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + replyCommentId.hashCode()
        result = 31 * result + replyUserId.hashCode()
        result = 31 * result + replyUserName.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddReplyCommentParams(emmoId=$emmoId, content=$content, replyCommentId=$replyCommentId, " +
            "replyUserId=$replyUserId, replyUserName=$replyUserName)"
    }
}
