/*
 * Hand-written kotlinx.serialization serializer for EmjDetailResult, with a required emmoDto
 * element and an optional, nullable tippingInfo. The file-level suppression lets it use the
 * library's internal GeneratedSerializer and PluginGeneratedSerialDescriptor. Element indices in
 * the descriptor, childSerializers, deserialize and serialize must stay aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import app.content.EmjDetailEntity
import app.content.EmjDetailEntitySerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object EmjDetailResultSerializer : GeneratedSerializer<EmjDetailResult> {
  private val TippingInfoSerializer = TippingInfo.serializer()
  /**
   * The serial name is fixed here and does not follow this package. The count 2 must equal the
   * number of addElement calls, and each call's second argument marks whether that element may be
   * missing.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.EmjDetailResult", this, 2).apply {
    addElement("emmoDto", false)
    addElement("tippingInfo", true)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    EmjDetailEntitySerializer,
    TippingInfoSerializer.nullable)

  public override fun deserialize(decoder: Decoder): EmjDetailResult {
    val dec = decoder.beginStructure(descriptor)
    var emmoDto: EmjDetailEntity ?= null
    var tippingInfo: TippingInfo ?= null
    var flag: Boolean = true
    var index: Int = 0
    // Elements arrive in any order until DECODE_DONE, and an index outside 0..1 raises
    // SerializationException. The previous value is passed back, so a repeated element is decoded
    // with it.
    loop@ while (flag) {
      index = dec.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> flag = false
        0 -> {
          emmoDto = dec.decodeSerializableElement(descriptor, 0, EmjDetailEntitySerializer, emmoDto)
        }
        1 -> {
          tippingInfo = dec.decodeNullableSerializableElement(descriptor, 1, TippingInfoSerializer, tippingInfo)
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    dec.endStructure(descriptor)

    // "emmoDto" is a required element
    return EmjDetailResult(emmoDto ?: throw MissingFieldException("emmoDto", descriptor.serialName), tippingInfo)
  }

  override fun serialize(encoder: Encoder, value: EmjDetailResult) {
    val output = encoder.beginStructure(descriptor)
    val emmoDto = value.emmoDto
    output.encodeSerializableElement(descriptor, 0, EmjDetailEntitySerializer, emmoDto)

    val tippingInfo = value.tippingInfo
    // A null tippingInfo is left out unless the format asks for defaults to be encoded, while
    // emmoDto is always written.
    if (output.shouldEncodeElementDefault(descriptor, 1) || tippingInfo != null)
      output.encodeNullableSerializableElement(descriptor, 1, TippingInfoSerializer, tippingInfo)

    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
