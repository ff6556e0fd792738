/*
 * Serializer for FlowerShapeListResult with one optional list element. The list serializer comes
 * lazily from the class's own childSerializers array, so this object and the class share one
 * definition.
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
object FlowerShapeListResultSerializer : GeneratedSerializer<app.net.result.FlowerShapeListResult> {
  /**
   * Element 0 is marked optional, which lets decoding succeed when the list key is absent.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.FlowerShapeListResult", this, 1).apply {
    addElement("list", true)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    FlowerShapeListResult.childSerializers[0].value)

  public override fun deserialize(decoder: Decoder): app.net.result.FlowerShapeListResult {
    val dec = decoder.beginStructure(descriptor)
    var list: List<FlowerShape> ?= null
    var flag: Boolean = true
    var index: Int = 0
    // An unknown index aborts decoding with SerializationException instead of being skipped.
    loop@ while (flag) {
      index = dec.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> flag = false
        0 -> {
          // The cast is unchecked; an absent list stays null here and becomes an empty list below.
          list = dec.decodeSerializableElement(descriptor, 0, FlowerShapeListResult.childSerializers[0].value, list) as List<FlowerShape>
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    dec.endStructure(descriptor)
    return FlowerShapeListResult(list ?: listOf<FlowerShape>())
  }

  public override fun serialize(encoder: Encoder, obj: app.net.result.FlowerShapeListResult) {
    val output = encoder.beginStructure(descriptor)
    val list = obj.list
    // An empty list is skipped unless defaults are encoded, so it round-trips through the
    // empty-list fallback in deserialize.
    if (output.shouldEncodeElementDefault(descriptor, 0) || list != listOf<FlowerShape>()) 
      output.encodeSerializableElement(descriptor, 0, FlowerShapeListResult.childSerializers[0].value as KSerializer<List<FlowerShape>>, list)
    
    output.endStructure(descriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
