/*
 * Converts FlowerDetailResult to and from a structured format by hand, in the generated-serializer
 * shape; the file-level suppression lets it use the library's internal descriptor and
 * GeneratedSerializer types. The init block fixes 20 element names and their optional flags, and
 * childSerializers lists each element's serializer in that same index order. serialize and
 * deserialize then address every element by those indices. Encoding always writes the four
 * required ids and skips optional values that equal their apparent defaults, unless the format
 * asks for defaults. Decoding collects elements in any order, then builds the object from the
 * required ids and copies in the rest.
 */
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
  /**
   * Set once in init and read by every encode and decode call, so indices 0 to 19 here must match
   * the branches below.
   */
  final override val descriptor: SerialDescriptor

  init {
    // The serial name identifies the type in the descriptor; 20 is the element count and must
    // equal the number of addElement calls.
    val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.FlowerDetailResult", this, 20)
    // The flag marks whether the element may be absent: only id, userId, flowerId and pedicelId
    // (indices 0, 1, 3, 4) are required.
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

  /**
   * There are no type arguments to resolve, so no serializers are returned.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * One serializer per element in index order. Nullable wrappers match the fields that accept
   * null, such as color at 2 and crystalSum at 8, and createTime and updateTime at 14 and 15 go
   * through FlowerTimeSerializer.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer().nullable, String.serializer(), String.serializer(), String.serializer(), String.serializer(), Int.serializer(), Int.serializer().nullable, Int.serializer().nullable, String.serializer(), Int.serializer(), Long.serializer(), Float.serializer().nullable, FlowerTimeSerializer, FlowerTimeSerializer, String.serializer(), String.serializer().nullable, String.serializer(), String.serializer().nullable)

  /**
   * Writes elements in index order between beginStructure and endStructure; the four required ids
   * are written unconditionally.
   */
  override fun serialize(encoder: Encoder, value: FlowerDetailResult) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    output.encodeStringElement(descriptor, 0, value.id)
    output.encodeStringElement(descriptor, 1, value.userId)
    // An optional element is written only when the format asks for defaults or the value differs
    // from its apparent default, so a null color is left out of output that skips defaults.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.color != null) {
      output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.color)
    }
    output.encodeStringElement(descriptor, 3, value.flowerId)
    output.encodeStringElement(descriptor, 4, value.pedicelId)
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.moodUrl != "") {
      output.encodeStringElement(descriptor, 5, value.moodUrl)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || value.content != "") {
      output.encodeStringElement(descriptor, 6, value.content)
    }
    // Numeric defaults are compared against 0: watering = 3 is written, while watering = 0 is
    // dropped unless defaults are requested.
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.watering != 0) {
      output.encodeIntElement(descriptor, 7, value.watering)
    }
    if (output.shouldEncodeElementDefault(descriptor, 8) || value.crystalSum != null) {
      output.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.crystalSum)
    }
    if (output.shouldEncodeElementDefault(descriptor, 9) || value.gemSum != null) {
      output.encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.gemSum)
    }
    // isWatered is a string whose default is compared as "0", not as empty.
    if (output.shouldEncodeElementDefault(descriptor, 10) || value.isWatered != "0") {
      output.encodeStringElement(descriptor, 10, value.isWatered)
    }
    if (output.shouldEncodeElementDefault(descriptor, 11) || value.level != 0) {
      output.encodeIntElement(descriptor, 11, value.level)
    }
    if (output.shouldEncodeElementDefault(descriptor, 12) || value.editTime != 0L) {
      output.encodeLongElement(descriptor, 12, value.editTime)
    }
    if (output.shouldEncodeElementDefault(descriptor, 13) || value.imgProportion != null) {
      output.encodeNullableSerializableElement(descriptor, 13, Float.serializer(), value.imgProportion)
    }
    // The time fields are skipped when empty and are otherwise written through
    // FlowerTimeSerializer, not as plain strings.
    if (output.shouldEncodeElementDefault(descriptor, 14) || value.createTime != "") {
      output.encodeSerializableElement(descriptor, 14, FlowerTimeSerializer, value.createTime)
    }
    if (output.shouldEncodeElementDefault(descriptor, 15) || value.updateTime != "") {
      output.encodeSerializableElement(descriptor, 15, FlowerTimeSerializer, value.updateTime)
    }
    if (output.shouldEncodeElementDefault(descriptor, 16) || value.flowerImageUrl != "") {
      output.encodeStringElement(descriptor, 16, value.flowerImageUrl)
    }
    if (output.shouldEncodeElementDefault(descriptor, 17) || value.flowerUnlockOptions != null) {
      output.encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.flowerUnlockOptions)
    }
    if (output.shouldEncodeElementDefault(descriptor, 18) || value.pedicelImageUrl != "") {
      output.encodeStringElement(descriptor, 18, value.pedicelImageUrl)
    }
    if (output.shouldEncodeElementDefault(descriptor, 19) || value.pedicelUnlockOptions != null) {
      output.encodeNullableSerializableElement(descriptor, 19, String.serializer(), value.pedicelUnlockOptions)
    }
    output.endStructure(descriptor)
  }

  /**
   * Reads elements in whatever order the decoder yields them and holds each in a local until the
   * structure ends. It then checks the required fields and assembles the object.
   */
  override fun deserialize(decoder: Decoder): FlowerDetailResult {
    // Bit i is set when index i is read, so index 10 sets 1024 and index 19 sets 524288.
    var bitMask0 = 0
    // String locals start as null, so an unread element can be told apart from a read one when the
    // result is built.
    var id: String? = null
    var userId: String? = null
    var color: String? = null
    var flowerId: String? = null
    var pedicelId: String? = null
    var moodUrl: String? = null
    var content: String? = null
    // Primitive locals start at 0 or 0L, and the result gets these values when the elements are
    // absent.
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
    val input = decoder.beginStructure(serialDesc)
    var decoding = true
    while (decoding) {
      // -1 means no elements remain; any index outside 0 to 19 raises SerializationException.
      when (val index = input.decodeElementIndex(descriptor)) {
        -1 -> decoding = false
        0 -> { id = input.decodeStringElement(descriptor, 0); bitMask0 = bitMask0 or 1 }
        1 -> { userId = input.decodeStringElement(descriptor, 1); bitMask0 = bitMask0 or 2 }
        // Nullable elements pass the current local as the previous value, and an explicit null in
        // the input yields null.
        2 -> { color = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), color); bitMask0 = bitMask0 or 4 }
        3 -> { flowerId = input.decodeStringElement(descriptor, 3); bitMask0 = bitMask0 or 8 }
        4 -> { pedicelId = input.decodeStringElement(descriptor, 4); bitMask0 = bitMask0 or 16 }
        5 -> { moodUrl = input.decodeStringElement(descriptor, 5); bitMask0 = bitMask0 or 32 }
        6 -> { content = input.decodeStringElement(descriptor, 6); bitMask0 = bitMask0 or 64 }
        7 -> { watering = input.decodeIntElement(descriptor, 7); bitMask0 = bitMask0 or 128 }
        8 -> { crystal = input.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), crystal); bitMask0 = bitMask0 or 256 }
        9 -> { gem = input.decodeNullableSerializableElement(descriptor, 9, Int.serializer(), gem); bitMask0 = bitMask0 or 512 }
        10 -> { isWatered = input.decodeStringElement(descriptor, 10); bitMask0 = bitMask0 or 1024 }
        11 -> { level = input.decodeIntElement(descriptor, 11); bitMask0 = bitMask0 or 2048 }
        12 -> { editTime = input.decodeLongElement(descriptor, 12); bitMask0 = bitMask0 or 4096 }
        13 -> { imgProportion = input.decodeNullableSerializableElement(descriptor, 13, Float.serializer(), imgProportion); bitMask0 = bitMask0 or 8192 }
        // Time elements are decoded through FlowerTimeSerializer, matching how serialize writes
        // them.
        14 -> { createTime = input.decodeSerializableElement(descriptor, 14, FlowerTimeSerializer, createTime); bitMask0 = bitMask0 or 16384 }
        15 -> { updateTime = input.decodeSerializableElement(descriptor, 15, FlowerTimeSerializer, updateTime); bitMask0 = bitMask0 or 32768 }
        16 -> { flowerImage = input.decodeStringElement(descriptor, 16); bitMask0 = bitMask0 or 65536 }
        17 -> { flowerOp = input.decodeNullableSerializableElement(descriptor, 17, String.serializer(), flowerOp); bitMask0 = bitMask0 or 131072 }
        18 -> { pedicelImage = input.decodeStringElement(descriptor, 18); bitMask0 = bitMask0 or 262144 }
        19 -> { pedicelOp = input.decodeNullableSerializableElement(descriptor, 19, String.serializer(), pedicelOp); bitMask0 = bitMask0 or 524288 }
        else -> throw SerializationException("An unknown field for index $index")
      }
    }
    // The required-field checks run only after endStructure, so a missing id is reported once the
    // whole structure has been read.
    input.endStructure(descriptor)
    // A missing id, userId, flowerId or pedicelId throws SerializationException naming that field.
    // The other fields are copied onto that instance. Absent strings fall back to the instance's
    // own values via ?:. watering, level and editTime take their locals, which are 0 or 0L when
    // absent. The nullable fields take their decoded value or null.
    return FlowerDetailResult(id = id ?: throw SerializationException("Field 'id' is required"), userId = userId ?: throw SerializationException("Field 'userId' is required"), flowerId = flowerId ?: throw SerializationException("Field 'flowerId' is required"), pedicelId = pedicelId ?: throw SerializationException("Field 'pedicelId' is required")).let { d -> d.copy(color = color, moodUrl = moodUrl ?: d.moodUrl, content = content ?: d.content, watering = watering, crystalSum = crystal, gemSum = gem, isWatered = isWatered ?: d.isWatered, level = level, editTime = editTime, imgProportion = imgProportion, createTime = createTime ?: d.createTime, updateTime = updateTime ?: d.updateTime, flowerImageUrl = flowerImage ?: d.flowerImageUrl, flowerUnlockOptions = flowerOp, pedicelImageUrl = pedicelImage ?: d.pedicelImageUrl, pedicelUnlockOptions = pedicelOp) }
  }
}
