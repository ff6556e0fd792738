/*
 * Serializer for PalEmailListResponse with an optional list page and an optional, nullable
 * mailboxStatus. Missing elements decode to a fresh PalEmailPage() and to null. serialize skips
 * values equal to those defaults unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PalEmailListResponseSerializer : GeneratedSerializer<PalEmailListResponse> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PalEmailListResponse", this, 2).apply {
    addElement("list", true)
    addElement("mailboxStatus", true)
  }

  /**
   * Index 0 has no nullable wrapper, so an explicit null for list is handed to
   * PalEmailPageSerializer rather than accepted as null.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    PalEmailPageSerializer,
    Int.serializer().nullable)

  public override fun deserialize(decoder: Decoder): PalEmailListResponse {
    val dec = decoder.beginStructure(descriptor)
    var list: app.net.result.PalEmailPage ?= null
    var mailboxStatus: Int ?= null
    var flag: Boolean = true
    var index: Int = 0
    loop@ while (flag) {
      index = dec.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> flag = false
        0 -> {
          list = dec.decodeSerializableElement(descriptor, 0, PalEmailPageSerializer, list)
        }
        1 -> {
          // The nullable element call receives the plain Int serializer, so a null in the input
          // yields null without reaching that serializer.
          mailboxStatus = dec.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), mailboxStatus)
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    dec.endStructure(descriptor)
    // For example, a payload with only mailboxStatus 1 gives an empty PalEmailPage() with status
    // 1.
    return PalEmailListResponse(list ?: app.net.result.PalEmailPage(),mailboxStatus)
  }

  public override fun serialize(encoder: Encoder, obj: app.net.result.PalEmailListResponse) {
    val output = encoder.beginStructure(descriptor)
    val list = obj.list
    // The comparison uses equals against a newly built PalEmailPage(), so a page equal to it is
    // left out and decodes back to the same default.
    if (output.shouldEncodeElementDefault(descriptor, 0) || list != app.net.result.PalEmailPage()) 
      output.encodeSerializableElement(descriptor, 0, PalEmailPageSerializer, list)
    
    val mailboxStatus = obj.mailboxStatus
    if (output.shouldEncodeElementDefault(descriptor, 1) || mailboxStatus != null) 
      output.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), mailboxStatus)
    
    output.endStructure(descriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
