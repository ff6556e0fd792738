/*
 * Serializes CommentRecord by hand through the plugin's GeneratedSerializer contract. The
 * descriptor fixes fifteen element indices, and childSerializers, serialize and deserialize all
 * address elements by those same indices, so all three must change together with the constructor's
 * parameter order. Encoding leaves out any property that still holds its no-arg constructor
 * default, unless the format asks for defaults. Decoding starts from a default record and
 * overwrites only the elements present in the input, so absent keys keep those defaults. The
 * file-level suppressions and opt-ins let the code reach internal serialization APIs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.content

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * A stateless singleton, so one instance serves every CommentRecord encode and decode.
 */
object CommentRecordSerializer : GeneratedSerializer<CommentRecord> {
    /**
     * Lists the element serializers in descriptor index order; index 11 is the nullable String for
     * userId, and the rest match the property types.
     */
    final override fun childSerializers(): Array<KSerializer<*>> {
        val string = String.serializer()
        val nullableString = string.nullable
        return arrayOf(
          string,
          string,
          string,
          Long.serializer(),
          string,
          string,
          string,
          Int.serializer(),
          string,
          string,
          string,
          nullableString,
          string,
          string,
          string
        )
    }

    /**
     * Writes each element only when the format requests defaults via shouldEncodeElementDefault or
     * when the value differs from the no-arg constructor default, then closes the structure.
     */
    final override fun serialize(encoder: Encoder, value: CommentRecord) {
        val output = encoder.beginStructure(this.descriptor)
        val forceAvatarUrl = output.shouldEncodeElementDefault(this.descriptor, 0)
        val avatarUrl = value.avatarUrl
        // With a format that does not encode defaults, an empty avatarUrl produces no key at all,
        // and decoding then restores the empty string from the default record.
        if (forceAvatarUrl || avatarUrl != "") {
            output.encodeStringElement(this.descriptor, 0, avatarUrl)
        }
        val forceCommentId = output.shouldEncodeElementDefault(this.descriptor, 1)
        val commentId = value.commentId
        if (forceCommentId || commentId != "") {
            output.encodeStringElement(this.descriptor, 1, commentId)
        }
        val forceContent = output.shouldEncodeElementDefault(this.descriptor, 2)
        val content = value.content
        if (forceContent || content != "") {
            output.encodeStringElement(this.descriptor, 2, content)
        }
        val forceCreateTime = output.shouldEncodeElementDefault(this.descriptor, 3)
        val createTime = value.createTime
        // The Long default is 0L, so a createTime of 0 is dropped unless defaults are forced.
        if (forceCreateTime || createTime != 0L) {
            output.encodeLongElement(this.descriptor, 3, createTime)
        }
        val forceEmmoId = output.shouldEncodeElementDefault(this.descriptor, 4)
        val emmoId = value.emmoId
        if (forceEmmoId || emmoId != "") {
            output.encodeStringElement(this.descriptor, 4, emmoId)
        }
        val forceGmtCreate = output.shouldEncodeElementDefault(this.descriptor, 5)
        val gmtCreate = value.gmtCreate
        if (forceGmtCreate || gmtCreate != "") {
            output.encodeStringElement(this.descriptor, 5, gmtCreate)
        }
        val forceIsLike = output.shouldEncodeElementDefault(this.descriptor, 6)
        val isLike = value.isLike
        if (forceIsLike || isLike != "") {
            output.encodeStringElement(this.descriptor, 6, isLike)
        }
        val forceLikes = output.shouldEncodeElementDefault(this.descriptor, 7)
        val likes = value.likes
        if (forceLikes || likes != 0) {
            output.encodeIntElement(this.descriptor, 7, likes)
        }
        val forceReplyCommentId = output.shouldEncodeElementDefault(this.descriptor, 8)
        val replyCommentId = value.replyCommentId
        if (forceReplyCommentId || replyCommentId != "") {
            output.encodeStringElement(this.descriptor, 8, replyCommentId)
        }
        val forceReplyUserId = output.shouldEncodeElementDefault(this.descriptor, 9)
        val replyUserId = value.replyUserId
        if (forceReplyUserId || replyUserId != "") {
            output.encodeStringElement(this.descriptor, 9, replyUserId)
        }
        val forceReplyUserName = output.shouldEncodeElementDefault(this.descriptor, 10)
        val replyUserName = value.replyUserName
        if (forceReplyUserName || replyUserName != "") {
            output.encodeStringElement(this.descriptor, 10, replyUserName)
        }
        val forceUserId = output.shouldEncodeElementDefault(this.descriptor, 11)
        val userId = value.userId
        // userId defaults to null, so a null userId is skipped; when defaults are forced, the
        // nullable serializer writes an explicit null.
        if (forceUserId || userId != null) {
            output.encodeNullableSerializableElement(
              this.descriptor,
              11,
              String.serializer(),
              userId
            )
        }
        val forceUserName = output.shouldEncodeElementDefault(this.descriptor, 12)
        val userName = value.userName
        if (forceUserName || userName != "") {
            output.encodeStringElement(this.descriptor, 12, userName)
        }
        val forceLocation = output.shouldEncodeElementDefault(this.descriptor, 13)
        val location = value.location
        if (forceLocation || location != "") {
            output.encodeStringElement(this.descriptor, 13, location)
        }
        val forceIsVip = output.shouldEncodeElementDefault(this.descriptor, 14)
        val isVip = value.isVip
        // The default for isVip is "0", not empty: "0" is left out, while "" is written because it
        // differs from the default.
        if (forceIsVip || isVip != "0") {
            output.encodeStringElement(this.descriptor, 14, isVip)
        }
        // endStructure must follow every element write so that the encoder can close the object.
        output.endStructure(this.descriptor)
    }

