// Plugin-generated serializer written out by hand; it needs the library's internal descriptor and primitive serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

package app.diary.page

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts a NetDiaryRecord to and from any kotlinx.serialization format as a structure of 28
 * optional elements. The descriptor is built once in init and is shared by childSerializers,
 * serialize and deserialize. All four places use the same element index for a field: the
 * addElement order, the childSerializers slots, the encode and decode calls, and the presence bits
 * in deserialize, so adding or moving a field means changing all of them together. On output, a
 * field equal to its default is left out unless the encoder asks for defaults. On input, a fresh
 * record is filled and any missing field gets that same default, so a left-out field reads back
 * unchanged.
 */
object NetDiaryRecordSerializer : GeneratedSerializer<NetDiaryRecord>
{
	/**
	 * Assigned once in init, before any method below can run; every encode and decode call passes
	 * this same descriptor so element indices line up.
	 */
	override val descriptor : SerialDescriptor

	init
	{
		// The count 28 must equal the number of addElement calls below and the array size in
		// childSerializers. The serial name is this fixed string, not the Kotlin class name, so
		// renaming or moving the class does not change it. Passing this lets the descriptor look
		// up element descriptors through childSerializers.
		val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.sync.DiarySyncModels.NetDiaryRecord", this, 28)
		// The true flag marks each element optional, so a decoder accepts input where it is
		// missing. Call order fixes the index: attachments is 0, attachmentTotalBytes 1, and so on
		// down to isDelete at 27. The name strings are the keys written and expected in the
		// encoded form.
		serialDescriptor.addElement("attachments", true)
		serialDescriptor.addElement("attachmentTotalBytes", true)
		serialDescriptor.addElement("checkList", true)
		serialDescriptor.addElement("colors", true)
		serialDescriptor.addElement("content", true)
		serialDescriptor.addElement("accessPermission", true)
		serialDescriptor.addElement("createDateValue", true)
		serialDescriptor.addElement("dateValue", true)
		serialDescriptor.addElement("expression", true)
		serialDescriptor.addElement("label", true)
		serialDescriptor.addElement("lat", true)
		serialDescriptor.addElement("lng", true)
		serialDescriptor.addElement("locationName", true)
		serialDescriptor.addElement("mood", true)
		serialDescriptor.addElement("stickers", true)
		serialDescriptor.addElement("text", true)
		serialDescriptor.addElement("textAlignment", true)
		serialDescriptor.addElement("recordName", true)
		serialDescriptor.addElement("recordType", true)
		serialDescriptor.addElement("version", true)
		serialDescriptor.addElement("weather", true)
		serialDescriptor.addElement("serverId", true)
		serialDescriptor.addElement("serviceVersion", true)
		serialDescriptor.addElement("syncCursor", true)
		serialDescriptor.addElement("userId", true)
		serialDescriptor.addElement("updateDateValue", true)
		serialDescriptor.addElement("uuid", true)
		serialDescriptor.addElement("isDelete", true)
		descriptor = serialDescriptor
	}

	/**
	 * The record has no type parameters, so there are no argument serializers to report.
	 */
	override fun typeParametersSerializers() : Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

	/**
	 * Returns one serializer per element, in descriptor index order; the descriptor reads element
	 * types from here. Slots 0, 2, 3 and 14, the list fields, take the lazily held serializers
	 * from NetDiaryRecord.childSerializers, and .value resolves each one. Slots 1 and 16 are
	 * nullable, matching the Long? and Int? fields.
	 */
	override fun childSerializers() : Array<KSerializer<*>>
	{
		val lookup = NetDiaryRecord.childSerializers
		// The array starts as all nulls and requireNoNulls throws if any slot is left unset. For
		// example, raising the size to 29 without filling index 28 fails on the first call.
		return arrayOfNulls<KSerializer<*>>(28).apply {
			this[0] = lookup[0].value
			this[1] = LongSerializer.nullable
			this[2] = lookup[2].value
			this[3] = lookup[3].value
			this[4] = StringSerializer
			this[5] = IntSerializer
			this[6] = LongSerializer
			this[7] = LongSerializer
			this[8] = NetExpression.serializer()
			this[9] = StringSerializer
			this[10] = StringSerializer
			this[11] = StringSerializer
			this[12] = StringSerializer
			this[13] = StringSerializer
			this[14] = lookup[14].value
			this[15] = StringSerializer
			this[16] = IntSerializer.nullable
			this[17] = StringSerializer
			this[18] = StringSerializer
			this[19] = StringSerializer
			this[20] = IntSerializer
			this[21] = StringSerializer
			this[22] = IntSerializer
			this[23] = LongSerializer
			this[24] = LongSerializer
			this[25] = LongSerializer
			this[26] = StringSerializer
			this[27] = IntSerializer
		}.requireNoNulls()
	}

