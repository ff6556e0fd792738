@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FlowerDetailResultSerializer : GeneratedSerializer<FlowerDetailResult> {
  final override val descriptor: SerialDescriptor

  init {
    // The order of these twenty elements fixes the index used by childSerializers, serialize and
    // the bit positions in deserialize, so all of them must change together.
    val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.FlowerDetailResult", this, 20)
    // Elements added with false (id, userId, flowerId, pedicelId) have no default and are
    // required; every other element may be missing from the input.
    serialDesc.addElement("id", false)
    serialDesc.addElement("userId", false)
    serialDesc.addElement("color", true)
    serialDesc.addElement("flowerId", false)
    serialDesc.addElement("pedicelId", false)
    serialDesc.addElement("moodUrl", true)
    serialDesc.addElement("content", true)
    serialDesc.addElement("watering", true)
    serialDesc.addElement("crystalSum", true)
    serialDesc.addElement("gemSum", true)
    serialDesc.addElement("isWatered", true)
    serialDesc.addElement("level", true)
    serialDesc.addElement("editTime", true)
    serialDesc.addElement("imgProportion", true)
    serialDesc.addElement("createTime", true)
    serialDesc.addElement("updateTime", true)
    serialDesc.addElement("flowerImageUrl", true)
    serialDesc.addElement("flowerUnlockOptions", true)
    serialDesc.addElement("pedicelImageUrl", true)
    serialDesc.addElement("pedicelUnlockOptions", true)
    descriptor = serialDesc
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * Entries follow descriptor order; createTime and updateTime are read and written through
   * FlowerTimeSerializer rather than as plain strings.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer().nullable, String.serializer(), String.serializer(), String.serializer(), String.serializer(), Int.serializer(), Int.serializer().nullable, Int.serializer().nullable, String.serializer(), Int.serializer(), Long.serializer(), Float.serializer().nullable, FlowerTimeSerializer, FlowerTimeSerializer, String.serializer(), String.serializer().nullable, String.serializer(), String.serializer().nullable)

  override fun serialize(encoder: Encoder, value: FlowerDetailResult) {
    val serialDesc = descriptor
    val beginStructure = encoder.beginStructure(serialDesc)
    // Required elements are always written, with no default check.
    beginStructure.encodeStringElement(descriptor, 0, value.id)
    beginStructure.encodeStringElement(descriptor, 1, value.userId)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.color != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.color)
    }
    beginStructure.encodeStringElement(descriptor, 3, value.flowerId)
    beginStructure.encodeStringElement(descriptor, 4, value.pedicelId)
    // Each optional element is skipped when it equals its default (empty string, 0, 0L or null)
    // unless the format asks for defaults to be encoded.
    if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || value.moodUrl != "") {
      beginStructure.encodeStringElement(descriptor, 5, value.moodUrl)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || value.content != "") {
      beginStructure.encodeStringElement(descriptor, 6, value.content)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 7) || value.watering != 0) {
      beginStructure.encodeIntElement(descriptor, 7, value.watering)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 8) || value.crystalSum != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.crystalSum)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 9) || value.gemSum != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.gemSum)
    }
    // The default for isWatered is the string "0", not an empty string, so "0" is omitted while ""
    // is written.
    if (beginStructure.shouldEncodeElementDefault(descriptor, 10) || value.isWatered != "0") {
      beginStructure.encodeStringElement(descriptor, 10, value.isWatered)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 11) || value.level != 0) {
      beginStructure.encodeIntElement(descriptor, 11, value.level)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 12) || value.editTime != 0L) {
      beginStructure.encodeLongElement(descriptor, 12, value.editTime)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 13) || value.imgProportion != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 13, Float.serializer(), value.imgProportion)
    }
    // The default check uses the stored string before FlowerTimeSerializer converts it.
    if (beginStructure.shouldEncodeElementDefault(descriptor, 14) || value.createTime != "") {
      beginStructure.encodeSerializableElement(descriptor, 14, FlowerTimeSerializer, value.createTime)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 15) || value.updateTime != "") {
      beginStructure.encodeSerializableElement(descriptor, 15, FlowerTimeSerializer, value.updateTime)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 16) || value.flowerImageUrl != "") {
      beginStructure.encodeStringElement(descriptor, 16, value.flowerImageUrl)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 17) || value.flowerUnlockOptions != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.flowerUnlockOptions)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 18) || value.pedicelImageUrl != "") {
      beginStructure.encodeStringElement(descriptor, 18, value.pedicelImageUrl)
    }
    if (beginStructure.shouldEncodeElementDefault(descriptor, 19) || value.pedicelUnlockOptions != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 19, String.serializer(), value.pedicelUnlockOptions)
    }
    beginStructure.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): FlowerDetailResult {
    // Bit n is set when element n is read. For example, reading only id, userId, flowerId and
    // pedicelId gives 1 + 2 + 8 + 16 = 27. The mask goes to the constructor so it can tell absent
    // elements from ones decoded as null or 0.
    var bitMask0 = 0
    var id: String? = null
    var userId: String? = null
    var color: String? = null
    var flowerId: String? = null
    var pedicelId: String? = null
    var moodUrl: String? = null
    var content: String? = null
    // Primitive holders start at 0 because they cannot be null; only the mask shows whether they
    // were read.
    var watering = 0
    var crystal: Int? = null
    var gem: Int? = null
    var isWatered: String? = null
    var level = 0
    var editTime = 0L
    var imgProportion: Float? = null
    var createTime: String? = null
    var updateTime: String? = null
    var flowerImage: String? = null
    var flowerOp: String? = null
    var pedicelImage: String? = null
    var pedicelOp: String? = null
    val serialDesc = descriptor
    val beginStructure = decoder.beginStructure(serialDesc)
    var decoding = true
    while (decoding) {
      when (val index = beginStructure.decodeElementIndex(descriptor)) {
        -1 -> decoding = false
        0 -> { id = beginStructure.decodeStringElement(descriptor, 0); bitMask0 = bitMask0 or 1 }
        1 -> { userId = beginStructure.decodeStringElement(descriptor, 1); bitMask0 = bitMask0 or 2 }
        // The current value is passed as the previous value, so a key that repeats is decoded
        // again with the earlier result supplied.
        2 -> { color = beginStructure.decodeNullableSerializableElement(descriptor, 2, String.serializer(), color); bitMask0 = bitMask0 or 4 }
        3 -> { flowerId = beginStructure.decodeStringElement(descriptor, 3); bitMask0 = bitMask0 or 8 }
        4 -> { pedicelId = beginStructure.decodeStringElement(descriptor, 4); bitMask0 = bitMask0 or 16 }
        5 -> { moodUrl = beginStructure.decodeStringElement(descriptor, 5); bitMask0 = bitMask0 or 32 }
        6 -> { content = beginStructure.decodeStringElement(descriptor, 6); bitMask0 = bitMask0 or 64 }
        7 -> { watering = beginStructure.decodeIntElement(descriptor, 7); bitMask0 = bitMask0 or 128 }
        8 -> { crystal = beginStructure.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), crystal); bitMask0 = bitMask0 or 256 }
        9 -> { gem = beginStructure.decodeNullableSerializableElement(descriptor, 9, Int.serializer(), gem); bitMask0 = bitMask0 or 512 }
        10 -> { isWatered = beginStructure.decodeStringElement(descriptor, 10); bitMask0 = bitMask0 or 1024 }
        11 -> { level = beginStructure.decodeIntElement(descriptor, 11); bitMask0 = bitMask0 or 2048 }
        12 -> { editTime = beginStructure.decodeLongElement(descriptor, 12); bitMask0 = bitMask0 or 4096 }
        13 -> { imgProportion = beginStructure.decodeNullableSerializableElement(descriptor, 13, Float.serializer(), imgProportion); bitMask0 = bitMask0 or 8192 }
        14 -> { createTime = beginStructure.decodeSerializableElement(descriptor, 14, FlowerTimeSerializer, createTime); bitMask0 = bitMask0 or 16384 }
        15 -> { updateTime = beginStructure.decodeSerializableElement(descriptor, 15, FlowerTimeSerializer, updateTime); bitMask0 = bitMask0 or 32768 }
        16 -> { flowerImage = beginStructure.decodeStringElement(descriptor, 16); bitMask0 = bitMask0 or 65536 }
        17 -> { flowerOp = beginStructure.decodeNullableSerializableElement(descriptor, 17, String.serializer(), flowerOp); bitMask0 = bitMask0 or 131072 }
        18 -> { pedicelImage = beginStructure.decodeStringElement(descriptor, 18); bitMask0 = bitMask0 or 262144 }
        19 -> { pedicelOp = beginStructure.decodeNullableSerializableElement(descriptor, 19, String.serializer(), pedicelOp); bitMask0 = bitMask0 or 524288 }
        else -> throw SerializationException("An unknown field for index $index")
      }
    }
    beginStructure.endStructure(descriptor)
    return FlowerDetailResult(id = id ?: throw SerializationException("Field 'id' is required"), userId = userId ?: throw SerializationException("Field 'userId' is required"), flowerId = flowerId ?: throw SerializationException("Field 'flowerId' is required"), pedicelId = pedicelId ?: throw SerializationException("Field 'pedicelId' is required")).let { d -> d.copy(color = color, moodUrl = moodUrl ?: d.moodUrl, content = content ?: d.content, watering = watering, crystalSum = crystal, gemSum = gem, isWatered = isWatered ?: d.isWatered, level = level, editTime = editTime, imgProportion = imgProportion, createTime = createTime ?: d.createTime, updateTime = updateTime ?: d.updateTime, flowerImageUrl = flowerImage ?: d.flowerImageUrl, flowerUnlockOptions = flowerOp, pedicelImageUrl = pedicelImage ?: d.pedicelImageUrl, pedicelUnlockOptions = pedicelOp) }
  }
}
