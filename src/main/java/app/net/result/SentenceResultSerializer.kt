/*
 * Serializer for SentenceResult with three optional, nullable SentenceItem elements named morning,
 * night and daily. Each decodes independently and in any order, and missing ones stay null.
 * serialize writes a null only when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SentenceResultSerializer : GeneratedSerializer<SentenceResult> {
  /**
   * All three elements are marked optional, so any subset may be absent; indices 0 to 2 must match
   * childSerializers and the branches below.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.SentenceResult", this, 3).apply {
    addElement("morning", true)
    addElement("night", true)
    addElement("daily", true)
  }

  /**
   * The nullable wrappers describe elements that accept null, matching the nullable decode and
   * encode calls.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      SentenceItemSerializer.nullable, 
      SentenceItemSerializer.nullable, 
      SentenceItemSerializer.nullable)

  public override fun deserialize(decoder: Decoder): SentenceResult {
    val dec = decoder.beginStructure(descriptor)
    var morning: SentenceItem ?= null
    var night: SentenceItem ?= null
    var daily: SentenceItem ?= null
    var flag: Boolean = true
    var index: Int = 0
    // Decoding loops until DECODE_DONE, and any index above 2 throws SerializationException.
    loop@ while (flag) {
      index = dec.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> flag = false
        0 -> {
          morning = dec.decodeNullableSerializableElement(descriptor, 0, SentenceItemSerializer, morning)
        }
        1 -> {
          night = dec.decodeNullableSerializableElement(descriptor, 1, SentenceItemSerializer, night)
        }
        2 -> {
          daily = dec.decodeNullableSerializableElement(descriptor, 2, SentenceItemSerializer, daily)
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    dec.endStructure(descriptor)
    // For example, input with only daily present gives SentenceResult(null, null, daily).
    return SentenceResult(morning ,night, daily)
  }

  public override fun serialize(encoder: Encoder, obj: SentenceResult) {
    val output = encoder.beginStructure(descriptor)
    val morning = obj.morning
    // The same rule holds for all three elements: non-null values are always written, nulls are
    // skipped unless defaults are encoded, and decoding a skipped element restores null.
    if (output.shouldEncodeElementDefault(descriptor, 0) || morning != null) 
      output.encodeNullableSerializableElement(descriptor, 0, SentenceItemSerializer, morning)
    
    val night = obj.night
    if (output.shouldEncodeElementDefault(descriptor, 1) || night != null) 
      output.encodeNullableSerializableElement(descriptor, 1, SentenceItemSerializer, night)
    
    val daily = obj.daily
    if (output.shouldEncodeElementDefault(descriptor, 2) || daily != null) 
      output.encodeNullableSerializableElement(descriptor, 2, SentenceItemSerializer, daily)
    
    output.endStructure(descriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
