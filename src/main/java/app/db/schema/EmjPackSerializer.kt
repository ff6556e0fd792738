/*
 * Converts EmjPack to and from any kotlinx.serialization format with a handwritten serializer
 * shaped like plugin output. The descriptor built in init lists thirteen optional elements, and
 * each element's position is the index shared by childSerializers, EmjPack.writeSelf and the
 * decode loop. Encoding opens a structure and lets writeSelf emit the fields; decoding reads
 * elements in whatever order the format yields them, sets one mask bit for each element seen, and
 * passes the values and the mask to an EmjPack constructor. The file-level suppression lets this
 * code use library members that are not normally visible outside kotlinx.serialization.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.db.schema

import emmo.diary.app.entity.db.EmjPack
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
object EmjPackSerializer : GeneratedSerializer<EmjPack> {
	/**
	 * Built once in init; the same instance drives both encoding and decoding.
	 */
	override val descriptor: SerialDescriptor

	init {
		val pluginDescriptor =
			PluginGeneratedSerialDescriptor("emmo.diary.app.entity.db.EmjPack", this, 13)
		// The true flag marks each element as optional, so input may leave out any of them.
		pluginDescriptor.addElement("id", true)
		pluginDescriptor.addElement("recordName", true)
		pluginDescriptor.addElement("icloudSync", true)
		pluginDescriptor.addElement("createTime", true)
		pluginDescriptor.addElement("updateTime", true)
		pluginDescriptor.addElement("type", true)
		pluginDescriptor.addElement("index", true)
		pluginDescriptor.addElement("color", true)
		pluginDescriptor.addElement("isDelete", true)
		pluginDescriptor.addElement("uuid", true)
		pluginDescriptor.addElement("syncStatus", true)
		pluginDescriptor.addElement("serverId", true)
		pluginDescriptor.addElement("serverVersion", true)
		descriptor = pluginDescriptor
	}

	/**
	 * EmjPack has no type parameters, so there are no argument serializers.
	 */
	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}

	@Suppress("UNCHECKED_CAST")
	override fun childSerializers(): Array<KSerializer<*>> {
		val stringSerializer = StringSerializer
		val nullableRecordName: KSerializer<*> = stringSerializer.nullable
		val booleanSerializer = BooleanSerializer
		val nullableIcloudSync: KSerializer<*> = booleanSerializer.nullable
		val nullableColor: KSerializer<*> = stringSerializer.nullable
		val nullableUuid: KSerializer<*> = stringSerializer.nullable
		val nullableServerId: KSerializer<*> = stringSerializer.nullable
		// Slot i serves element i of the descriptor, so this array and the descriptor must be
		// reordered together.
		val serializers = arrayOfNulls<KSerializer<*>>(13)
		val longSerializer: KSerializer<*> = LongSerializer
		serializers[0] = longSerializer
		serializers[1] = nullableRecordName
		// String? and Boolean? fields get nullable wrappers, while isDelete at slot 8 uses the
		// plain boolean serializer.
		serializers[2] = nullableIcloudSync
		serializers[3] = longSerializer
		serializers[4] = longSerializer
		val intSerializer: KSerializer<*> = IntSerializer
		serializers[5] = intSerializer
		serializers[6] = intSerializer
		serializers[7] = nullableColor
		serializers[8] = booleanSerializer
		serializers[9] = nullableUuid
		serializers[10] = intSerializer
		serializers[11] = nullableServerId
		serializers[12] = longSerializer
		// All 13 slots are filled above, so the unchecked cast leaves no null entry.
		return serializers as Array<KSerializer<*>>
	}

	override fun serialize(encoder: Encoder, value: EmjPack) {
		val serialDesc = descriptor
		// writeSelf must run between beginStructure and endStructure on the same composite
		// encoder.
		val collectionEncoder = encoder.beginStructure(serialDesc)
		EmjPack.writeSelf(value, collectionEncoder, serialDesc)
		collectionEncoder.endStructure(serialDesc)
	}

	@Suppress("OVERRIDE_DEPRECATION", "DEPRECATION_ERROR")
	override fun deserialize(decoder: Decoder): EmjPack {
		val serialDesc = descriptor
		val collectionDecoder = decoder.beginStructure(serialDesc)
		var color: String? = null
		var nullableRecordName: String? = null
		var icloudSync: Boolean? = null
		// These zero, false and null starting values only stand until an element is read, and
		// elements missing from the input are left to the constructor.
		var id: Long = 0
		var createTime: Long = 0
		var updateTime: Long = 0
		var serverVersion: Long = 0
		var decoding = true
		// Bit mask of the elements that were present in the input
		var bitMask0 = 0
		var type = 0
		var index = 0
		var isDelete = false
		var syncStatus = 0
		var uuid: String? = null
		var serverId: String? = null
		while (decoding) {
			val elementIndex = collectionDecoder.decodeElementIndex(serialDesc)
			// Any index other than DECODE_DONE or 0..12 throws UnknownFieldException instead of
			// being skipped.
			when (elementIndex) {
				// DECODE_DONE ends the loop once the format has no more elements.
				CompositeDecoder.DECODE_DONE -> decoding = false
				0 -> {
					id = collectionDecoder.decodeLongElement(serialDesc, 0)
					// Bit i marks element i, so input that carries only id and type yields 1 or 32
					// = 33.
					bitMask0 = bitMask0 or 1
				}
				1 -> {
					nullableRecordName = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 1, StringSerializer, nullableRecordName
					)
					bitMask0 = bitMask0 or 2
				}
				2 -> {
					icloudSync = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 2, BooleanSerializer, icloudSync
					)
					bitMask0 = bitMask0 or 4
				}
				3 -> {
					createTime = collectionDecoder.decodeLongElement(serialDesc, 3)
					bitMask0 = bitMask0 or 8
				}
				4 -> {
					updateTime = collectionDecoder.decodeLongElement(serialDesc, 4)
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
					color = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 7, StringSerializer, color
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
					syncStatus = collectionDecoder.decodeIntElement(serialDesc, 10)
					bitMask0 = bitMask0 or 1024
				}
				11 -> {
					serverId = collectionDecoder.decodeNullableSerializableElement(
						serialDesc, 11, StringSerializer, serverId
					)
					bitMask0 = bitMask0 or 2048
				}
				12 -> {
					serverVersion = collectionDecoder.decodeLongElement(serialDesc, 12)
					bitMask0 = bitMask0 or 4096
				}
				else -> throw UnknownFieldException(elementIndex)
			}
		}
		collectionDecoder.endStructure(serialDesc)
		// The mask goes first so the constructor can tell an element that was decoded as 0 or null
		// from one that was absent; the final argument is passed as null.
		return EmjPack(
			bitMask0,
			id,
			nullableRecordName,
			icloudSync,
			createTime,
			updateTime,
			type,
			index,
			color,
			isDelete,
			uuid,
			syncStatus,
			serverId,
			serverVersion,
			null
		)
	}
}
