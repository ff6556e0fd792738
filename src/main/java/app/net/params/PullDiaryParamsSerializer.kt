/*
 * Serializer for PullDiaryParams in which all four elements are optional. deserialize reads
 * whatever elements appear, then starts from a default PullDiaryParams() and copies only the
 * decoded values over it. Any field that is absent keeps its constructor default. serialize leaves
 * out each element equal to a reference value: the current uid, an empty cursor, a limit of 30, or
 * the stored device identifier. It writes them all when the format encodes defaults.
 * syncDeviceIdentifier reads that identifier from AppBootstrap's user strings, or creates and
 * stores one, so encoding can write to storage the first time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.net.params

import app.AppBootstrap
import java.util.UUID
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PullDiaryParamsSerializer : GeneratedSerializer<PullDiaryParams> {
  /**
   * Every element is optional, so deserialize has no missing-field check.
   */
  private val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.PullDiaryParams", this, 4).apply {
    addElement("userId", true)
    addElement("querySyncCursor", true)
    addElement("limit", true)
    addElement("lastModifiedBy", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), Int.serializer(), String.serializer())

  override fun deserialize(decode: Decoder): PullDiaryParams {
    var bitMask0 = 0
    var userId: String? = null
    var querySyncCursor: String? = null
    // limit cannot hold null, so whether it was decoded is judged by bit 4 rather than by a null
    // test.
    var limit: Int = 0
    var lastModifiedBy: String? = null
    val inp = decode.beginStructure(descriptor)
    mainLoop@ while (true) {
      when (val idx = inp.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@mainLoop
        0 -> {
          userId = inp.decodeStringElement(descriptor, idx)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          querySyncCursor = inp.decodeStringElement(descriptor, idx)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          limit = inp.decodeIntElement(descriptor, idx)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          lastModifiedBy = inp.decodeStringElement(descriptor, idx)
          bitMask0 = bitMask0 or 8
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (idx))
      }
    }
    inp.endStructure(descriptor)
    // For {"limit":10} the mask is 4, so limit becomes 10 and the three string fields stay null
    // and fall back to the default instance.
    return PullDiaryParams().let { d -> d.copy(userId = userId ?: d.userId, querySyncCursor = querySyncCursor ?: d.querySyncCursor, limit = if (bitMask0 and 4 != 0) limit else d.limit, lastModifiedBy = lastModifiedBy ?: d.lastModifiedBy) }
  }

  override val descriptor: SerialDescriptor
    get() = serialDescriptor

  override fun serialize(encode: Encoder, `value`: PullDiaryParams) {
    val output = encode.beginStructure(descriptor)
    // The comparison uses AppBootstrap.currentUid at encoding time, so a userId that no longer
    // matches the current uid is written out.
    if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.userId != AppBootstrap.currentUid) {
      output.encodeStringElement(descriptor, 0, `value`.userId)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.querySyncCursor != "") {
      output.encodeStringElement(descriptor, 1, `value`.querySyncCursor)
    }
    // A limit of 30 is omitted, and any other value such as 10 is written.
    if (output.shouldEncodeElementDefault(descriptor, 2) || `value`.limit != 30) {
      output.encodeIntElement(descriptor, 2, `value`.limit)
    }
    // Because || short-circuits, syncDeviceIdentifier is called here only when the format does not
    // already encode defaults.
    if (output.shouldEncodeElementDefault(descriptor, 3) || `value`.lastModifiedBy != syncDeviceIdentifier()) {
      output.encodeStringElement(descriptor, 3, `value`.lastModifiedBy)
    }
    output.endStructure(descriptor)
  }

  // Stored device id; generated and saved on first use
  private fun syncDeviceIdentifier(): String {
    // All calls read and write the identifier under the same key, "sync_device_identifier".
    var identifier = AppBootstrap.getUserString("sync_device_identifier")
    if (identifier.isEmpty()) {
      identifier = UUID.randomUUID().toString()
      // Storing the new UUID means later calls, including the lastModifiedBy comparison in
      // serialize, see the same value.
      AppBootstrap.putUserString("sync_device_identifier", identifier)
    }
    return identifier
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
