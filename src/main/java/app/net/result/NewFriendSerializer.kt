/*
 * Converts NewFriend to and from a structure of four lists, one each for yesterday, today,
 * dayBeforeYesterday and threeDaysAgo. Every element is added as required and is always written,
 * with no check against a default. The list serializers come from NewFriend.childSerializers. The
 * same entries serve the descriptor's child list, encoding and decoding, so changing a field's
 * type there changes all three at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object NewFriendSerializer : GeneratedSerializer<NewFriend> {
  public override val descriptor: SerialDescriptor

  init {
    val result = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.NewFriend", this, 4)
    // The false flag marks each element as required, so formats expect all four keys in the input.
    result.addElement("yesterday", false)
    result.addElement("today", false)
    result.addElement("dayBeforeYesterday", false)
    result.addElement("threeDaysAgo", false)
    this.descriptor = result
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> =
      super.typeParametersSerializers()

  public override fun childSerializers(): Array<KSerializer<*>> {
    val typeParams = NewFriend.childSerializers
    // Index i of the returned array must match element i of the descriptor; the order is
    // yesterday, today, dayBeforeYesterday, threeDaysAgo, which is not chronological.
    return arrayOf(typeParams[0].value, typeParams[1].value, typeParams[2].value,
        typeParams[3].value)
  }

  public override fun serialize(encoder: Encoder, `value`: NewFriend) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    val typeParams = NewFriend.childSerializers
    output.encodeSerializableElement(serialDesc, 0, typeParams[0].value, `value`.yesterday)
    output.encodeSerializableElement(serialDesc, 1, typeParams[1].value, `value`.today)
    output.encodeSerializableElement(serialDesc, 2, typeParams[2].value,
        `value`.dayBeforeYesterday)
    output.encodeSerializableElement(serialDesc, 3, typeParams[3].value, `value`.threeDaysAgo)
    output.endStructure(serialDesc)
  }

  public override fun deserialize(decoder: Decoder): NewFriend {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    val typeParams = NewFriend.childSerializers
    // one bit per element read from the input
    var bitMask0 = 0
    var yesterday: List<NewFriend.Data?>? = null
    var today: List<NewFriend.Data?>? = null
    var dayBeforeYesterday: List<NewFriend.Data?>? = null
    var threeDaysAgo: List<NewFriend.Data?>? = null
    var readAll = true
    loop@ while (readAll) {
      val index = input.decodeElementIndex(serialDesc)
      when (index) {
        CompositeDecoder.DECODE_DONE -> readAll = false
        0 -> {
          // The list decoded so far is passed as the previous value, so the list serializer can
          // merge a repeated key into it.
          yesterday = input.decodeSerializableElement(serialDesc, 0, typeParams[0].value, yesterday)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          today = input.decodeSerializableElement(serialDesc, 1, typeParams[1].value, today)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          dayBeforeYesterday = input.decodeSerializableElement(serialDesc, 2, typeParams[2].value, dayBeforeYesterday)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          threeDaysAgo = input.decodeSerializableElement(serialDesc, 3, typeParams[3].value, threeDaysAgo)
          bitMask0 = bitMask0 or 0x8
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    input.endStructure(serialDesc)
    // Locals still null here, with their bits clear in the mask, mark elements the input did not
    // supply.
    return NewFriend(bitMask0, yesterday, today, dayBeforeYesterday, threeDaysAgo)
  }
}
