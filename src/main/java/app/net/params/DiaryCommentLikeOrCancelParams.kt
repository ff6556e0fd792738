/*
 * Holds the three required strings for liking or cancelling a like on a diary comment, on top of
 * the version and userId kept by BaseParams. DiaryCommentLikeOrCancelParamsSerializer decodes
 * input into a bitmask plus nullable values and calls the bitmask constructor, which checks the
 * required bits before storing anything. The three-argument constructor builds an instance
 * directly.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = DiaryCommentLikeOrCancelParamsSerializer::class)
class DiaryCommentLikeOrCancelParams : BaseParams {

    val serverId: String
    val commentId: String
    val like: String

    // Used by the serializer; serverId, commentId and like are required.
    constructor(__bitmask: Int, version: String?, userId: String?, serverId: String?, commentId: String?, like: String?) :
            super(__bitmask, version, userId) {
        // 0x1c is 28, the bits 4, 8 and 16 for serverId, commentId and like. If only serverId and
        // like were read, the masked value is 20, so a missing-field exception is thrown before
        // any of the !! below run.
        if (28 != __bitmask and 0x1c) {
            throwMissingFieldException(__bitmask, 28, DiaryCommentLikeOrCancelParamsSerializer.descriptor)
        }
        this.serverId = serverId!!
        this.commentId = commentId!!
        this.like = like!!
    }

    constructor(serverId: String, commentId: String, like: String) : super() {
        this.serverId = serverId
        this.commentId = commentId
        this.like = like
    }

    /**
     * Only the three own fields are compared, and the classes must match exactly, so version and
     * userId from BaseParams never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DiaryCommentLikeOrCancelParams

        if (serverId != other.serverId) return false
        if (commentId != other.commentId) return false
        if (like != other.like) return false

        return true
    }

    override fun hashCode(): Int {
        var dataRes = 0
        dataRes = 31 * dataRes + serverId.hashCode()
        dataRes = 31 * dataRes + commentId.hashCode()
        dataRes = 31 * dataRes + like.hashCode()
        return dataRes
    }

    override fun toString(): String {
        return "DiaryCommentLikeOrCancelParams(serverId=$serverId, commentId=$commentId, like=$like)"
    }

    companion object
}
