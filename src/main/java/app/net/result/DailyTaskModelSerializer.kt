/*
 * Writes and reads DailyTaskModel as a structure of sixteen optional elements, using index-based
 * calls that must agree with one another. The lazily built descriptor fixes each key's index.
 * childSerializers gives the serializer for the same index, and serialize and deserialize use
 * those indices in their element calls. Encoding skips a field that still holds its default unless
 * the format requests defaults. Decoding accepts the keys in any order, records each one it sees
 * as a bit in an Int mask, and passes the mask with the raw values to DailyTaskModel's mask-taking
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DailyTaskModelSerializer : GeneratedSerializer<DailyTaskModel> {
	/**
	 * Built on first access and reused afterwards. The count 16 must equal the number of
	 * addElement calls, and the order of those calls assigns indices 0 to 15.
	 */
	override final val descriptor: SerialDescriptor by lazy {
		val pluginDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.DailyTaskModel",
			DailyTaskModelSerializer, 16).apply {
			// The second argument marks the element as optional, meaning the model supplies a
			// value when the key is absent.
			addElement("id", true)
			addElement("frontTaskId", true)
			addElement("taskType", true)
			// The key "name" maps to the property name.
			addElement("name", true)
			addElement("rewardType", true)
			addElement("amount", true)
			addElement("rewardItem", true)
			addElement("itemImageUrl", true)
			addElement("rewards", true)
			addElement("status", true)
			// The key "taskUrl" is written from taskUrl.
			addElement("taskUrl", true)
			addElement("remark", true)
			addElement("taskCode", true)
			addElement("stageType", true)
			addElement("completeTimes", true)
			addElement("stageTimes", true)
		}
		pluginDescriptor
	}
	override final fun typeParametersSerializers(): Array<KSerializer<*>> {
		return super.typeParametersSerializers()
	}

	/**
	 * Position i serves element i. For example, position 5 is the Int serializer for amount,
	 * position 8 is taken from DailyTaskModel.serializers, and position 9 is StringOrIntSerializer
	 * for status, matching the calls in serialize and deserialize.
	 */
	override final fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer(),
			String.serializer(), Int.serializer(), String.serializer(), String.serializer(),
			DailyTaskModel.serializers[8].value, StringOrIntSerializer, String.serializer(), String.serializer(),
			String.serializer(), String.serializer(), Int.serializer(), Int.serializer())
	}

	override final fun serialize(encoder: Encoder, value: DailyTaskModel) {
		// Every element write goes through this composite encoder, which must be closed with
		// endStructure once all sixteen checks are done.
		val CompositeEncoder = encoder.beginStructure(descriptor)
		val compositeOutput = value
		// A field is written only when it differs from its default, unless the format asks for defaults.
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 0)
			|| compositeOutput.id != "") {
			CompositeEncoder.encodeStringElement(descriptor, 0, compositeOutput.id)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 1)
			|| compositeOutput.frontTaskId != "") {
			CompositeEncoder.encodeStringElement(descriptor, 1, compositeOutput.frontTaskId)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 2)
			|| compositeOutput.taskType != "") {
			CompositeEncoder.encodeStringElement(descriptor, 2, compositeOutput.taskType)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 3)
			|| compositeOutput.name != "") {
			CompositeEncoder.encodeStringElement(descriptor, 3, compositeOutput.name)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 4)
			|| compositeOutput.rewardType != "") {
			CompositeEncoder.encodeStringElement(descriptor, 4, compositeOutput.rewardType)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 5)
			|| compositeOutput.amount != 0) {
			CompositeEncoder.encodeIntElement(descriptor, 5, compositeOutput.amount)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 6)
			|| compositeOutput.rewardItem != "") {
			CompositeEncoder.encodeStringElement(descriptor, 6, compositeOutput.rewardItem)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 7)
			|| compositeOutput.itemImageUrl != "") {
			CompositeEncoder.encodeStringElement(descriptor, 7, compositeOutput.itemImageUrl)
		}
		// List equality compares elements, so any empty rewards list is left out, not only the
		// shared emptyList instance.
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 8)
			|| compositeOutput.rewards != emptyList<Any?>()) {
			CompositeEncoder.encodeSerializableElement(descriptor, 8,
				DailyTaskModel.serializers[8].value, compositeOutput.rewards)
		}
		// status is compared as a number but written through StringOrIntSerializer, the same
		// serializer deserialize reads it with.
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 9)
			|| compositeOutput.status != 0) {
			CompositeEncoder.encodeSerializableElement(descriptor, 9, StringOrIntSerializer, compositeOutput.status)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 10)
			|| compositeOutput.taskUrl != "") {
			CompositeEncoder.encodeStringElement(descriptor, 10, compositeOutput.taskUrl)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 11)
			|| compositeOutput.remark != "") {
			CompositeEncoder.encodeStringElement(descriptor, 11, compositeOutput.remark)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 12)
			|| compositeOutput.taskCode != "") {
			CompositeEncoder.encodeStringElement(descriptor, 12, compositeOutput.taskCode)
		}
		// stageType's default is "0", not the empty string, so a stageType of "0" is skipped while
		// an empty stageType is written.
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 13)
			|| compositeOutput.stageType != "0") {
			CompositeEncoder.encodeStringElement(descriptor, 13, compositeOutput.stageType)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 14)
			|| compositeOutput.completeTimes != 0) {
			CompositeEncoder.encodeIntElement(descriptor, 14, compositeOutput.completeTimes)
		}
		if (CompositeEncoder.shouldEncodeElementDefault(descriptor, 15)
			|| compositeOutput.stageTimes != 0) {
			CompositeEncoder.encodeIntElement(descriptor, 15, compositeOutput.stageTimes)
		}
		CompositeEncoder.endStructure(descriptor)
	}

	override final fun deserialize(decoder: Decoder): DailyTaskModel {
		val CompositeDecoder = decoder.beginStructure(descriptor)
		val serializers = DailyTaskModel.serializers
		// Bit i of seen1 is set when element i arrives. For example, index 5 (amount) sets 32 and
		// index 15 (stageTimes) sets 32768.
		var seen1 = 0
		// Nullable locals stay null for keys that never arrive. Int locals start at 0, so only
		// seen1 tells a missing amount from an explicit 0.
		var id = null as String?
		var frontTaskId = null as String?
		var taskType = null as String?
		var taskName = null as String?
		var rewardType = null as String?
		var amount = 0
		var rewardItem = null as String?
		var itemImageUrl = null as String?
		var rewards = null as List<*>?
		var status = 0
		var taskUrl = null as String?
		var remark = null as String?
		var taskCode = null as String?
		var stageType = null as String?
		var completeTimes = 0
		var stageTimes = 0
		var continueDecoding = true
		while (continueDecoding) {
			// Indices come back in whatever order the input holds the keys, and -1 marks the end
			// of the structure.
			when (val decodeHashCode = CompositeDecoder.decodeElementIndex(descriptor)) {
				-1 -> continueDecoding = false
				0 -> {
					id = CompositeDecoder.decodeStringElement(descriptor, 0)
					seen1 = seen1 or 1
				}
				1 -> {
					frontTaskId = CompositeDecoder.decodeStringElement(descriptor, 1)
					seen1 = seen1 or 2
				}
				2 -> {
					taskType = CompositeDecoder.decodeStringElement(descriptor, 2)
					seen1 = seen1 or 4
				}
				3 -> {
					taskName = CompositeDecoder.decodeStringElement(descriptor, 3)
					seen1 = seen1 or 8
				}
				4 -> {
					rewardType = CompositeDecoder.decodeStringElement(descriptor, 4)
					seen1 = seen1 or 16
				}
				5 -> {
					amount = CompositeDecoder.decodeIntElement(descriptor, 5)
					seen1 = seen1 or 32
				}
				6 -> {
					rewardItem = CompositeDecoder.decodeStringElement(descriptor, 6)
					seen1 = seen1 or 64
				}
				7 -> {
					itemImageUrl = CompositeDecoder.decodeStringElement(descriptor, 7)
					seen1 = seen1 or 128
				}
				8 -> {
					// The value decoded so far, which is null on first arrival, is handed to the
					// element's serializer as the previous value.
					rewards = CompositeDecoder.decodeSerializableElement(descriptor, 8, serializers[8].value,
						rewards) as List<*>
					seen1 = seen1 or 256
				}
				9 -> {
					// The decoded value is cast to Number and narrowed with toInt, so a non-Number
					// result from StringOrIntSerializer would raise ClassCastException here.
					status =
						((CompositeDecoder.decodeSerializableElement(descriptor, 9, StringOrIntSerializer,
							status) as Number).toInt())
					seen1 = seen1 or 512
				}
				10 -> {
					taskUrl = CompositeDecoder.decodeStringElement(descriptor, 10)
					seen1 = seen1 or 1024
				}
				11 -> {
					remark = CompositeDecoder.decodeStringElement(descriptor, 11)
					seen1 = seen1 or 2048
				}
				12 -> {
					taskCode = CompositeDecoder.decodeStringElement(descriptor, 12)
					seen1 = seen1 or 4096
				}
				13 -> {
					stageType = CompositeDecoder.decodeStringElement(descriptor, 13)
					seen1 = seen1 or 8192
				}
				14 -> {
					completeTimes = CompositeDecoder.decodeIntElement(descriptor, 14)
					seen1 = seen1 or 16384
				}
				15 -> {
					stageTimes = CompositeDecoder.decodeIntElement(descriptor, 15)
					seen1 = seen1 or 32768
				}
				else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeHashCode))
			}
		}
		CompositeDecoder.endStructure(descriptor)
		// Arguments follow descriptor order, with taskName filling the name slot. For input
		// holding only id and amount, seen1 is 1 or 32 = 33, and every other slot keeps its
		// initial null or 0.
		return DailyTaskModel(seen1, id, frontTaskId, taskType, taskName,
			rewardType, amount, rewardItem, itemImageUrl, rewards, status, taskUrl,
			remark, taskCode, stageType, completeTimes, stageTimes)
	}
}
