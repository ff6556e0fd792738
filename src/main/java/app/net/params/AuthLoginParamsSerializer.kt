/*
 * Maps AuthLoginParams to a seven-element structure. Indices 0 and 1 (version, userId) are the
 * BaseParams part and are left to BaseParams.writeSelf, and indices 2 to 6 are the class's own
 * properties. serialize always writes authSource and writes each optional property only when it
 * differs from its default or the format asks for defaults. deserialize reads elements in the
 * order the decoder reports them, requires authSource, and then copies version and userId onto the
 * built object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import app.content.ThirdCallBack
import app.content.ThirdCallBackSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AuthLoginParamsSerializer : GeneratedSerializer<AuthLoginParams> {
    /**
     * Indices are positional: childSerializers, serialize and deserialize all assume version=0,
     * userId=1, authSource=2 through callback=6, so a new element needs the same index in every
     * place. The flag marks the element optional, and authSource is the only required one.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.AuthLoginParams", this, 7).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("authSource", false)
            addElement("openid", true)
            addElement("nickname", true)
            addElement("avatarUrl", true)
            addElement("callback", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * One serializer per descriptor index, in descriptor order; openid, nickname, avatarUrl and
     * callback get nullable serializers because those properties accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val nullableStringSerializer = String.serializer().nullable
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            nullableStringSerializer,
            nullableStringSerializer,
            nullableStringSerializer,
            ThirdCallBackSerializer.nullable
        )
    }

    override fun serialize(encoder: Encoder, value: AuthLoginParams) {
        val desc = descriptor
        val comp: CompositeEncoder = encoder.beginStructure(desc)
        // Indices 0 and 1 are not written here; BaseParams.writeSelf handles them and has to run
        // inside the open structure, before endStructure.
        BaseParams.writeSelf(value, comp, desc)
        comp.encodeStringElement(desc, 2, value.authSource)
        // An optional element is skipped only when it equals its default and the format does not
        // ask for defaults. Example: openid = "" is omitted under default Json settings, while
        // openid = null differs from "" and is written as an explicit null.
        if (comp.shouldEncodeElementDefault(desc, 3) || value.openid != "") {
            comp.encodeNullableSerializableElement(desc, 3, String.serializer(), value.openid)
        }
        if (comp.shouldEncodeElementDefault(desc, 4) || value.nickname != "") {
            comp.encodeNullableSerializableElement(desc, 4, String.serializer(), value.nickname)
        }
        if (comp.shouldEncodeElementDefault(desc, 5) || value.avatarUrl != "") {
            comp.encodeNullableSerializableElement(desc, 5, String.serializer(), value.avatarUrl)
        }
        // Here the default is null, so null is the omitted value and a non-null callback is always
        // written.
        if (comp.shouldEncodeElementDefault(desc, 6) || value.callback != null) {
            comp.encodeNullableSerializableElement(desc, 6, ThirdCallBackSerializer, value.callback)
        }
        comp.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): AuthLoginParams {
        val desc = descriptor
        val comp: CompositeDecoder = decoder.beginStructure(desc)
        // authSource starts null so its absence can be detected; the optional locals start at the
        // constructor defaults, so a missing key gives the same value as the default argument
        // would.
        var authSource: String? = null
        var openid: String? = ""
        var nickname: String? = ""
        var avatarUrl: String? = ""
        var callback: ThirdCallBack? = null
        var version: String? = null
        var userId: String? = null
        while (true) {
            // Indices come in input order, not descriptor order; -1 means the structure is
            // finished.
            val i: Int = comp.decodeElementIndex(desc)
            when (i) {
                -1 -> {
                    // done
                    break
                }

                0 -> {
                    version = comp.decodeStringElement(desc, 0)
                }

                1 -> {
                    userId = comp.decodeStringElement(desc, 1)
                }

                2 -> {
                    authSource = comp.decodeStringElement(desc, 2)
                }

                3 -> {
                    openid = comp.decodeNullableSerializableElement(
                        desc,
                        3,
                        String.serializer(),
                        openid
                    )
                }

                4 -> {
                    nickname = comp.decodeNullableSerializableElement(
                        desc,
                        4,
                        String.serializer(),
                        nickname
                    )
                }

                5 -> {
                    avatarUrl = comp.decodeNullableSerializableElement(
                        desc,
                        5,
                        String.serializer(),
                        avatarUrl
                    )
                }

                6 -> {
                    callback = comp.decodeNullableSerializableElement(
                        desc,
                        6,
                        ThirdCallBackSerializer,
                        callback
                    )
                }

                else -> {
                    // Any index other than -1 and 0 to 6, including other negative codes, aborts
                    // decoding.
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (i))
                }
            }
        }
        comp.endStructure(desc)
        // A missing authSource raises MissingFieldException with the field name and the
        // descriptor's serial name.
        return AuthLoginParams(
            authSource = authSource ?: throw MissingFieldException("authSource", desc.serialName),
            openid = openid,
            nickname = nickname,
            avatarUrl = avatarUrl,
            callback = callback
        ).apply {
            // version and userId are not constructor parameters, so they are assigned afterwards
            // and only when the input carried them.
            version?.let { this.version = it }
            userId?.let { this.userId = it }
        }
    }
}
