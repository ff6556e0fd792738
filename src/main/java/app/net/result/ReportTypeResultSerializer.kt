/*
 * Serializer for ReportTypeResult whose single element, "dict", a list of ReportType, is required
 * in both directions. serialize writes it every time, even when it is empty. deserialize loops
 * until DECODE_DONE and throws MissingFieldException if the key never appeared, so no default list
 * is ever substituted.
 */
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object ReportTypeResultSerializer : GeneratedSerializer<ReportTypeResult> {
  internal const val DICT = 0

  // Element serializers, created on first use
  private val serializers = arrayOf(
      lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ReportType.serializer()) })

  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.net.result.ReportTypeResult") {
        // isOptional = false makes the descriptor report dict as required, consistent with the
        // MissingFieldException in deserialize.
        element("dict", serializers[DICT].value.descriptor, isOptional = false)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(serializers[0].value)

  override fun serialize(encoder: Encoder, value: ReportTypeResult) {
    val output = encoder.beginStructure(descriptor)
    // There is no shouldEncodeElementDefault check here, so an empty dict still produces
    // "dict":[].
    output.encodeSerializableElement(descriptor, DICT, serializers[DICT].value, value.dict)
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): ReportTypeResult {
    var bitMask0 = 0
    var dict: List<ReportType>? = null
    val input = decoder.beginStructure(descriptor)
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          dict = input.decodeSerializableElement(descriptor, DICT, serializers[DICT].value, dict)
          bitMask0 = bitMask0 or 0b1
        }
        else -> throw SerializationException("Unknown element index: $index")
      }
    }
    input.endStructure(descriptor)
    // For example, {"dict":[]} gives an empty list, while {} throws before ReportTypeResult is
    // built. The !! runs only after bit 0b1 confirms dict was assigned.
    return ReportTypeResult(
      dict = if ((bitMask0 and 0b1) == 0) throw MissingFieldException("dict", descriptor.serialName) else dict!!
    )
  }
}
