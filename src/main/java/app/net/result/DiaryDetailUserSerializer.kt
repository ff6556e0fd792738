/*
 * Converts DiaryDetailResult.DiaryDetailUser to and from a structure of five nullable strings for
 * kotlinx.serialization formats. The init block builds the descriptor that serialize and
 * deserialize both index into. Element positions 0 to 4 must stay aligned across the descriptor,
 * childSerializers, the encode calls and the decode branches. Encoding writes a field only when it
 * is non-null or when the format asks for defaults. Decoding reads elements in whatever order the
 * input gives and builds the object once the input reports it is done.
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
public object DiaryDetailUserSerializer : GeneratedSerializer<DiaryDetailResult.DiaryDetailUser> {
  public override val descriptor: SerialDescriptor

  init {
    // Every element is added as optional, so formats accept input that leaves out any of the five
    // keys.
    val result = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.DiaryDetailResult.DiaryDetailUser", this, 5)
    result.addElement("userId", true)
    result.addElement("userName", true)
    result.addElement("avatarUrl", true)
    result.addElement("isUserVip", true)
    result.addElement("isVip", true)
    this.descriptor = result
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> =
      super.typeParametersSerializers()

  /**
   * All five slots use the nullable String serializer, including isUserVip and isVip, so the
   * descriptor treats them as text that may be null.
   */
  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(String.serializer().nullable, String.serializer().nullable,
      String.serializer().nullable, String.serializer().nullable,
      String.serializer().nullable)

  public override fun serialize(encoder: Encoder, `value`: DiaryDetailResult.DiaryDetailUser) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    // A null field is skipped unless the encoder's configuration asks for default values; with
    // default settings, a user with only userId set produces a single element.
    if (output.shouldEncodeElementDefault(serialDesc, 0) || `value`.userId != null)
        output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), `value`.userId)
    if (output.shouldEncodeElementDefault(serialDesc, 1) || `value`.userName != null)
        output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), `value`.userName)
    if (output.shouldEncodeElementDefault(serialDesc, 2) || `value`.avatarUrl != null)
        output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), `value`.avatarUrl)
    if (output.shouldEncodeElementDefault(serialDesc, 3) || `value`.isUserVip != null)
        output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), `value`.isUserVip)
    if (output.shouldEncodeElementDefault(serialDesc, 4) || `value`.isVip != null)
        output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), `value`.isVip)
    output.endStructure(serialDesc)
  }

  public override fun deserialize(decoder: Decoder): DiaryDetailResult.DiaryDetailUser {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    // one bit per element read from the input
    var bitMask0 = 0
    var local0: String? = null
    var local1: String? = null
    var local2: String? = null
    var local3: String? = null
    var local4: String? = null
    var readAll = true
    loop@ while (readAll) {
      val index = input.decodeElementIndex(serialDesc)
      when (index) {
        CompositeDecoder.DECODE_DONE -> readAll = false
        0 -> {
          // local0 is passed as the previous value, but for a plain string a repeated key simply
          // replaces what was read before.
          local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          local1 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), local3)
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          local4 = input.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), local4)
          bitMask0 = bitMask0 or 0x10
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    input.endStructure(serialDesc)
    // Each field is taken from its local only when its bit is set. For example, input with just
    // userId and avatarUrl gives a mask of 0x1 or 0x4, which is 5, so userName, isUserVip and
    // isVip come out null.
    return DiaryDetailResult.DiaryDetailUser(userId = if ((bitMask0 and 0x1) == 0) null else local0, userName = if ((bitMask0 and 0x2) == 0) null else local1, avatarUrl = if ((bitMask0 and 0x4) == 0) null else local2,
        isUserVip = if ((bitMask0 and 0x8) == 0) null else local3, isVip = if ((bitMask0 and 0x10) == 0) null else local4)
  }
}