    /**
     * CommentRecord has no type parameters, so there are no argument serializers.
     */
    final override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * Every element is marked optional, so decoders accept input that lacks any key, which matches
     * the skip-on-default behaviour of serialize; element names become the keys in formats such as
     * JSON.
     */
    final override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.EmjCommentEntity.Record") {
                element("avatarUrl", String.serializer().descriptor, isOptional = true)
                element("commentId", String.serializer().descriptor, isOptional = true)
                element("content", String.serializer().descriptor, isOptional = true)
                element("createTime", Long.serializer().descriptor, isOptional = true)
                element("emmoId", String.serializer().descriptor, isOptional = true)
                element("gmtCreate", String.serializer().descriptor, isOptional = true)
                element("isLike", String.serializer().descriptor, isOptional = true)
                element("likes", Int.serializer().descriptor, isOptional = true)
                element("replyCommentId", String.serializer().descriptor, isOptional = true)
                element("replyUserId", String.serializer().descriptor, isOptional = true)
                element("replyUserName", String.serializer().descriptor, isOptional = true)
                // Only userId is nullable here, mirroring the String? property.
                element("userId", String.serializer().nullable.descriptor, isOptional = true)
                element("userName", String.serializer().descriptor, isOptional = true)
                element("location", String.serializer().descriptor, isOptional = true)
                element("isVip", String.serializer().descriptor, isOptional = true)
        }

    /**
     * Reads elements in whatever order the decoder reports them until it returns -1, then closes
     * the structure.
     */
    final override fun deserialize(decoder: Decoder): CommentRecord {
        // Starting from the no-arg constructor lets every field absent from the input keep its
        // default; for example, input {"commentId":"c1"} yields isVip "0" and userId null, so
        // isValid is false.
        val record = CommentRecord()
        val input = decoder.beginStructure(this.descriptor)
        var loop = true
        while (loop) {
            // Any index other than -1 or 0 through 14 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(this.descriptor)) {
                -1 -> loop = false
                // index is 0 here, the same value that the other branches pass as a literal.
                0 -> record.avatarUrl = input.decodeStringElement(this.descriptor, index)
                1 -> record.commentId = input.decodeStringElement(this.descriptor, 1)
                2 -> record.content = input.decodeStringElement(this.descriptor, 2)
                3 -> record.createTime = input.decodeLongElement(this.descriptor, 3)
                4 -> record.emmoId = input.decodeStringElement(this.descriptor, 4)
                5 -> record.gmtCreate = input.decodeStringElement(this.descriptor, 5)
                6 -> record.isLike = input.decodeStringElement(this.descriptor, 6)
                7 -> record.likes = input.decodeIntElement(this.descriptor, 7)
                8 -> record.replyCommentId = input.decodeStringElement(this.descriptor, 8)
                9 -> record.replyUserId = input.decodeStringElement(this.descriptor, 9)
                10 -> record.replyUserName = input.decodeStringElement(this.descriptor, 10)
                // record.userId is supplied as the previous value, and an explicit null in the
                // input sets userId to null.
                11 -> record.userId = input.decodeNullableSerializableElement(this.descriptor,
                  11, String.serializer(), record.userId)
                12 -> record.userName = input.decodeStringElement(this.descriptor, 12)
                13 -> record.location = input.decodeStringElement(this.descriptor, 13)
                14 -> record.isVip = input.decodeStringElement(this.descriptor, 14)
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs only after the loop ends at -1; an exception inside the loop skips it.
        input.endStructure(this.descriptor)
        return record
    }
}
