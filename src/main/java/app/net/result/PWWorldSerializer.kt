/*
 * Serializer for PWWorld with eight optional elements: six strings, a world access permission and
 * a nullable owned-worlds list, whose serializers come from PWWorld.childSerializers at indices 4
 * and 7. serialize writes each element only when it differs from its default or when the format
 * asks for defaults. deserialize collects the elements the decoder reports and tracks them in an
 * eight-bit mask, which is passed with the values to the PWWorld constructor. childSerializers,
 * serialize and deserialize all index the same array, so its order must stay in step with the
 * descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
object PWWorldSerializer : GeneratedSerializer<PWWorld> {
    /**
     * Element order here fixes the indices 0 to 7 used in every method below; all are optional, so
     * any may be absent from input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PWWorld",   this, 8).apply {
        addElement("id", true)
        addElement("name", true)
        addElement("worldBackgroundUrl", true)
        addElement("defaultWorld", true)
        addElement("worldAccessPermission", true)
        addElement("remark", true)
        addElement("palVisitNotification", true)
        addElement("ownedWorlds", true)
    }

    /**
     * Index 7 is wrapped as nullable because ownedWorlds may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val ch = PWWorld.childSerializers
        return arrayOf(
            StringSerializer, StringSerializer, StringSerializer, StringSerializer,
            ch[4].value as KSerializer<*>,
            StringSerializer, StringSerializer,
            (ch[7].value as KSerializer<Any>).nullable,
        )
    }

    override fun serialize(encoder: Encoder, value: PWWorld) {
        val element = descriptor
        val output = encoder.beginStructure(element)
        val ch = PWWorld.childSerializers
        val a = 0
        if (output.shouldEncodeElementDefault(element, a) || value.id != "") {
            output.encodeStringElement(element, a, value.id)
        }
        val b = 1
        if (output.shouldEncodeElementDefault(element, b) || value.name != "") {
            output.encodeStringElement(element, b, value.name)
        }
        val c = 2
        if (output.shouldEncodeElementDefault(element, c) || value.worldBackgroundUrl != "") {
            output.encodeStringElement(element, c, value.worldBackgroundUrl)
        }
        val d = 3
        // Defaults differ per field: defaultWorld is skipped when "1", worldAccessPermission when
        // PUBLIC_ALL and palVisitNotification when "0". So with default settings a world whose
        // defaultWorld is "0" writes that key, while "1" leaves it out.
        if (output.shouldEncodeElementDefault(element, d) || value.defaultWorld != "1") {
            output.encodeStringElement(element, d, value.defaultWorld)
        }
        val e = 4
        if (output.shouldEncodeElementDefault(element, e) || value.worldAccessPermission != WorldAccessPermission.PUBLIC_ALL) {
            output.encodeSerializableElement(element, e,  ch[4].value as KSerializer<WorldAccessPermission>, value.worldAccessPermission)
        }
        val f = 5
        if (output.shouldEncodeElementDefault(element, f) || value.remark != "") {
            output.encodeStringElement(element, f, value.remark)
        }
        val g = 6
        if (output.shouldEncodeElementDefault(element, g) || value.palVisitNotification != "0") {
            output.encodeStringElement(element, g, value.palVisitNotification)
        }
        val h = 7
        // A null list is omitted unless defaults are encoded, in which case an explicit null is
        // written through the nullable element call.
        if (output.shouldEncodeElementDefault(element, h) || value.ownedWorlds != null) {
            output.encodeNullableSerializableElement(element, h,  ch[7].value as KSerializer<List<Any>>, value.ownedWorlds)
        }
        output.endStructure(element)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): PWWorld {
        val element = descriptor
        val input = decoder.beginStructure(element)
        val ch = PWWorld.childSerializers
        // bit mask of the elements that were read
        var seen = 0
        var id: String? = null
        var name: String? = null
        var bg: String? = null
        var defaultWorld: String? = null
        var perm: WorldAccessPermission? = null
        var remark: String? = null
        var noti: String? = null
        var owned: List<Any>? = null
        var e = input.decodeElementIndex(element)
        while (e != -1) {
            when (e) {
                0 -> {
                    id = input.decodeStringElement(element, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = input.decodeStringElement(element, 1)
                    seen = seen or 2
                }
                2 -> {
                    bg = input.decodeStringElement(element, 2)
                    seen = seen or 4
                }
                3 -> {
                    defaultWorld = input.decodeStringElement(element, 3)
                    seen = seen or 8
                }
                4 -> {
                    // The permission read so far is passed as the old value, so a repeated key is
                    // decoded against it.
                    perm = input.decodeSerializableElement(element, 4,  ch[4].value as KSerializer<*>, perm) as WorldAccessPermission?
                    seen = seen or 0x10
                }
                5 -> {
                    remark = input.decodeStringElement(element, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    noti = input.decodeStringElement(element, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    // A JSON null here leaves owned null but still sets bit 0x80, so the
                    // constructor sees the field as present.
                    owned = input.decodeNullableSerializableElement(element, 7,  ch[7].value as KSerializer<*>, owned) as List<Any>?
                    seen = seen or 0x80
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (e))
            }
            e = input.decodeElementIndex(element)
        }
        input.endStructure(element)
        // Elements that were never read reach the constructor as null with their bit clear.
        return PWWorld(seen, id, name, bg, defaultWorld, perm, remark, noti, owned)
    }
}
