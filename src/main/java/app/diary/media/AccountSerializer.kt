/*
 * Turns AccountInfo, a method string plus a list of account strings, into structured output and
 * back through kotlinx.serialization's encoder and decoder. The descriptor built in init lists
 * both elements as optional under the serial name given there. serialize and deserialize address
 * the elements by index: 0 for method and 1 for accounts. The list element's serializer comes from
 * AccountInfo.childSerializers at index 1, which all three methods use. Input missing either field
 * decodes to the defaults, an empty string and an empty list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.diary.media

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object AccountSerializer : GeneratedSerializer<AccountInfo> {

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = AccountInfo.childSerializers
        // The order must match the descriptor: index 0 is method and index 1 is accounts.
        return arrayOf(String.serializer(), childSerializers[1].value)
    }

    override val descriptor: SerialDescriptor

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf()
    }

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.utils.LoginUpgradeNoticeStore.Account", this, 2)
        pluginDescriptor.addElement("method", true)
        pluginDescriptor.addElement("accounts", true)
        descriptor = pluginDescriptor
    }

    override fun serialize(encoder: Encoder, value: AccountInfo) {
        val serialDescriptor = descriptor
        val output = encoder.beginStructure(serialDescriptor)
        // A field equal to its default is skipped unless the format asks for defaults, so
        // AccountInfo("", emptyList()) encodes as an empty structure.
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.method != "") {
            output.encodeStringElement(serialDescriptor, 0, value.method)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || value.accounts != emptyList<Any?>()) {
            output.encodeSerializableElement(serialDescriptor, 1, AccountInfo.childSerializers[1].value, value.accounts)
        }
        output.endStructure(serialDescriptor)
    }

    override fun deserialize(decoder: Decoder): AccountInfo {
        val serialDescriptor = descriptor
        val input = decoder.beginStructure(serialDescriptor)
        val childSerializers = AccountInfo.childSerializers
        var str: String? = null
        var list: List<*>? = null
        var i = 0
        var decoding = true
        while (decoding) {
            // -1 means the decoder has no more elements; fields may arrive in any order or be
            // absent.
            val index = input.decodeElementIndex(serialDescriptor)
            if (index == -1) {
                decoding = false
            } else if (index == 0) {
                str = input.decodeStringElement(serialDescriptor, 0)
                // i records the fields seen as bits: 1 for method, 2 for accounts.
                i = i or 1
            } else {
                if (index != 1) {
                    throw UnknownFieldException(index)
                }
                // If the field repeats, the list decoded so far is handed to the decoder as the
                // previous value.
                list = input.decodeSerializableElement(serialDescriptor, 1, childSerializers[1].value, list) as List<*>?
                i = i or 2
            }
        }
        input.endStructure(serialDescriptor)
        // Absent fields fall back to the same defaults that serialize leaves out, so encoding and
        // then decoding keeps the value.
        return AccountInfo(str ?: "", list as List<String>? ?: emptyList())
    }
}
