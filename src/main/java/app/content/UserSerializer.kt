/*
 * Turns a User into a structured record and back, one named element per User property, through the
 * kotlinx.serialization encoder and decoder interfaces. The descriptor fixes the element names and
 * their index order, and childSerializers, serialize and deserialize all rely on that same order.
 * When encoding, a property whose value equals its User default is left out unless the format asks
 * for defaults. When decoding, elements can arrive in any order; two bit masks record which ones
 * were seen, and each unseen property is set to its User default after the structure ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.content

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in allows use of the library's internal serialization API, to which GeneratedSerializer
 * and PluginGeneratedSerialDescriptor belong. As an object, this serializer holds no per-call
 * state, so each encode or decode keeps its working values in locals.
 */
@OptIn(InternalSerializationApi::class)
public object UserSerializer : GeneratedSerializer<User> {
    /**
     * Holds 43 elements, with indices 0..42 given by the order of the addElement calls below.
     * Passing true to each call marks the element optional, so a format may leave it out of the
     * input, and deserialize then fills in a default. Renaming an element changes its key in the
     * encoded form. Inserting one in the middle shifts every later index, so childSerializers,
     * serialize and deserialize must all shift with it.
     */
    public override final val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.User", this,
            43).apply {
                // Index 0. Indices 0..31 are tracked by bitMask0 in deserialize, as bit n for
                // index n.
                addElement("uid", true)
                // Index 1 is the only String element that is not nullable, which matches
                // User.isNew being declared String rather than String?.
                addElement("isNew", true)
                addElement("token", true)
                addElement("eToken", true)
                addElement("userId", true)
                addElement("userName", true)
                addElement("avatar", true)
                addElement("avatarUrl", true)
                addElement("background", true)
                addElement("backgroundUrl", true)
                addElement("sex", true)
                addElement("mobile", true)
                addElement("email", true)
                addElement("birthday", true)
                addElement("personalSignature", true)
                addElement("patMsg", true)
                addElement("isLifeVip", true)
                // Index 17. User.isVipUser, membershipType and isSubscribed all compare this value
                // with "1".
                addElement("isVip", true)
                // Index 18. Unlike most string elements, this one defaults to null rather than "",
                // so serialize skips it when it is null.
                addElement("vipType", true)
                addElement("vipEndTime", true)
                addElement("registrationId", true)
                addElement("isReceiveRankAlerts", true)
                addElement("isReceiveLikeAlerts", true)
                addElement("isReceiveCommentAlerts", true)
                addElement("isReceiveFollowAlerts", true)
                addElement("isReceiveDownloadAlerts", true)
                addElement("loginStatus", true)
                addElement("fansNums", true)
                addElement("linkNums", true)
                addElement("emmoNums", true)
                addElement("linkUserId", true)
                addElement("isLink", true)
                // Index 32 is the first element past bit 31, so deserialize tracks this one and
                // the later ones in bitMask1.
                addElement("totalLikeCount", true)
                addElement("mbti", true)
                // Index 34 is the only Int element. It is encoded and decoded as a plain Int, with
                // 0 as its default.
                addElement("isHandled", true)
                addElement("eId", true)
                addElement("location", true)
                addElement("invitationCode", true)
                addElement("isBlock", true)
                addElement("heBlockMe", true)
                addElement("worldThumbnailsUrl", true)
                addElement("heLinkMe", true)
                // Index 42 is the last element. It defaults to null, the same as vipType, and maps
                // to bit 10 of bitMask1.
                addElement("lang", true)
            }


    /**
     * User has no type parameters, so no serializers are needed for them.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> =
            emptyArray()


    /**
     * Position n must hold the serializer for descriptor element n, because the descriptor, built
     * with this object, takes its element types from this array. Position 1 is a non-null String
     * and position 34 is an Int, and every other position is a nullable String. Changing a
     * property's type or nullability in User means changing the matching entry here, in serialize
     * and in deserialize.
     */
    public override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf<KSerializer<*>>(String.serializer().nullable,
            String.serializer(), String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable)

    /**
     * Writes the elements in index order, each guarded by the same rule: write it if the format
     * wants defaults encoded, or if the value differs from its User default. As an example, a User
     * with only userId = "42" set, written by a format that skips defaults, produces just the
     * element userId. A null in a field whose default is "" still differs from "", so it is
     * written as an explicit null.
     */
    public override fun serialize(encoder: Encoder, `value`: User) {
        // Every element write goes through this composite encoder, and endStructure must be called
        // on it once all of them are done.
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault comes first, so a format that encodes defaults writes uid
        // even when it is "". Otherwise the comparison with "" alone decides whether uid is
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.uid != "")
            output.encodeNullableSerializableElement<String>(descriptor, 0, String.serializer(), value.uid)
        // isNew cannot be null, so it is written with encodeStringElement, not through a nullable
        // serializer.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.isNew != "")
            output.encodeStringElement(descriptor, 1, value.isNew)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.token != "")
            output.encodeNullableSerializableElement<String>(descriptor, 2, String.serializer(), value.token)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.eToken != "")
            output.encodeNullableSerializableElement<String>(descriptor, 3, String.serializer(), value.eToken)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.userId != "")
            output.encodeNullableSerializableElement<String>(descriptor, 4, String.serializer(), value.userId)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.userName != "")
            output.encodeNullableSerializableElement<String>(descriptor, 5, String.serializer(), value.userName)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.avatar != "")
            output.encodeNullableSerializableElement<String>(descriptor, 6, String.serializer(), value.avatar)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.avatarUrl != "")
            output.encodeNullableSerializableElement<String>(descriptor, 7, String.serializer(), value.avatarUrl)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.background != "")
            output.encodeNullableSerializableElement<String>(descriptor, 8, String.serializer(), value.background)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.backgroundUrl != "")
            output.encodeNullableSerializableElement<String>(descriptor, 9, String.serializer(), value.backgroundUrl)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.sex != "")
            output.encodeNullableSerializableElement<String>(descriptor, 10, String.serializer(), value.sex)
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.mobile != "")
            output.encodeNullableSerializableElement<String>(descriptor, 11, String.serializer(), value.mobile)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.email != "")
            output.encodeNullableSerializableElement<String>(descriptor, 12, String.serializer(), value.email)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.birthday != "")
            output.encodeNullableSerializableElement<String>(descriptor, 13, String.serializer(), value.birthday)
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.personalSignature != "")
            output.encodeNullableSerializableElement<String>(descriptor, 14, String.serializer(), value.personalSignature)
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.patMsg != "")
            output.encodeNullableSerializableElement<String>(descriptor, 15, String.serializer(), value.patMsg)
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.isLifeVip != "")
            output.encodeNullableSerializableElement<String>(descriptor, 16, String.serializer(), value.isLifeVip)
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.isVip != "")
            output.encodeNullableSerializableElement<String>(descriptor, 17, String.serializer(), value.isVip)
        // vipType defaults to null, so here the test is against null rather than "". A vipType of
        // "" is therefore written, while a null vipType is skipped.
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.vipType != null)
            output.encodeNullableSerializableElement<String>(descriptor, 18,
                    String.serializer(), value.vipType)
        if (output.shouldEncodeElementDefault(descriptor, 19) || value.vipEndTime != "")
            output.encodeNullableSerializableElement<String>(descriptor, 19, String.serializer(), value.vipEndTime)
        if (output.shouldEncodeElementDefault(descriptor, 20) || value.registrationId != "")
            output.encodeNullableSerializableElement<String>(descriptor, 20, String.serializer(), value.registrationId)
        if (output.shouldEncodeElementDefault(descriptor, 21) || value.isReceiveRankAlerts != "")
            output.encodeNullableSerializableElement<String>(descriptor, 21, String.serializer(), value.isReceiveRankAlerts)
        if (output.shouldEncodeElementDefault(descriptor, 22) || value.isReceiveLikeAlerts != "")
            output.encodeNullableSerializableElement<String>(descriptor, 22, String.serializer(), value.isReceiveLikeAlerts)
        if (output.shouldEncodeElementDefault(descriptor, 23) || value.isReceiveCommentAlerts != "")
            output.encodeNullableSerializableElement<String>(descriptor, 23, String.serializer(), value.isReceiveCommentAlerts)
        if (output.shouldEncodeElementDefault(descriptor, 24) || value.isReceiveFollowAlerts != "")
            output.encodeNullableSerializableElement<String>(descriptor, 24, String.serializer(), value.isReceiveFollowAlerts)
        if (output.shouldEncodeElementDefault(descriptor, 25) || value.isReceiveDownloadAlerts != "")
            output.encodeNullableSerializableElement<String>(descriptor, 25, String.serializer(), value.isReceiveDownloadAlerts)
        if (output.shouldEncodeElementDefault(descriptor, 26) || value.loginStatus != "")
            output.encodeNullableSerializableElement<String>(descriptor, 26, String.serializer(), value.loginStatus)
        if (output.shouldEncodeElementDefault(descriptor, 27) || value.fansNums != "")
            output.encodeNullableSerializableElement<String>(descriptor, 27, String.serializer(), value.fansNums)
        if (output.shouldEncodeElementDefault(descriptor, 28) || value.linkNums != "")
            output.encodeNullableSerializableElement<String>(descriptor, 28, String.serializer(), value.linkNums)
        if (output.shouldEncodeElementDefault(descriptor, 29) || value.emmoNums != "")
            output.encodeNullableSerializableElement<String>(descriptor, 29, String.serializer(), value.emmoNums)
        if (output.shouldEncodeElementDefault(descriptor, 30) || value.linkUserId != "")
            output.encodeNullableSerializableElement<String>(descriptor, 30, String.serializer(), value.linkUserId)
        if (output.shouldEncodeElementDefault(descriptor, 31) || value.isLink != "")
            output.encodeNullableSerializableElement<String>(descriptor, 31, String.serializer(), value.isLink)
        if (output.shouldEncodeElementDefault(descriptor, 32) || value.totalLikeCount != "")
            output.encodeNullableSerializableElement<String>(descriptor, 32, String.serializer(), value.totalLikeCount)
        if (output.shouldEncodeElementDefault(descriptor, 33) || value.mbti != "")
            output.encodeNullableSerializableElement<String>(descriptor, 33, String.serializer(), value.mbti)
        // isHandled is written as an Int only when it is not 0, unless the format asks for
        // defaults.
        if (output.shouldEncodeElementDefault(descriptor, 34) || value.isHandled != 0)
            output.encodeIntElement(descriptor, 34, value.isHandled)
        if (output.shouldEncodeElementDefault(descriptor, 35) || value.eId != "")
            output.encodeNullableSerializableElement<String>(descriptor, 35, String.serializer(), value.eId)
        if (output.shouldEncodeElementDefault(descriptor, 36) || value.location != "")
            output.encodeNullableSerializableElement<String>(descriptor, 36, String.serializer(), value.location)
        if (output.shouldEncodeElementDefault(descriptor, 37) || value.invitationCode != "")
            output.encodeNullableSerializableElement<String>(descriptor, 37, String.serializer(), value.invitationCode)
        if (output.shouldEncodeElementDefault(descriptor, 38) || value.isBlock != "")
            output.encodeNullableSerializableElement<String>(descriptor, 38, String.serializer(), value.isBlock)
        if (output.shouldEncodeElementDefault(descriptor, 39) || value.heBlockMe != "")
            output.encodeNullableSerializableElement<String>(descriptor, 39, String.serializer(), value.heBlockMe)
        if (output.shouldEncodeElementDefault(descriptor, 40) || value.worldThumbnailsUrl != "")
            output.encodeNullableSerializableElement<String>(descriptor, 40, String.serializer(), value.worldThumbnailsUrl)
        if (output.shouldEncodeElementDefault(descriptor, 41) || value.heLinkMe != "")
            output.encodeNullableSerializableElement<String>(descriptor, 41, String.serializer(), value.heLinkMe)
        // Same null-default test as vipType. A lang of "" is written, a null lang is not.
        if (output.shouldEncodeElementDefault(descriptor, 42) || value.lang != null)
            output.encodeNullableSerializableElement<String>(descriptor, 42, String.serializer(), value.lang)

        // Closes the structure only after all 43 guarded writes have run, whichever of them were
        // skipped.
        output.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder reports them, storing each in a local and
     * setting its bit. Once the decoder signals the end, it builds a User and copies each seen
     * value, or the User default for an unseen one. An index outside 0..42 raises
     * UnknownFieldException. If the same element appears twice, the second read overwrites the
     * first local, and the bit stays set.
     */
    public override fun deserialize(decoder: Decoder): User {
        // Every element read uses this composite decoder, and its endStructure must be called once
        // the loop finishes.
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // bit n of bitMask0 (elements 0..31) / bitMask1 (elements 32..42) marks a decoded element
        var bitMask0: Int = 0
        // Holds the seen flags for elements 32..42 in bits 0..10. For example, index 40
        // (worldThumbnailsUrl) maps to bit 8, which is 256.
        var bitMask1: Int = 0
        // Every string local starts as null, so the bit masks, not these values, tell "absent"
        // apart from "present as null". An element present as null keeps null in User, while an
        // absent one gets "".
        var uid: String? = null
        var isNew: String? = null
        var token: String? = null
        var eToken: String? = null
        var userId: String? = null
        var userName: String? = null
        var avatar: String? = null
        var avatarUrl: String? = null
        var background: String? = null
        var backgroundUrl: String? = null
        var sex: String? = null
        var mobile: String? = null
        var email: String? = null
        var birthday: String? = null
        var personalSignature: String? = null
        var patMsg: String? = null
        var isLifeVip: String? = null
        var isVip: String? = null
        var vipType: String? = null
        var vipEndTime: String? = null
        var registrationId: String? = null
        var isReceiveRankAlerts: String? = null
        var isReceiveLikeAlerts: String? = null
        var isReceiveCommentAlerts: String? = null
        var isReceiveFollowAlerts: String? = null
        var isReceiveDownloadAlerts: String? = null
        var loginStatus: String? = null
        var fansNums: String? = null
        var linkNums: String? = null
        var emmoNums: String? = null
        var linkUserId: String? = null
        var isLink: String? = null
        var totalLikeCount: String? = null
        var mbti: String? = null
        // Starts at 0. Since the 0 fallback below matches this start value, an isHandled that was
        // never read ends up as 0 in either case.
        var isHandled: Int = 0
        var eId: String? = null
        var location: String? = null
        var invitationCode: String? = null
        var isBlock: String? = null
        var heBlockMe: String? = null
        var worldThumbnailsUrl: String? = null
        var heLinkMe: String? = null
        var lang: String? = null
        // Set only when the decoder reports index -1, the value that
        // CompositeDecoder.decodeElementIndex returns once no elements remain.
        var isFinished: Boolean = false

        // Runs once per element in the input. Each pass handles exactly one index, so the number
        // of passes equals the number of elements read plus the final -1.
        while (!isFinished) {
            // The returned index comes from the descriptor's element names, so it has to fall in
            // 0..42 or be -1 to avoid reaching the else branch.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> isFinished = true
                0 -> {
                    // The current local is passed as the previous value, and the result replaces
                    // it. For a repeated key, this means the later occurrence wins.
                    uid = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), uid)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    // Read as a non-null string, with no previous value passed, so isNew never
                    // holds null when its bit is set.
                    isNew = input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    token = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), token)
                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    eToken = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), eToken)
                    bitMask0 = bitMask0 or 8
                }

                4 -> {
                    userId = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), userId)
                    // Index 4 sets bit 4, and 1 shl 4 = 16. Every case in bitMask0 follows this
                    // pattern, setting 1 shl index.
                    bitMask0 = bitMask0 or 16
                }

                5 -> {
                    userName = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), userName)
                    bitMask0 = bitMask0 or 32
                }

                6 -> {
                    avatar = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), avatar)
                    bitMask0 = bitMask0 or 64
                }

                7 -> {
                    avatarUrl = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), avatarUrl)
                    bitMask0 = bitMask0 or 128
                }

                8 -> {
                    background = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), background)
                    bitMask0 = bitMask0 or 256
                }

                9 -> {
                    backgroundUrl = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), backgroundUrl)
                    bitMask0 = bitMask0 or 512
                }

                10 -> {
                    sex = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), sex)
                    bitMask0 = bitMask0 or 1024
                }

                11 -> {
                    mobile = input.decodeNullableSerializableElement(descriptor, 11, String.serializer(), mobile)
                    bitMask0 = bitMask0 or 2048
                }

                12 -> {
                    email = input.decodeNullableSerializableElement(descriptor, 12, String.serializer(), email)
                    bitMask0 = bitMask0 or 4096
                }

                13 -> {
                    birthday = input.decodeNullableSerializableElement(descriptor, 13, String.serializer(), birthday)
                    bitMask0 = bitMask0 or 8192
                }

                14 -> {
                    personalSignature = input.decodeNullableSerializableElement(descriptor, 14, String.serializer(), personalSignature)
                    bitMask0 = bitMask0 or 16384
                }

                15 -> {
                    patMsg = input.decodeNullableSerializableElement(descriptor, 15, String.serializer(), patMsg)
                    bitMask0 = bitMask0 or 32768
                }

                16 -> {
                    isLifeVip = input.decodeNullableSerializableElement(descriptor, 16, String.serializer(), isLifeVip)
                    bitMask0 = bitMask0 or 65536
                }

                17 -> {
                    isVip = input.decodeNullableSerializableElement(descriptor, 17, String.serializer(), isVip)
                    // Index 17 sets 1 shl 17 = 131072. The same constant is tested further down
                    // when isVip is copied into the User.
                    bitMask0 = bitMask0 or 131072
                }

                18 -> {
                    vipType = input.decodeNullableSerializableElement(descriptor, 18, String.serializer(), vipType)
                    bitMask0 = bitMask0 or 262144
                }

                19 -> {
                    vipEndTime = input.decodeNullableSerializableElement(descriptor, 19, String.serializer(), vipEndTime)
                    bitMask0 = bitMask0 or 524288
                }

                20 -> {
                    registrationId = input.decodeNullableSerializableElement(descriptor, 20, String.serializer(), registrationId)
                    bitMask0 = bitMask0 or 1048576
                }

                21 -> {
                    isReceiveRankAlerts = input.decodeNullableSerializableElement(descriptor, 21, String.serializer(), isReceiveRankAlerts)
                    bitMask0 = bitMask0 or 2097152
                }

                22 -> {
                    isReceiveLikeAlerts = input.decodeNullableSerializableElement(descriptor, 22, String.serializer(), isReceiveLikeAlerts)
                    bitMask0 = bitMask0 or 4194304
                }

                23 -> {
                    isReceiveCommentAlerts = input.decodeNullableSerializableElement(descriptor, 23, String.serializer(), isReceiveCommentAlerts)
                    bitMask0 = bitMask0 or 8388608
                }

                24 -> {
                    isReceiveFollowAlerts = input.decodeNullableSerializableElement(descriptor, 24, String.serializer(), isReceiveFollowAlerts)
                    bitMask0 = bitMask0 or 16777216
                }

                25 -> {
                    isReceiveDownloadAlerts = input.decodeNullableSerializableElement(descriptor, 25, String.serializer(), isReceiveDownloadAlerts)
                    bitMask0 = bitMask0 or 33554432
                }

                26 -> {
                    loginStatus = input.decodeNullableSerializableElement(descriptor, 26, String.serializer(), loginStatus)
                    bitMask0 = bitMask0 or 67108864
                }

                27 -> {
                    fansNums = input.decodeNullableSerializableElement(descriptor, 27, String.serializer(), fansNums)
                    bitMask0 = bitMask0 or 134217728
                }

                28 -> {
                    linkNums = input.decodeNullableSerializableElement(descriptor, 28, String.serializer(), linkNums)
                    bitMask0 = bitMask0 or 268435456
                }

                29 -> {
                    emmoNums = input.decodeNullableSerializableElement(descriptor, 29, String.serializer(), emmoNums)
                    bitMask0 = bitMask0 or 536870912
                }

                30 -> {
                    linkUserId = input.decodeNullableSerializableElement(descriptor, 30, String.serializer(), linkUserId)
                    bitMask0 = bitMask0 or 1073741824
                }

                31 -> {
                    isLink = input.decodeNullableSerializableElement(descriptor, 31, String.serializer(), isLink)
                    // 1 shl 31 overflows into the sign bit, which is Int.MIN_VALUE. Because of
                    // that, bitMask0 can be negative once isLink has been read, and the later test
                    // checks against 0 instead of comparing sizes.
                    bitMask0 = bitMask0 or Int.MIN_VALUE
                }

                32 -> {
                    totalLikeCount = input.decodeNullableSerializableElement(descriptor, 32, String.serializer(), totalLikeCount)
                    // The first element tracked by bitMask1. Index 32 becomes bit 32 − 32 = 0,
                    // which is 1.
                    bitMask1 = bitMask1 or 1
                }

                33 -> {
                    mbti = input.decodeNullableSerializableElement(descriptor, 33, String.serializer(), mbti)
                    bitMask1 = bitMask1 or 2
                }

                34 -> {
                    // Decoded as an Int. If the encoded value is not an integer, the decoder fails
                    // instead of falling back to 0.
                    isHandled = input.decodeIntElement(descriptor, 34)
                    bitMask1 = bitMask1 or 4
                }

                35 -> {
                    eId = input.decodeNullableSerializableElement(descriptor, 35, String.serializer(), eId)
                    bitMask1 = bitMask1 or 8
                }

                36 -> {
                    location = input.decodeNullableSerializableElement(descriptor, 36, String.serializer(), location)
                    bitMask1 = bitMask1 or 16
                }
                37 -> {
                    invitationCode = input.decodeNullableSerializableElement(descriptor, 37, String.serializer(), invitationCode)
                    bitMask1 = bitMask1 or 32
                }
                38 -> {
                    isBlock = input.decodeNullableSerializableElement(descriptor, 38, String.serializer(), isBlock)
                    bitMask1 = bitMask1 or 64
                }
                39 -> {
                    heBlockMe = input.decodeNullableSerializableElement(descriptor, 39, String.serializer(), heBlockMe)
                    bitMask1 = bitMask1 or 128
                }
                40 -> {
                    worldThumbnailsUrl = input.decodeNullableSerializableElement(descriptor, 40, String.serializer(), worldThumbnailsUrl)
                    bitMask1 = bitMask1 or 256
                }
                41 -> {
                    heLinkMe = input.decodeNullableSerializableElement(descriptor, 41, String.serializer(), heLinkMe)
                    bitMask1 = bitMask1 or 512
                }
                42 -> {
                    lang = input.decodeNullableSerializableElement(descriptor, 42, String.serializer(), lang)
                    // Index 42 becomes bit 42 − 32 = 10, and 1 shl 10 = 1024.
                    bitMask1 = bitMask1 or 1024
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Ends the structure before any User is built, so if the decoder fails here, no partly
        // filled User is returned.
        input.endStructure(descriptor)
        // Built with the no-argument constructor that @JvmOverloads provides. Every property is
        // then assigned below, so the result depends on the bit masks rather than on that
        // constructor call.
        var user: User = User()
        // With bit 0 clear, uid becomes "". With it set, uid takes the decoded value. For input
        // that holds "uid": null, the bit is set and uid stays null instead of becoming "".
        if ((bitMask0 and 1) == 0) user.uid = "" else user.uid = uid
        if ((bitMask0 and 2) == 0)
            // isNew is assigned only when bit 2 (value 2) is set, and that bit is set only right
            // after decodeStringElement returns a non-null String. The !! therefore never sees
            // null in this branch.
            user.isNew = "" else user.isNew = isNew!!

        if ((bitMask0 and 4) == 0)
            user.token = "" else user.token = token
        if ((bitMask0 and 8) == 0) user.eToken =
        "" else user.eToken = eToken
        if ((bitMask0 and 16) == 0)
            user.userId = "" else user.userId = userId
        // The fallbacks from here to isLink all use "", the same default the User constructor
        // gives these properties.
        if ((bitMask0 and 32) == 0) user.userName = "" else user.userName = userName
        if ((bitMask0 and 64) == 0) user.avatar = "" else user.avatar = avatar
        if ((bitMask0 and 128) == 0) user.avatarUrl = "" else user.avatarUrl = avatarUrl
        if ((bitMask0 and 256) == 0) user.background = "" else user.background = background
        if ((bitMask0 and 512) == 0) user.backgroundUrl = "" else user.backgroundUrl = backgroundUrl
        if ((bitMask0 and 1024) == 0) user.sex = "" else user.sex = sex
        if ((bitMask0 and 2048) == 0) user.mobile = "" else user.mobile = mobile
        if ((bitMask0 and 4096) == 0)
            user.email = "" else user.email = email
        if ((bitMask0 and 8192) == 0)
            user.birthday = "" else user.birthday = birthday
        if ((bitMask0 and 16384) == 0)
            user.personalSignature = "" else user.personalSignature = personalSignature
        if ((bitMask0 and 32768) == 0) user.patMsg = "" else user.patMsg = patMsg
        if ((bitMask0 and 65536) == 0)
            user.isLifeVip = "" else user.isLifeVip = isLifeVip
        if ((bitMask0 and 131072) == 0)
            user.isVip = "" else user.isVip = isVip
        if ((bitMask0 and 262144) == 0)
            // An absent vipType becomes null. In that case, User.membershipType gives MONTHLY when
            // isVip is "1" and isLifeVip is not "1", because null?.contains(...) == true evaluates
            // to false.
            user.vipType = null else user.vipType = vipType
        if ((bitMask0 and 524288) == 0)
            user.vipEndTime = "" else user.vipEndTime = vipEndTime
        if ((bitMask0 and 1048576) == 0) user.registrationId = "" else user.registrationId = registrationId
        if ((bitMask0 and 2097152) == 0) user.isReceiveRankAlerts = "" else user.isReceiveRankAlerts = isReceiveRankAlerts
        if ((bitMask0 and 4194304) == 0) user.isReceiveLikeAlerts = "" else user.isReceiveLikeAlerts = isReceiveLikeAlerts
        if ((bitMask0 and 8388608) == 0) user.isReceiveCommentAlerts = "" else user.isReceiveCommentAlerts = isReceiveCommentAlerts
        if ((bitMask0 and 16777216) == 0) user.isReceiveFollowAlerts = "" else user.isReceiveFollowAlerts = isReceiveFollowAlerts
        if ((bitMask0 and 33554432) == 0) user.isReceiveDownloadAlerts = "" else user.isReceiveDownloadAlerts = isReceiveDownloadAlerts
        if ((bitMask0 and 67108864) == 0)
            user.loginStatus = "" else user.loginStatus = loginStatus
        if ((bitMask0 and 134217728) == 0)
            user.fansNums = "" else user.fansNums = fansNums
        if ((bitMask0 and 268435456) == 0)
            user.linkNums = "" else user.linkNums = linkNums
        if ((bitMask0 and 536870912) == 0)
            user.emmoNums = "" else user.emmoNums = emmoNums
        if ((bitMask0 and 1073741824) == 0)
            user.linkUserId = "" else user.linkUserId = linkUserId
        // Tests the sign bit set for index 31. The result is non-zero exactly when isLink was
        // read, even though that makes bitMask0 negative.
        if ((bitMask0 and Int.MIN_VALUE) == 0)
            user.isLink = "" else user.isLink = isLink
        // From here on, presence is read from bitMask1, where bit 0 corresponds to element 32.
        if ((bitMask1 and 1) == 0)
            user.totalLikeCount = "" else user.totalLikeCount = totalLikeCount
        if ((bitMask1 and 2) == 0)
            user.mbti = "" else user.mbti = mbti
        if ((bitMask1 and 4) == 0)
            // An absent isHandled falls back to 0. When present, it takes the decoded Int.
            user.isHandled = 0 else user.isHandled = isHandled
        if ((bitMask1 and 8) == 0)
            user.eId = "" else user.eId = eId
        if ((bitMask1 and 16) == 0)
            user.location = "" else user.location = location
        if ((bitMask1 and 32) == 0)
            user.invitationCode = ""
        else user.invitationCode = invitationCode
        if ((bitMask1 and 64) == 0)
            user.isBlock = ""
        else user.isBlock = isBlock
        if ((bitMask1 and 128) == 0)
            user.heBlockMe = ""
        else user.heBlockMe = heBlockMe
        if ((bitMask1 and 256) == 0)
            user.worldThumbnailsUrl = ""
        else user.worldThumbnailsUrl = worldThumbnailsUrl
        if ((bitMask1 and 512) == 0)
            user.heLinkMe = ""
        else user.heLinkMe = heLinkMe
        if ((bitMask1 and 1024) == 0)
            // The second null fallback, the same as vipType. An absent lang stays null instead of
            // becoming "".
            user.lang = null
        else user.lang = lang
        // Returns the User with all 43 properties set. Each one holds either the decoded value or
        // the default that matches its constructor default.
        return user

    }

}
