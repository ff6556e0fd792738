/*
 * Converts EmjDetailEntity to and from any kotlinx.serialization format as one structure of 37
 * named elements. The descriptor fixes each element's name and index. childSerializers, serialize
 * and deserialize all address elements by those same indices, so the four lists must stay in one
 * order. serialize skips an element whose value equals its default unless the encoder asks for
 * defaults. deserialize records which elements arrived in two bit masks and fills each absent one
 * with that same default. The serializer for the gift list is read from
 * EmjDetailEntity.childSerializers at index 36 in all three places.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.content

import app.net.params.EmmoPayInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object EmjDetailEntitySerializer : GeneratedSerializer<EmjDetailEntity> {
    /**
     * The descriptor is built once for the object with room for 37 elements, a count that must
     * equal the number of addElement calls below. Every element is added with isOptional true,
     * which tells formats that any key may be missing from the input; deserialize then supplies
     * the default instead of failing.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.EmjDetailEntity", this, 37).apply {
        // Call order assigns indices: avatar is 0, avatarUrl 1 and so on down to giftInfos at 36.
        // Inserting, removing or moving a line here shifts every later index, and that change has
        // to be mirrored in childSerializers, serialize and deserialize.
        addElement("avatar", true)
        addElement("avatarUrl", true)
        addElement("createTime", true)
        addElement("downCount", true)
        addElement("emmoId", true)
        addElement("emmoName", true)
        addElement("emmoUrl", true)
        addElement("fileId", true)
        addElement("fileName", true)
        addElement("gmtShare", true)
        addElement("heLinkMe", true)
        addElement("isApplePurchase", true)
        addElement("isDefault", true)
        addElement("isLike", true)
        addElement("isOriginal", true)
        addElement("isLink", true)
        addElement("isShare", true)
        addElement("isUserVip", true)
        addElement("isVip", true)
        addElement("likeCount", true)
        // commentCount sits at index 20, between likeCount and md5, so it owns the Int serializer
        // at position 20 of childSerializers and bit 0x100000 in deserialize.
        addElement("commentCount", true)
        addElement("md5", true)
        addElement("patMsg", true)
        addElement("emmoText", true)
        addElement("color", true)
        addElement("officialType", true)
        addElement("location", true)
        addElement("colorTags", true)
        addElement("moodTags", true)
        addElement("seniorTags", true)
        addElement("mbti", true)
        addElement("score", true)
        // payInfo is index 32, the first element past the 32 bits of the first mask, so
        // deserialize tracks it in the second mask.
        addElement("payInfo", true)
        addElement("isBuy", true)
        addElement("userId", true)
        addElement("userName", true)
        // giftInfos is the last index, 36; its serializer is not built in this object but taken
        // from EmjDetailEntity.childSerializers.
        addElement("giftInfos", true)
    }

    /**
     * Returns one serializer per element, in descriptor order; the descriptor, which is given this
     * object, takes its element descriptors from this array. Nullable wrappers sit exactly where
     * the property may hold null: avatar and avatarUrl, md5 through mbti (21 to 30), payInfo and
     * giftInfos. Every other slot is a non-null String, Long or Int.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries of EmjDetailEntity.childSerializers are read through .value; only entry 36 is
        // used here, cast to a list serializer under the object's UNCHECKED_CAST suppression.
        val childSerializers = EmjDetailEntity.childSerializers

        // Position 2 is createTime as Long, and positions 14, 20 and 33 are the Int elements
        // isOriginal, commentCount and isBuy. Counters such as downCount and likeCount are
        // Strings. A change of property type must be made here as well as in the matching encode
        // and decode calls.
        return arrayOf(
                String.serializer().nullable,
                String.serializer().nullable,
                Long.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                Int.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                Int.serializer(),
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer(),
                EmmoPayInfo.serializer().nullable,
                Int.serializer(),
                String.serializer(),
                String.serializer(),
                (childSerializers[36].value as KSerializer<List<GiftInfo>>).nullable)
    }

    /**
     * Calls beginStructure, then writes the elements in index order, then calls endStructure,
     * which must come last to close the object. Each element is written when
     * shouldEncodeElementDefault returns true for its index or when its value differs from the
     * default that deserialize falls back to. For example, with a JSON format that leaves defaults
     * out, likeCount "0" is omitted while likeCount "5" is written.
     */
    override fun serialize(encoder: Encoder, value: EmjDetailEntity) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)

        // Nullable elements go through encodeNullableSerializableElement with the plain String
        // serializer, which writes null itself when a null value is forced out by
        // shouldEncodeElementDefault.
        var tmp_avatar = value.avatar
        if (output.shouldEncodeElementDefault(serialDesc, 0) || tmp_avatar != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), tmp_avatar)
        }

        var tmp_avatarUrl = value.avatarUrl
        if (output.shouldEncodeElementDefault(serialDesc, 1) || tmp_avatarUrl != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), tmp_avatarUrl)
        }

        // A createTime of 0L counts as the default and is skipped; deserialize restores 0L for a
        // missing key, so the value survives a round trip.
        var tmp_createTime = value.createTime
        if (output.shouldEncodeElementDefault(serialDesc, 2) || tmp_createTime != 0L) {
            output.encodeLongElement(serialDesc, 2, tmp_createTime)
        }

        // downCount, likeCount, score and the String flags from heLinkMe to isVip (isOriginal
        // aside) use "0" as their default, while ids, names, urls and gmtShare use "". Whatever is
        // compared here must equal the fallback for the same index in deserialize, or an omitted
        // value would read back differently.
        var tmp_downCount = value.downCount
        if (output.shouldEncodeElementDefault(serialDesc, 3) || tmp_downCount != "0") {
            output.encodeStringElement(serialDesc, 3, tmp_downCount)
        }

        var tmp_emmoId = value.emmoId
        if (output.shouldEncodeElementDefault(serialDesc, 4) || tmp_emmoId != "") {
            output.encodeStringElement(serialDesc, 4, tmp_emmoId)
        }

        var tmp_emmoName = value.emmoName
        if (output.shouldEncodeElementDefault(serialDesc, 5) || tmp_emmoName != "") {
            output.encodeStringElement(serialDesc, 5, tmp_emmoName)
        }

        var tmp_emmoUrl = value.emmoUrl
        if (output.shouldEncodeElementDefault(serialDesc, 6) || tmp_emmoUrl != "") {
            output.encodeStringElement(serialDesc, 6, tmp_emmoUrl)
        }

        var tmp_fileId = value.fileId
        if (output.shouldEncodeElementDefault(serialDesc, 7) || tmp_fileId != "") {
            output.encodeStringElement(serialDesc, 7, tmp_fileId)
        }

        var tmp_fileName = value.fileName
        if (output.shouldEncodeElementDefault(serialDesc, 8) || tmp_fileName != "") {
            output.encodeStringElement(serialDesc, 8, tmp_fileName)
        }

        var tmp_gmtShare = value.gmtShare
        if (output.shouldEncodeElementDefault(serialDesc, 9) || tmp_gmtShare != "") {
            output.encodeStringElement(serialDesc, 9, tmp_gmtShare)
        }

        var tmp_heLinkMe = value.heLinkMe
        if (output.shouldEncodeElementDefault(serialDesc, 10) || tmp_heLinkMe != "0") {
            output.encodeStringElement(serialDesc, 10, tmp_heLinkMe)
        }

        var tmp_isApplePurchase = value.isApplePurchase
        if (output.shouldEncodeElementDefault(serialDesc, 11) || tmp_isApplePurchase != "0") {
            output.encodeStringElement(serialDesc, 11, tmp_isApplePurchase)
        }

        var tmp_isDefault = value.isDefault
        if (output.shouldEncodeElementDefault(serialDesc, 12) || tmp_isDefault != "0") {
            output.encodeStringElement(serialDesc, 12, tmp_isDefault)
        }

        var tmp_isLike = value.isLike
        if (output.shouldEncodeElementDefault(serialDesc, 13) || tmp_isLike != "0") {
            output.encodeStringElement(serialDesc, 13, tmp_isLike)
        }

        // isOriginal is an Int among String flags, so it is compared with 0 and written with
        // encodeIntElement. Changing it to a String means updating childSerializers position 14
        // and its decode branch too.
        var tmp_isOriginal = value.isOriginal
        if (output.shouldEncodeElementDefault(serialDesc, 14) || tmp_isOriginal != 0) {
            output.encodeIntElement(serialDesc, 14, tmp_isOriginal)
        }

        var tmp_isLink = value.isLink
        if (output.shouldEncodeElementDefault(serialDesc, 15) || tmp_isLink != "0") {
            output.encodeStringElement(serialDesc, 15, tmp_isLink)
        }

        var tmp_isShare = value.isShare
        if (output.shouldEncodeElementDefault(serialDesc, 16) || tmp_isShare != "0") {
            output.encodeStringElement(serialDesc, 16, tmp_isShare)
        }

        var tmp_isUserVip = value.isUserVip
        if (output.shouldEncodeElementDefault(serialDesc, 17) || tmp_isUserVip != "0") {
            output.encodeStringElement(serialDesc, 17, tmp_isUserVip)
        }

        var tmp_isVip = value.isVip
        if (output.shouldEncodeElementDefault(serialDesc, 18) || tmp_isVip != "0") {
            output.encodeStringElement(serialDesc, 18, tmp_isVip)
        }

        var tmp_likeCount = value.likeCount
        if (output.shouldEncodeElementDefault(serialDesc, 19) || tmp_likeCount != "0") {
            output.encodeStringElement(serialDesc, 19, tmp_likeCount)
        }

        var tmp_commentCount = value.commentCount
        // commentCount, like isOriginal and isBuy, is an Int with default 0, written only when
        // non-zero or when defaults are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 20) || tmp_commentCount != 0) {
            output.encodeIntElement(serialDesc, 20, tmp_commentCount)
        }

        // From md5 (21) to mbti (30) every element is a nullable String that is skipped while
        // null.
        var tmp_md5 = value.md5
        if (output.shouldEncodeElementDefault(serialDesc, 21) || tmp_md5 != null) {
            output.encodeNullableSerializableElement(serialDesc, 21, String.serializer(), tmp_md5)
        }

        var tmp_patMsg = value.patMsg
        if (output.shouldEncodeElementDefault(serialDesc, 22) || tmp_patMsg != null) {
            output.encodeNullableSerializableElement(serialDesc, 22, String.serializer(), tmp_patMsg)
        }

        var tmp_emmoText = value.emmoText
        if (output.shouldEncodeElementDefault(serialDesc, 23) || tmp_emmoText != null) {
            output.encodeNullableSerializableElement(serialDesc, 23, String.serializer(), tmp_emmoText)
        }

        var tmp_color = value.color
        if (output.shouldEncodeElementDefault(serialDesc, 24) || tmp_color != null) {
            output.encodeNullableSerializableElement(serialDesc, 24, String.serializer(), tmp_color)
        }

        var tmp_officialType = value.officialType
        if (output.shouldEncodeElementDefault(serialDesc, 25) || tmp_officialType != null) {
            output.encodeNullableSerializableElement(serialDesc, 25, String.serializer(), tmp_officialType)
        }

        var tmp_location = value.location
        if (output.shouldEncodeElementDefault(serialDesc, 26) || tmp_location != null) {
            output.encodeNullableSerializableElement(serialDesc, 26, String.serializer(), tmp_location)
        }

        var tmp_colorTags = value.colorTags
        if (output.shouldEncodeElementDefault(serialDesc, 27) || tmp_colorTags != null) {
            output.encodeNullableSerializableElement(serialDesc, 27, String.serializer(), tmp_colorTags)
        }

        var tmp_moodTags = value.moodTags
        if (output.shouldEncodeElementDefault(serialDesc, 28) || tmp_moodTags != null) {
            output.encodeNullableSerializableElement(serialDesc, 28, String.serializer(), tmp_moodTags)
        }

        var tmp_seniorTags = value.seniorTags
        if (output.shouldEncodeElementDefault(serialDesc, 29) || tmp_seniorTags != null) {
            output.encodeNullableSerializableElement(serialDesc, 29, String.serializer(), tmp_seniorTags)
        }

        var tmp_mbti = value.mbti
        if (output.shouldEncodeElementDefault(serialDesc, 30) || tmp_mbti != null) {
            output.encodeNullableSerializableElement(serialDesc, 30, String.serializer(), tmp_mbti)
        }

        // score defaults to "0" rather than "", matching the fallback for index 31 in deserialize.
        var tmp_score = value.score
        if (output.shouldEncodeElementDefault(serialDesc, 31) || tmp_score != "0") {
            output.encodeStringElement(serialDesc, 31, tmp_score)
        }

        var tmp_payInfo = value.payInfo
        if (output.shouldEncodeElementDefault(serialDesc, 32) || tmp_payInfo != null) {
            // payInfo is written only through EmmoPayInfo.serializer(), the same serializer that
            // childSerializers and deserialize use for index 32.
            output.encodeNullableSerializableElement(serialDesc, 32, EmmoPayInfo.serializer(), tmp_payInfo)
        }

        // isBuy at index 33 is the last Int element and is omitted at 0.
        var tmp_isBuy = value.isBuy
        if (output.shouldEncodeElementDefault(serialDesc, 33) || tmp_isBuy != 0) {
            output.encodeIntElement(serialDesc, 33, tmp_isBuy)
        }

        // userId and userName default to "", so an empty id or name is not written unless defaults
        // are requested.
        var tmp_userId = value.userId
        if (output.shouldEncodeElementDefault(serialDesc, 34) || tmp_userId != "") {
            output.encodeStringElement(serialDesc, 34, tmp_userId)
        }

        var tmp_userName = value.userName
        if (output.shouldEncodeElementDefault(serialDesc, 35) || tmp_userName != "") {
            output.encodeStringElement(serialDesc, 35, tmp_userName)
        }

        // The list serializer is the same entry 36 that childSerializers and deserialize use. A
        // null list is skipped, while an empty list is not null and is always written.
        var tmp_giftInfos = value.giftInfos
        if (output.shouldEncodeElementDefault(serialDesc, 36) || tmp_giftInfos != null) {
            output.encodeNullableSerializableElement(serialDesc, 36, EmjDetailEntity.childSerializers[36].value as KSerializer<List<GiftInfo>>, tmp_giftInfos)
        }
        // endStructure runs once, after the last element, and closes what beginStructure opened;
        // any element write placed after it would fall outside the object.
        output.endStructure(serialDesc)
    }

    /**
     * Reads elements in whatever order the decoder reports them until DECODE_DONE, storing each in
     * a local and setting its bit. It then builds the entity with the no-argument constructor and
     * assigns every element's property: the decoded value when its bit is set, otherwise the same
     * default that serialize leaves out. Missing keys therefore never fail; an input holding only
     * emmoId yields an entity whose other fields are null, "", "0", 0 or 0L.
     */
    override fun deserialize(decoder: Decoder): EmjDetailEntity {
        val serialDesc = descriptor
        // Bit masks of the elements read: elements 0-31, then elements 32-36
        var local_seen1 = 0
        // Element i below 32 maps to bit 1 shl i of local_seen1, and element i from 32 up maps to
        // bit 1 shl (i - 32) of local_seen2. For example, commentCount (20) is 0x100000, and
        // userId (34) is 34 - 32 = 2, which is bit 0x4.
        var local_seen2 = 0

        // Nullable locals start at null, the same value they fall back to, so an absent key and an
        // explicit null give the same result.
        var local0_avatar: String? = null
        var local1_avatarUrl: String? = null
        // Long and Int locals cannot be lateinit, so they start at 0L or 0; the bit check after
        // the loop still decides whether the decoded or the default value is used.
        var local2_createTime = 0L
        // Non-null String locals are lateinit because they have no value until decoded. Each is
        // read only after its bit is found set, since reading an unassigned lateinit local throws
        // UninitializedPropertyAccessException.
        lateinit var local3_downCount: String
        lateinit var local4_emmoId: String
        lateinit var local5_emmoName: String
        lateinit var local6_emmoUrl: String
        lateinit var local7_fileId: String
        lateinit var local8_fileName: String
        lateinit var local9_gmtShare: String
        lateinit var local10_heLinkMe: String
        lateinit var local11_isApplePurchase: String
        lateinit var local12_isDefault: String
        lateinit var local13_isLike: String
        var local14_isOriginal = 0
        lateinit var local15_isLink: String
        lateinit var local16_isShare: String
        lateinit var local17_isUserVip: String
        lateinit var local18_isVip: String
        lateinit var local19_likeCount: String
        var local20_commentCount = 0
        var local21_md5: String? = null
        var local22_patMsg: String? = null
        var local23_emmoText: String? = null
        var local24_color: String? = null
        var local25_officialType: String? = null
        var local26_location: String? = null
        var local27_colorTags: String? = null
        var local28_moodTags: String? = null
        var local29_seniorTags: String? = null
        var local30_mbti: String? = null
        lateinit var local31_score: String
        var local32_payInfo: EmmoPayInfo? = null
        var local33_isBuy = 0
        lateinit var local34_userId: String
        lateinit var local35_userName: String
        var local36_giftInfos: List<GiftInfo>? = null

        // beginStructure must come before any decodeElementIndex call, and endStructure after the
        // loop, both with the same descriptor.
        val inputk = decoder.beginStructure(serialDesc)
        // The child serializer array is fetched once before the loop rather than on each index-36
        // element.
        val containerChildSerializers = EmjDetailEntity.childSerializers

        // If the decoder reports an index twice, String, Long and Int elements overwrite the local
        // and set the same bit again, so the last value wins. The nullable calls also pass the
        // local's current value in as the previous value.
        loop@ while (true) {
            val index = inputk.decodeElementIndex(serialDesc)
            when (index) {
                // DECODE_DONE marks the end of the structure and is the only way out of the loop
                // apart from an exception.
                CompositeDecoder.DECODE_DONE -> break@loop
                // Each branch decodes with the same serializer or primitive call that serialize
                // uses for that index, then ORs in the element's bit.
                0 -> {
                    local0_avatar = inputk.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0_avatar)
                    local_seen1 = local_seen1 or 0x1
                }
                1 -> {
                    local1_avatarUrl = inputk.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local1_avatarUrl)
                    local_seen1 = local_seen1 or 0x2
                }
                2 -> {
                    local2_createTime = inputk.decodeLongElement(serialDesc, 2)
                    local_seen1 = local_seen1 or 0x4
                }
                3 -> {
                    local3_downCount = inputk.decodeStringElement(serialDesc, 3)
                    local_seen1 = local_seen1 or 0x8
                }
                4 -> {
                    local4_emmoId = inputk.decodeStringElement(serialDesc, 4)
                    local_seen1 = local_seen1 or 0x10
                }
                5 -> {
                    local5_emmoName = inputk.decodeStringElement(serialDesc, 5)
                    local_seen1 = local_seen1 or 0x20
                }
                6 -> {
                    local6_emmoUrl = inputk.decodeStringElement(serialDesc, 6)
                    local_seen1 = local_seen1 or 0x40
                }
                7 -> {
                    local7_fileId = inputk.decodeStringElement(serialDesc, 7)
                    local_seen1 = local_seen1 or 0x80
                }
                8 -> {
                    local8_fileName = inputk.decodeStringElement(serialDesc, 8)
                    local_seen1 = local_seen1 or 0x100
                }
                9 -> {
                    local9_gmtShare = inputk.decodeStringElement(serialDesc, 9)
                    local_seen1 = local_seen1 or 0x200
                }
                10 -> {
                    local10_heLinkMe = inputk.decodeStringElement(serialDesc, 10)
                    local_seen1 = local_seen1 or 0x400
                }
                11 -> {
                    local11_isApplePurchase = inputk.decodeStringElement(serialDesc, 11)
                    local_seen1 = local_seen1 or 0x800
                }
                12 -> {
                    local12_isDefault = inputk.decodeStringElement(serialDesc, 12)
                    local_seen1 = local_seen1 or 0x1000
                }
                13 -> {
                    local13_isLike = inputk.decodeStringElement(serialDesc, 13)
                    local_seen1 = local_seen1 or 0x2000
                }
                14 -> {
                    local14_isOriginal = inputk.decodeIntElement(serialDesc, 14)
                    local_seen1 = local_seen1 or 0x4000
                }
                15 -> {
                    local15_isLink = inputk.decodeStringElement(serialDesc, 15)
                    local_seen1 = local_seen1 or 0x8000
                }
                16 -> {
                    local16_isShare = inputk.decodeStringElement(serialDesc, 16)
                    local_seen1 = local_seen1 or 0x10000
                }
                17 -> {
                    local17_isUserVip = inputk.decodeStringElement(serialDesc, 17)
                    local_seen1 = local_seen1 or 0x20000
                }
                18 -> {
                    local18_isVip = inputk.decodeStringElement(serialDesc, 18)
                    local_seen1 = local_seen1 or 0x40000
                }
                19 -> {
                    local19_likeCount = inputk.decodeStringElement(serialDesc, 19)
                    local_seen1 = local_seen1 or 0x80000
                }
                20 -> {
                    local20_commentCount = inputk.decodeIntElement(serialDesc, 20)
                    local_seen1 = local_seen1 or 0x100000
                }
                21 -> {
                    local21_md5 = inputk.decodeNullableSerializableElement(serialDesc, 21, String.serializer(), local21_md5)
                    local_seen1 = local_seen1 or 0x200000
                }
                22 -> {
                    local22_patMsg = inputk.decodeNullableSerializableElement(serialDesc, 22, String.serializer(), local22_patMsg)
                    local_seen1 = local_seen1 or 0x400000
                }
                23 -> {
                    local23_emmoText = inputk.decodeNullableSerializableElement(serialDesc, 23, String.serializer(), local23_emmoText)
                    local_seen1 = local_seen1 or 0x800000
                }
                24 -> {
                    local24_color = inputk.decodeNullableSerializableElement(serialDesc, 24, String.serializer(), local24_color)
                    local_seen1 = local_seen1 or 0x1000000
                }
                25 -> {
                    local25_officialType = inputk.decodeNullableSerializableElement(serialDesc, 25, String.serializer(), local25_officialType)
                    local_seen1 = local_seen1 or 0x2000000
                }
                26 -> {
                    local26_location = inputk.decodeNullableSerializableElement(serialDesc, 26, String.serializer(), local26_location)
                    local_seen1 = local_seen1 or 0x4000000
                }
                27 -> {
                    local27_colorTags = inputk.decodeNullableSerializableElement(serialDesc, 27, String.serializer(), local27_colorTags)
                    local_seen1 = local_seen1 or 0x8000000
                }
                28 -> {
                    local28_moodTags = inputk.decodeNullableSerializableElement(serialDesc, 28, String.serializer(), local28_moodTags)
                    local_seen1 = local_seen1 or 0x10000000
                }
                29 -> {
                    local29_seniorTags = inputk.decodeNullableSerializableElement(serialDesc, 29, String.serializer(), local29_seniorTags)
                    local_seen1 = local_seen1 or 0x20000000
                }
                30 -> {
                    local30_mbti = inputk.decodeNullableSerializableElement(serialDesc, 30, String.serializer(), local30_mbti)
                    local_seen1 = local_seen1 or 0x40000000
                }
                31 -> {
                    local31_score = inputk.decodeStringElement(serialDesc, 31)
                    // Bit 31 is the sign bit, so score's mask is Int.MIN_VALUE; a literal
                    // 0x80000000 would be a Long in Kotlin and could not be ORed into an Int.
                    local_seen1 = local_seen1 or Int.MIN_VALUE
                }
                32 -> {
                    // Indices 32 to 36 restart at bit 0x1 in local_seen2, and payInfo is the first
                    // of them.
                    local32_payInfo = inputk.decodeNullableSerializableElement(serialDesc, 32, EmmoPayInfo.serializer(), local32_payInfo)
                    local_seen2 = local_seen2 or 0x1
                }
                33 -> {
                    local33_isBuy = inputk.decodeIntElement(serialDesc, 33)
                    local_seen2 = local_seen2 or 0x2
                }
                34 -> {
                    local34_userId = inputk.decodeStringElement(serialDesc, 34)
                    local_seen2 = local_seen2 or 0x4
                }
                35 -> {
                    local35_userName = inputk.decodeStringElement(serialDesc, 35)
                    local_seen2 = local_seen2 or 0x8
                }
                36 -> {
                    // Uses the array fetched before the loop; its entry 36 is the serializer that
                    // childSerializers and serialize use for giftInfos.
                    local36_giftInfos = inputk.decodeNullableSerializableElement(serialDesc, 36, containerChildSerializers[36].value as KSerializer<List<GiftInfo>>, local36_giftInfos)
                    local_seen2 = local_seen2 or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed only after DECODE_DONE and before any property is assigned.
        inputk.endStructure(serialDesc)
        // Every element's property is assigned below, so any default set by EmjDetailEntity's own
        // initialisers is replaced by the fallback chosen here.
        val result = EmjDetailEntity()

        // The infix and binds tighter than ==, so this tests (local_seen1 and 0x1) == 0; a clear
        // bit means the key never arrived.
        result.avatar = if (local_seen1 and 0x1 == 0) null else local0_avatar
        result.avatarUrl = if (local_seen1 and 0x2 == 0) null else local1_avatarUrl
        result.createTime = if (local_seen1 and 0x4 == 0) 0L else local2_createTime
        // downCount falls back to "0" when absent, the value serialize omits, so a downCount of
        // "0" written without defaults reads back as "0".
        result.downCount = if (local_seen1 and 0x8 == 0) "0" else local3_downCount
        result.emmoId = if (local_seen1 and 0x10 == 0) "" else local4_emmoId
        result.emmoName = if (local_seen1 and 0x20 == 0) "" else local5_emmoName
        result.emmoUrl = if (local_seen1 and 0x40 == 0) "" else local6_emmoUrl
        result.fileId = if (local_seen1 and 0x80 == 0) "" else local7_fileId
        result.fileName = if (local_seen1 and 0x100 == 0) "" else local8_fileName
        result.gmtShare = if (local_seen1 and 0x200 == 0) "" else local9_gmtShare
        result.heLinkMe = if (local_seen1 and 0x400 == 0) "0" else local10_heLinkMe
        result.isApplePurchase = if (local_seen1 and 0x800 == 0) "0" else local11_isApplePurchase
        result.isDefault = if (local_seen1 and 0x1000 == 0) "0" else local12_isDefault
        result.isLike = if (local_seen1 and 0x2000 == 0) "0" else local13_isLike
        result.isOriginal = if (local_seen1 and 0x4000 == 0) 0 else local14_isOriginal
        result.isLink = if (local_seen1 and 0x8000 == 0) "0" else local15_isLink
        result.isShare = if (local_seen1 and 0x10000 == 0) "0" else local16_isShare
        result.isUserVip = if (local_seen1 and 0x20000 == 0) "0" else local17_isUserVip
        result.isVip = if (local_seen1 and 0x40000 == 0) "0" else local18_isVip
        result.likeCount = if (local_seen1 and 0x80000 == 0) "0" else local19_likeCount
        // When bit 0x100000 (element 20) is set, the decoded Int is used: an input commentCount of
        // 7 gives 7, and a missing key gives 0.
        result.commentCount = if (local_seen1 and 0x100000 == 0) 0 else local20_commentCount
        result.md5 = if (local_seen1 and 0x200000 == 0) null else local21_md5
        result.patMsg = if (local_seen1 and 0x400000 == 0) null else local22_patMsg
        result.emmoText = if (local_seen1 and 0x800000 == 0) null else local23_emmoText
        result.color = if (local_seen1 and 0x1000000 == 0) null else local24_color
        result.officialType = if (local_seen1 and 0x2000000 == 0) null else local25_officialType
        result.location = if (local_seen1 and 0x4000000 == 0) null else local26_location
        result.colorTags = if (local_seen1 and 0x8000000 == 0) null else local27_colorTags
        result.moodTags = if (local_seen1 and 0x10000000 == 0) null else local28_moodTags
        result.seniorTags = if (local_seen1 and 0x20000000 == 0) null else local29_seniorTags
        result.mbti = if (local_seen1 and 0x40000000 == 0) null else local30_mbti
        // score reads the sign bit through Int.MIN_VALUE; a missing score becomes "0".
        result.score = if (local_seen1 and Int.MIN_VALUE == 0) "0" else local31_score
        // From payInfo on, the bits are read from local_seen2 rather than local_seen1.
        result.payInfo = if (local_seen2 and 0x1 == 0) null else local32_payInfo
        result.isBuy = if (local_seen2 and 0x2 == 0) 0 else local33_isBuy
        result.userId = if (local_seen2 and 0x4 == 0) "" else local34_userId
        result.userName = if (local_seen2 and 0x8 == 0) "" else local35_userName
        // giftInfos stays null when the key is absent or explicitly null.
        result.giftInfos = if (local_seen2 and 0x10 == 0) null else local36_giftInfos
        return result
    }

    /**
     * EmjDetailEntity takes no type parameters, so this just returns the interface's default.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
