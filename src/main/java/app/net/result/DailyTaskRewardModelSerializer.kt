/*
 * Converts DailyTaskRewardModel to and from kotlinx.serialization structures with seven elements:
 * id, taskId, amount, sort, rewardType, rewardItem and itemImageUrl. Writing skips each element
 * that still holds its empty value ("" or 0) unless the format asks for defaults. Reading accepts
 * elements in whatever order the decoder yields them and records which ones arrived in a bit mask,
 * which goes to the model's constructor with the values. The descriptor, childSerializers and the
 * indices used in serialize and deserialize must all keep the same order.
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

object DailyTaskRewardModelSerializer : GeneratedSerializer<DailyTaskRewardModel> {
    /**
     * Each element's position sets its index 0 to 6, and the true flag marks it optional, so input
     * may leave any of them out; the count 7 must equal the number of addElement calls.
     */
    private val generatedDescriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.result.DailyTaskRewardModel",
        this,
        7
    ).apply {
        addElement("id", true)
        addElement("taskId", true)
        addElement("amount", true)
        addElement("sort", true)
        addElement("rewardType", true)
        addElement("rewardItem", true)
        addElement("itemImageUrl", true)
    }
    override val descriptor: SerialDescriptor
        get() = generatedDescriptor

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * The serializers follow descriptor order, so index 2 (amount) and index 3 (sort) are the only
     * Int entries.
     */
    override fun childSerializers() = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), Int.serializer(), Int.serializer(), String.serializer(), String.serializer(), String.serializer())

    override fun serialize(encoder: Encoder, value: DailyTaskRewardModel) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // With defaults off, an id of "" writes nothing, so a reader sees the key as absent rather
        // than as an empty string.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.id != "")
        {
            output.encodeStringElement(serialDesc, 0, value.id)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.taskId != "")
        {
            output.encodeStringElement(serialDesc, 1, value.taskId)
        }
        // For the Int fields, 0 plays the role of the empty value, so amount 0 and sort 0 are
        // omitted in the same way.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.amount != 0)
        {
            output.encodeIntElement(serialDesc, 2, value.amount)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.sort != 0)
        {
            output.encodeIntElement(serialDesc, 3, value.sort)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.rewardType != "")
        {
            output.encodeStringElement(serialDesc, 4, value.rewardType)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.rewardItem != "")
        {
            output.encodeStringElement(serialDesc, 5, value.rewardItem)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || value.itemImageUrl != "")
        {
            output.encodeStringElement(serialDesc, 6, value.itemImageUrl)
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): DailyTaskRewardModel {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        // Strings start as null and ints as 0; whether a field was really read is recorded in
        // mask, not in these starting values.
        var id: String? = null
        var taskId: String? = null
        var amount = 0
        var sort = 0
        var rewardType: String? = null
        var rewardItem: String? = null
        var itemImageUrl: String? = null
        // Bit n is set when element n is read; for example, input with only taskId and sort gives
        // 2 or 8 = 10.
        var mask = 0
        loop@while (true)
        {
            // -1 is the decoder's end-of-structure signal; a repeated index simply overwrites the
            // earlier value, and an index outside 0..6 throws.
            when (val index = input.decodeElementIndex(serialDesc)) {
                -1 -> break@loop
                0 ->
                {
                    id = input.decodeStringElement(serialDesc, 0)
                    mask = mask or 1
                }
                1 ->
                {
                    taskId = input.decodeStringElement(serialDesc, 1)
                    mask = mask or 2
                }
                2 ->
                {
                    amount = input.decodeIntElement(serialDesc, 2)
                    mask = mask or 4
                }
                3 ->
                {
                    sort = input.decodeIntElement(serialDesc, 3)
                    mask = mask or 8
                }
                4 ->
                {
                    rewardType = input.decodeStringElement(serialDesc, 4)
                    mask = mask or 16
                }
                5 ->
                {
                    rewardItem = input.decodeStringElement(serialDesc, 5)
                    mask = mask or 32
                }
                6 ->
                {
                    itemImageUrl = input.decodeStringElement(serialDesc, 6)
                    mask = mask or 64
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(serialDesc)
        // The mask goes ahead of the seven values, in the order of this constructor's parameters.
        return DailyTaskRewardModel(mask, id, taskId, amount, sort, rewardType, rewardItem, itemImageUrl)
    }
}
