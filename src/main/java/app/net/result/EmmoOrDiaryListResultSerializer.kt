/*
 * Writes and reads EmmoOrDiaryListResult as a one-element structure whose only key, emmoList, is
 * handled by EmmoOrDiaryListSerializer. Encoding drops the list when it equals a new
 * EmmoOrDiaryList, unless defaults are requested. Decoding records whether the key appeared in a
 * one-bit mask that is passed to the result's mask-taking constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object EmmoOrDiaryListResultSerializer : GeneratedSerializer<EmmoOrDiaryListResult> {
	override final val descriptor: SerialDescriptor by lazy {
		// Created once on first use. The element count 1 must match the single addElement call,
		// which gives emmoList index 0.
		val where = PluginGeneratedSerialDescriptor(
			"emmo.diary.app.entity.net.result.EmmoOrDiaryListResult",
			EmmoOrDiaryListResultSerializer, 1).also { generated ->
			generated.addElement("emmoList", true)
		}
		where
	}

	override final fun typeParametersSerializers(): Array<KSerializer<*>> =
		super.typeParametersSerializers()

	override final fun childSerializers(): Array<KSerializer<*>> =
		arrayOf(EmmoOrDiaryListSerializer)

	
	override final fun serialize(encoder: Encoder, value: EmmoOrDiaryListResult) {
		val compositeEncoder = encoder.beginStructure(descriptor)
		descriptor.let { serialDesc ->
			val emmoListValue = value.emmoList
			// The list is skipped when it equals a freshly built default one.
			if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || emmoListValue != EmmoOrDiaryListResult.EmmoOrDiaryList()) {
				compositeEncoder.encodeSerializableElement(
					serialDesc, 0, EmmoOrDiaryListSerializer, emmoListValue)
			}
		}
		compositeEncoder.endStructure(descriptor)
	}

	
	override final fun deserialize(decoder: Decoder): EmmoOrDiaryListResult {
		val compositeDecoder = decoder.beginStructure(descriptor)
		
		var seen1 = 0
		// Stays null when the input has no emmoList key, in which case seen1 also stays 0.
		var emmoList: EmmoOrDiaryListResult.EmmoOrDiaryList? = null
		
		var stillDecoding = true

		while (stillDecoding) {
			when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
				CompositeDecoder.DECODE_DONE -> stillDecoding = false
				0 -> {
					emmoList =
						(compositeDecoder.decodeSerializableElement(descriptor, 0, EmmoOrDiaryListSerializer, emmoList))
					seen1 = seen1 or 1
				}
				else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
			}
		}
		compositeDecoder.endStructure(descriptor)
		// seen1 is 1 when emmoList was read and 0 otherwise.
		return EmmoOrDiaryListResult(seen1, emmoList)
	}
}