	/**
	 * Opens one structure and writes elements in index order, each behind its own default check,
	 * then closes the structure.
	 */
	override fun serialize(encoder : Encoder, value : NetDiaryRecord)
	{
		val compositeOutput = encoder.beginStructure(descriptor)
		// Fetched once so every list element below uses the same serializer instance that
		// childSerializers reports.
		val dividerTypes = NetDiaryRecord.childSerializers
		// The element is written when the encoder wants defaults or the value differs from the
		// default. For example, an empty attachments list with an encoder that skips defaults
		// leaves no attachments key at all. The comparison is list equality, so any empty list
		// counts as the default.
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.attachments != emptyList<Any?>())
		{
			// The lookup holds star-projected serializers, so the cast to KSerializer<Any?> is
			// needed to pass the list value in.
			compositeOutput.encodeSerializableElement(descriptor, 0, dividerTypes[0].value as KSerializer<Any?>, value.attachments)
		}
		// Unlike every other element, this one ignores shouldEncodeElementDefault: a null byte
		// total is never written, even when the encoder asks for defaults.
		if (value.attachmentTotalBytes != null)
		{
			compositeOutput.encodeNullableSerializableElement(descriptor, 1, LongSerializer, value.attachmentTotalBytes)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.checkList != emptyList<Any?>())
		{
			compositeOutput.encodeSerializableElement(descriptor, 2, dividerTypes[2].value as KSerializer<Any?>, value.checkList)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.colors != emptyList<Any?>())
		{
			compositeOutput.encodeSerializableElement(descriptor, 3, dividerTypes[3].value as KSerializer<Any?>, value.colors)
		}
		// Strings use "" as their default here, and deserialize restores "" when the key is
		// missing.
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.content != "")
		{
			compositeOutput.encodeStringElement(descriptor, 4, value.content)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.accessPermission != 0)
		{
			compositeOutput.encodeIntElement(descriptor, 5, value.accessPermission)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.createDateValue != 0L)
		{
			compositeOutput.encodeLongElement(descriptor, 6, value.createDateValue)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.dateValue != 0L)
		{
			compositeOutput.encodeLongElement(descriptor, 7, value.dateValue)
		}
		// Skipped only when the value equals a freshly built NetExpression(); what counts as equal
		// is up to NetExpression's own equals.
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.expression != NetExpression())
		{
			compositeOutput.encodeSerializableElement(descriptor, 8, NetExpression.serializer(), value.expression)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.label != "")
		{
			compositeOutput.encodeStringElement(descriptor, 9, value.label)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.lat != "")
		{
			compositeOutput.encodeStringElement(descriptor, 10, value.lat)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 11) || value.lng != "")
		{
			compositeOutput.encodeStringElement(descriptor, 11, value.lng)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 12) || value.locationName != "")
		{
			compositeOutput.encodeStringElement(descriptor, 12, value.locationName)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 13) || value.mood != "")
		{
			compositeOutput.encodeStringElement(descriptor, 13, value.mood)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 14) || value.stickers != emptyList<Any?>())
		{
			compositeOutput.encodeSerializableElement(descriptor, 14, dividerTypes[14].value as KSerializer<Any?>, value.stickers)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 15) || value.text != "")
		{
			compositeOutput.encodeStringElement(descriptor, 15, value.text)
		}
		// Written through the nullable path, so when the encoder asks for defaults an explicit
		// null is emitted for textAlignment.
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 16) || value.textAlignment != null)
		{
			compositeOutput.encodeNullableSerializableElement(descriptor, 16, IntSerializer, value.textAlignment)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 17) || value.recordName != "")
		{
			compositeOutput.encodeStringElement(descriptor, 17, value.recordName)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 18) || value.recordType != "")
		{
			compositeOutput.encodeStringElement(descriptor, 18, value.recordType)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 19) || value.version != "")
		{
			compositeOutput.encodeStringElement(descriptor, 19, value.version)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 20) || value.weather != 0)
		{
			compositeOutput.encodeIntElement(descriptor, 20, value.weather)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 21) || value.serverId != "")
		{
			compositeOutput.encodeStringElement(descriptor, 21, value.serverId)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 22) || value.serviceVersion != 0)
		{
			compositeOutput.encodeIntElement(descriptor, 22, value.serviceVersion)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 23) || value.syncCursor != 0L)
		{
			compositeOutput.encodeLongElement(descriptor, 23, value.syncCursor)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 24) || value.userId != 0L)
		{
			compositeOutput.encodeLongElement(descriptor, 24, value.userId)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 25) || value.updateDateValue != 0L)
		{
			compositeOutput.encodeLongElement(descriptor, 25, value.updateDateValue)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 26) || value.uuid != "")
		{
			compositeOutput.encodeStringElement(descriptor, 26, value.uuid)
		}
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 27) || value.isDelete != 0)
		{
			compositeOutput.encodeIntElement(descriptor, 27, value.isDelete)
		}
		// Must pair with the beginStructure above; the encoder finishes the object here.
		compositeOutput.endStructure(descriptor)
	}

	/**
	 * Reads elements in whatever order the decoder reports them, keeps each one in a local, and
	 * records a presence bit per index. After the loop it builds the record and chooses, field by
	 * field, between the decoded local and the default.
	 */
	override fun deserialize(decoder : Decoder) : NetDiaryRecord
	{
		val compositeOutput = decoder.beginStructure(descriptor)
		val dividerTypes = NetDiaryRecord.childSerializers
		// Stays true until the decoder signals the end of the structure.
		var field = true
		// One bit per element index, set when that element was present in the input
		var integer = 0
		// The list and object locals start as null and are passed back as the previous value, so a
		// repeated key hands the decoder the earlier result.
		var result : Any? = null
		var activity : Long? = null
		var parcelable : Any? = null
		var serializableValue7 : Any? = null
		var serializableValue8 = ""
		var index = 0
		var serializableValue9 = 0L
		var dateValue = 0L
		var output : NetExpression? = null
		var label = ""
		var lat = ""
		var lng = ""
		var locationName = ""
		var mood = ""
		var stickers : Any? = null
		var text = ""
		var textAlignment : Int? = null
		var recordName = ""
		var recordType = ""
		var version = ""
		var weather = 0
		var serverId = ""
		var serviceVersion = 0
		var syncCursor = 0L
		var userId = 0L
		var updateDateValue = 0L
		var uuid = ""
		var isDelete = 0
		// The loop ends only through the -1 branch, which is the decoder's done marker.
		while (field)
		{
			// Each branch decodes one element, stores it, and sets bit 1 shl index in the presence
			// mask. For example, index 4 sets 16 and index 27 sets 134217728. If a key appears
			// twice, the later value overwrites the earlier one and the bit stays set.
			field = when (val contract = compositeOutput.decodeElementIndex(descriptor))
			{
				-1 ->
				{
					false
				}
				
				0 ->
				{
					result = compositeOutput.decodeSerializableElement(descriptor, 0, dividerTypes[0].value as KSerializer<Any?>, result)
					integer = integer or 1
					true
				}
				
				1 ->
				{
					activity = compositeOutput.decodeNullableSerializableElement(descriptor, 1, LongSerializer, activity)
					integer = integer or 2
					true
				}
				
				2 ->
				{
					parcelable = compositeOutput.decodeSerializableElement(descriptor, 2, dividerTypes[2].value as KSerializer<Any?>, parcelable)
					integer = integer or 4
					true
				}
				
				3 ->
				{
					serializableValue7 = compositeOutput.decodeSerializableElement(descriptor, 3, dividerTypes[3].value as KSerializer<Any?>, serializableValue7)
					integer = integer or 8
					true
				}
				
				4 ->
				{
					serializableValue8 = compositeOutput.decodeStringElement(descriptor, 4)
					integer = integer or 16
					true
				}
				
				5 ->
				{
					index = compositeOutput.decodeIntElement(descriptor, 5)
					integer = integer or 32
					true
				}
				
				6 ->
				{
					serializableValue9 = compositeOutput.decodeLongElement(descriptor, 6)
					integer = integer or 64
					true
				}
				
				7 ->
				{
					dateValue = compositeOutput.decodeLongElement(descriptor, 7)
					integer = integer or 128
					true
				}
				
				8 ->
				{
					output = compositeOutput.decodeSerializableElement(descriptor, 8, NetExpression.serializer(), output)
					integer = integer or 256
					true
				}
				
				9 ->
				{
					label = compositeOutput.decodeStringElement(descriptor, 9)
					integer = integer or 512
					true
				}
				
				10 ->
				{
					lat = compositeOutput.decodeStringElement(descriptor, 10)
					integer = integer or 1024
					true
				}
				
				11 ->
				{
					lng = compositeOutput.decodeStringElement(descriptor, 11)
					integer = integer or 2048
					true
				}
				
				12 ->
				{
					locationName = compositeOutput.decodeStringElement(descriptor, 12)
					integer = integer or 4096
					true
				}
				
				13 ->
				{
					mood = compositeOutput.decodeStringElement(descriptor, 13)
					integer = integer or 8192
					true
				}
				
				14 ->
				{
					stickers = compositeOutput.decodeSerializableElement(descriptor, 14, dividerTypes[14].value as KSerializer<Any?>, stickers)
					integer = integer or 16384
					true
				}
				
				15 ->
				{
					text = compositeOutput.decodeStringElement(descriptor, 15)
					integer = integer or 32768
					true
				}
				
				16 ->
				{
					textAlignment = compositeOutput.decodeNullableSerializableElement(descriptor, 16, IntSerializer, textAlignment)
					integer = integer or 65536
					true
				}
				
				17 ->
				{
					recordName = compositeOutput.decodeStringElement(descriptor, 17)
					integer = integer or 131072
					true
				}
				
				18 ->
				{
					recordType = compositeOutput.decodeStringElement(descriptor, 18)
					integer = integer or 262144
					true
				}
				
				19 ->
				{
					version = compositeOutput.decodeStringElement(descriptor, 19)
					integer = integer or 524288
					true
				}
				
				20 ->
				{
					weather = compositeOutput.decodeIntElement(descriptor, 20)
					integer = integer or 1048576
					true
				}
				
				21 ->
				{
					serverId = compositeOutput.decodeStringElement(descriptor, 21)
					integer = integer or 2097152
					true
				}
				
				22 ->
				{
					serviceVersion = compositeOutput.decodeIntElement(descriptor, 22)
					integer = integer or 4194304
					true
				}
				
				23 ->
				{
					syncCursor = compositeOutput.decodeLongElement(descriptor, 23)
					integer = integer or 8388608
					true
				}
				
				24 ->
				{
					userId = compositeOutput.decodeLongElement(descriptor, 24)
					integer = integer or 16777216
					true
				}
				
				25 ->
				{
					updateDateValue = compositeOutput.decodeLongElement(descriptor, 25)
					integer = integer or 33554432
					true
				}
				
				26 ->
				{
					uuid = compositeOutput.decodeStringElement(descriptor, 26)
					integer = integer or 67108864
					true
				}
				
				27 ->
				{
					isDelete = compositeOutput.decodeIntElement(descriptor, 27)
					integer = integer or 134217728
					true
				}
				
				else ->
				{
					// Any index the decoder returns outside 0 to 27 aborts decoding with this
					// exception, carrying the offending index.
					throw UnknownFieldException(contract)
				}
			}
		}
		// Closes the structure only after all elements are consumed, matching beginStructure.
		compositeOutput.endStructure(descriptor)
		// The record is built with no arguments and then filled through its mutable properties, so
		// NetDiaryRecord needs a no-argument constructor and var fields for all 28 elements.
		val result2 = NetDiaryRecord()
		// A clear bit means the key was absent, and the field gets the same default that serialize
		// skips. For example, content "" is left out on write, bit 16 stays clear on read, and
		// content is set back to "".
		if (integer and 1 == 0)
		{
			result2.attachments = emptyList()
		}
		else
		{
			// The list was decoded as Any? and takes the field's element type through the
			// unchecked cast.
			result2.attachments = result.uncheckedCast()
		}
		if (integer and 2 == 0)
		{
			// Matches serialize, which writes element 1 only when it is non-null, so a missing key
			// reads back as null.
			result2.attachmentTotalBytes = null
		}
		else
		{
			result2.attachmentTotalBytes = activity
		}
		if (integer and 4 == 0)
		{
			result2.checkList = emptyList()
		}
		else
		{
			result2.checkList = parcelable.uncheckedCast()
		}
		if (integer and 8 == 0)
		{
			result2.colors = emptyList()
		}
		else
		{
			result2.colors = serializableValue7.uncheckedCast()
		}
		if (integer and 16 == 0)
		{
			result2.content = ""
		}
		else
		{
			result2.content = serializableValue8
		}
		if (integer and 32 == 0)
		{
			result2.accessPermission = 0
		}
		else
		{
			result2.accessPermission = index
		}
		if (integer and 64 == 0)
		{
			result2.createDateValue = 0
		}
		else
		{
			result2.createDateValue = serializableValue9
		}
		if (integer and 128 == 0)
		{
			result2.dateValue = 0
		}
		else
		{
			result2.dateValue = dateValue
		}
		if (integer and 256 == 0)
		{
			result2.expression = NetExpression()
		}
		else
		{
			// Bit 256 is set only after decodeSerializableElement returned a value through the
			// non-nullable NetExpression serializer, so output is non-null here.
			result2.expression = output!!
		}
		if (integer and 512 == 0)
		{
			result2.label = ""
		}
		else
		{
			result2.label = label
		}
		if (integer and 1024 == 0)
		{
			result2.lat = ""
		}
		else
		{
			result2.lat = lat
		}
		if (integer and 2048 == 0)
		{
			result2.lng = ""
		}
		else
		{
			result2.lng = lng
		}
		if (integer and 4096 == 0)
		{
			result2.locationName = ""
		}
		else
		{
			result2.locationName = locationName
		}
		if (integer and 8192 == 0)
		{
			result2.mood = ""
		}
		else
		{
			result2.mood = mood
		}
		if (integer and 16384 == 0)
		{
			result2.stickers = emptyList()
		}
		else
		{
			result2.stickers = stickers.uncheckedCast()
		}
		if (integer and 32768 == 0)
		{
			result2.text = ""
		}
		else
		{
			result2.text = text
		}
		if (integer and 65536 == 0)
		{
			result2.textAlignment = null
		}
		else
		{
			// A present key that was decoded as an explicit null keeps textAlignment null, the
			// same as an absent key.
			result2.textAlignment = textAlignment
		}
		if (integer and 131072 == 0)
		{
			result2.recordName = ""
		}
		else
		{
			result2.recordName = recordName
		}
		if (integer and 262144 == 0)
		{
			result2.recordType = ""
		}
		else
		{
			result2.recordType = recordType
		}
		if (integer and 524288 == 0)
		{
			result2.version = ""
		}
		else
		{
			result2.version = version
		}
		if (integer and 1048576 == 0)
		{
			result2.weather = 0
		}
		else
		{
			result2.weather = weather
		}
		if (integer and 2097152 == 0)
		{
			result2.serverId = ""
		}
		else
		{
			result2.serverId = serverId
		}
		if (integer and 4194304 == 0)
		{
			result2.serviceVersion = 0
		}
		else
		{
			result2.serviceVersion = serviceVersion
		}
		if (integer and 8388608 == 0)
		{
			result2.syncCursor = 0
		}
		else
		{
			result2.syncCursor = syncCursor
		}
		if (integer and 16777216 == 0)
		{
			result2.userId = 0
		}
		else
		{
			result2.userId = userId
		}
		if (integer and 33554432 == 0)
		{
			result2.updateDateValue = 0
		}
		else
		{
			result2.updateDateValue = updateDateValue
		}
		if (integer and 67108864 == 0)
		{
			result2.uuid = ""
		}
		else
		{
			result2.uuid = uuid
		}
		if (integer and 134217728 == 0)
		{
			result2.isDelete = 0
		}
		else
		{
			result2.isDelete = isDelete
		}
		// Every one of the 28 fields has been assigned on one branch or the other, so no value
		// left over from the constructor survives.
		return result2
	}

	// Decoded list values arrive untyped; they take the type of the field they are stored in.
	private fun <T> Any?.uncheckedCast() : T = this as T
}
