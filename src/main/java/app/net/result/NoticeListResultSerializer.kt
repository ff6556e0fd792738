/*
 * Encodes and decodes NoticeListResult as a structure with one optional element, NoticeList, whose
 * value goes through NoticeListSerializer and may be null. serialize writes it only when it is
 * non-null or the format asks for defaults. deserialize reads it if present, rejects any other
 * index, and sets it on a newly built result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object NoticeListResultSerializer : GeneratedSerializer<NoticeListResult> {
  final override val descriptor: SerialDescriptor

  init {
    val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.NoticeListResult", this, 1)
    serialDesc.addElement("NoticeList", true)
    descriptor = serialDesc
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * The nullable wrapper matches the single element, which accepts null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(NoticeListSerializer.nullable)

  override fun serialize(encoder: Encoder, value: NoticeListResult) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.noticeList != null) {
      output.encodeNullableSerializableElement(descriptor, 0, NoticeListSerializer, value.noticeList)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): NoticeListResult {
    var bitMask0 = 0
    var noticeList: NoticeList? = null
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    var decoding = true
    while (decoding) {
      val index = input.decodeElementIndex(descriptor)
      if (index == -1) {
        decoding = false
      } else {
        // Only index 0 exists, so any other index raises SerializationException.
        if (index != 0) {
          throw SerializationException("An unknown field for index $index")
        }
        noticeList = input.decodeNullableSerializableElement(descriptor, 0, NoticeListSerializer, noticeList)
        bitMask0 = bitMask0 or 1
      }
    }
    input.endStructure(descriptor)
    // The result is built with the argument 0, and the list is assigned afterwards through its
    // mutable noticeList property.
    val result = NoticeListResult(0)
    // A zero mask means NoticeList never appeared. An explicit null in the input still sets bit 1
    // and also ends as null.
    if (bitMask0 == 0) {
      result.noticeList = null
      return result
    }
    result.noticeList = noticeList
    return result
  }
}
