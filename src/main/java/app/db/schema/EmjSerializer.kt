/*
 * Converts Emj to and from any kotlinx.serialization format with a handwritten serializer shaped
 * like plugin output. Seventeen optional elements are declared in init, and their order sets the
 * index that childSerializers, Emj.writeSelf and the decode loop all rely on. Serialization wraps
 * writeSelf in one structure; deserialization loops over element indices in any order, stores each
 * value in a local, records its bit in a mask and builds the Emj from the locals and the mask. The
 * file-level suppression allows use of library members that are not normally visible outside
 * kotlinx.serialization.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.db.schema

import emmo.diary.app.entity.db.Emj
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object EmjSerializer : GeneratedSerializer<Emj> {
	/**
	 * Built once in init and shared by serialize and deserialize.
	 */
	override val descriptor: SerialDescriptor

	init {
		val pluginDescriptor =
			PluginGeneratedSerialDescriptor("emmo.diary.app.entity.db.Emj", this, 17)
		pluginDescriptor.addElement("id", true)
		pluginDescriptor.addElement("path", true)
		pluginDescriptor.addElement("remoteUrl", true)
		pluginDescriptor.addElement("desc", true)
		pluginDescriptor.addElement("rate", true)
		pluginDescriptor.addElement("type", true)
		pluginDescriptor.addElement("index", true)
		pluginDescriptor.addElement("packId", true)
		pluginDescriptor.addElement("isDelete", true)
		pluginDescriptor.addElement("uuid", true)
		// localBackupExtras, workId, authorId and createDateValue sit at positions 10, 14, 15 and
		// 16, and decoding and writeSelf both use these indices.
		pluginDescriptor.addElement("localBackupExtras", true)
		pluginDescriptor.addElement("syncStatus", true)
		pluginDescriptor.addElement("serverId", true)
		pluginDescriptor.addElement("serverVersion", true)
		pluginDescriptor.addElement("workId", true)
		pluginDescriptor.addElement("authorId", true)
		pluginDescriptor.addElement("createDateValue", true)
		descriptor = pluginDescriptor
	}

	/**
	 * Emj is not generic, so an empty array is returned.
	 */
	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}

	@Suppress("UNCHECKED_CAST")
	override fun childSerializers(): Array<KSerializer<*>> {
		val stringSerializer = StringSerializer
		val nullablePath: KSerializer<*> = stringSerializer.nullable
		val nullableRemoteUrl: KSerializer<*> = stringSerializer.nullable
		val nullableDesc: KSerializer<*> = stringSerializer.nullable
		val nullablePackId: KSerializer<*> = stringSerializer.nullable
		val nullableUuid: KSerializer<*> = stringSerializer.nullable
		val nullableLocalBackupExtras: KSerializer<*> = stringSerializer.nullable
		val nullableServerId: KSerializer<*> = stringSerializer.nullable
		val nullableWorkId: KSerializer<*> = stringSerializer.nullable
		val nullableAuthorId: KSerializer<*> = stringSerializer.nullable
		// Slot i holds the serializer for element i, so this array and the descriptor must be
		// edited together.
		val serializers = arrayOfNulls<KSerializer<*>>(17)
		val longSerializer: KSerializer<*> = LongSerializer
		serializers[0] = longSerializer
		serializers[1] = nullablePath
		serializers[2] = nullableRemoteUrl
		serializers[3] = nullableDesc
		// Ints serve rate, type, index and syncStatus at slots 4, 5, 6 and 11; longs serve id,
		// serverVersion and createDateValue at slots 0, 13 and 16.
		val intSerializer: KSerializer<*> = IntSerializer
		serializers[4] = intSerializer
		serializers[5] = intSerializer
		serializers[6] = intSerializer
		serializers[7] = nullablePackId
		// isDelete is the only boolean element, and it is not nullable; every String? element uses
		// a nullable wrapper.
		val booleanSerializer: KSerializer<*> = BooleanSerializer
		serializers[8] = booleanSerializer
		serializers[9] = nullableUuid
		serializers[10] = nullableLocalBackupExtras
		serializers[11] = intSerializer
		serializers[12] = nullableServerId
		serializers[13] = longSerializer
		serializers[14] = nullableWorkId
		serializers[15] = nullableAuthorId
		serializers[16] = longSerializer
		// Every one of the 17 slots is set above, so the cast cannot expose a null entry.
		return serializers as Array<KSerializer<*>>
	}

	override fun serialize(encoder: Encoder, value: Emj) {
		val serialDesc = descriptor
		// Emj.writeSelf emits the elements inside the structure opened here, which must be closed
		// afterwards.
		val collectionEncoder = encoder.beginStructure(serialDesc)
		Emj.writeSelf(value, collectionEncoder, serialDesc)
		collectionEncoder.endStructure(serialDesc)
	}

	@Suppress("OVERRIDE_DEPRECATION", "DEPRECATION_ERROR")
	override fun deserialize(decoder: Decoder): Emj {
		val serialDesc = descriptor
		val collectionDecoder = decoder.beginStructure(serialDesc)
		// Locals start at 0, false or null and are only meaningful for elements that the input
		// actually carried.
		var packId: String? = null
		var serverId: String? = null
		var workId: String? = null
		var authorId: String? = null
		var nullablePath: String? = null
		var remoteUrl: String? = null
		var desc: String? = null
		var id: Long = 0
		var serverVersion: Long = 0
		var createDateValue: Long = 0
		// Bit mask of the elements that were present in the input
		var bitMask0 = 0
		var decoding = true
		var rate = 0
		var type = 0
		var index = 0
		var isDelete = false
		var syncStatus = 0
		var uuid: String? = null
		var localBackupExtras: String? = null
		while (decoding) {
			val elementIndex = collectionDecoder.decodeElementIndex(serialDesc)
			// Any index other than DECODE_DONE or 0..16 throws UnknownFieldException.
			when (elementIndex) {
				// The loop runs until the decoder reports DECODE_DONE, and it accepts elements in
				// any order.
				CompositeDecoder.DECODE_DONE -> decoding = false
				0 -> {
					id = collectionDecoder.decodeLongElement(serialDesc, 0)
					// Element i sets bit i, so an input that contains id, packId and
					// createDateValue produces 1 + 128 + 65536 = 65665.
					bitMask0 = bitMask0 or 1
				}
				1 -> {
					nullablePath = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 1, StringSerializer, nullablePath
					)
					bitMask0 = bitMask0 or 2
				}
				2 -> {
					remoteUrl = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 2, StringSerializer, remoteUrl
					)
					bitMask0 = bitMask0 or 4
				}
				3 -> {
					desc = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 3, StringSerializer, desc
					)
					bitMask0 = bitMask0 or 8
				}
				4 -> {
					rate = collectionDecoder.decodeIntElement(serialDesc, 4)
					bitMask0 = bitMask0 or 16
				}
				5 -> {
					type = collectionDecoder.decodeIntElement(serialDesc, 5)
					bitMask0 = bitMask0 or 32
				}
				6 -> {
					index = collectionDecoder.decodeIntElement(serialDesc, 6)
					bitMask0 = bitMask0 or 64
				}
				7 -> {
					packId = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 7, StringSerializer, packId
					)
					bitMask0 = bitMask0 or 128
				}
				8 -> {
					isDelete = collectionDecoder.decodeBooleanElement(serialDesc, 8)
					bitMask0 = bitMask0 or 256
				}
				9 -> {
					uuid = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 9, StringSerializer, uuid
					)
					bitMask0 = bitMask0 or 512
				}
				10 -> {
					localBackupExtras = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 10, StringSerializer, localBackupExtras
					)
					bitMask0 = bitMask0 or 1024
				}
				11 -> {
					syncStatus = collectionDecoder.decodeIntElement(serialDesc, 11)
					bitMask0 = bitMask0 or 2048
				}
				12 -> {
					serverId = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 12, StringSerializer, serverId
					)
					bitMask0 = bitMask0 or 4096
				}
				13 -> {
					serverVersion = collectionDecoder.decodeLongElement(serialDesc, 13)
					bitMask0 = bitMask0 or 8192
				}
				14 -> {
					workId = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 14, StringSerializer, workId
					)
					bitMask0 = bitMask0 or 16384
				}
				15 -> {
					authorId = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 15, StringSerializer, authorId
					)
					bitMask0 = bitMask0 or 32768
				}
				16 -> {
					createDateValue = collectionDecoder.decodeLongElement(serialDesc, 16)
					// With all 17 elements present, the mask is 0x1FFFF, or 131071.
					bitMask0 = bitMask0 or 65536
				}
				else -> throw UnknownFieldException(elementIndex)
			}
		}
		// Closes the composite decoder after DECODE_DONE and before the Emj is built.
		collectionDecoder.endStructure(serialDesc)
		// The constructor receives the mask first, so it can tell absent elements apart from ones
		// decoded as zero or null; the last argument is passed as null.
		return Emj(
			bitMask0,
			id,
			nullablePath,
			remoteUrl,
			desc,
			rate,
			type,
			index,
			packId,
			isDelete,
			uuid,
			localBackupExtras,
			syncStatus,
			serverId,
			serverVersion,
			workId,
			authorId,
			createDateValue,
			null
		)
	}
}
