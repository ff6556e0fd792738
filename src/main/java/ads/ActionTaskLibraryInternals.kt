/*
 * Dispatches an ActionTask by its mode, casting the task's first and second values to what each
 * mode expects. Modes 10 and 11 yield serial descriptors, 12 maps alternative JSON names to
 * element indices, 13 and 14 forward to Http2Connection.ReaderRunnable, and 20 hands every
 * occupied element of a v_2 set to an ObjectRecorder.
 */
package ads

// Modes of ActionTask that are decompiled library internals (kotlinx.serialization enum/array descriptors and
// JSON alternative names, OkHttp HTTP/2 reader callbacks, an androidx.collection scatter-set walk). Nothing of
// the app runs these modes and the library classes they were written against are not in the tree, so this
// file stays on excluded-sources.txt.

import androidx.collection.v_2
import descriptorbuilders.DescriptorBuilders
import descriptors.DescriptorKind
import descriptors.SerialDescriptor
import descriptors.SerialKinds
import app.world.flower.WorldCallbacks
import json.JsonAnnotation
import json.JsonCodec
import jsonimpl.JsonNamesSupport
import kotlin.jvm.internal.x_2
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import app.net.result.JsonNamesAnnotation
import serialization.MissingFieldException
import serializers.EnumBuilder
import serializers.EnumHolder
import serializers.KotlinArrayReader
import state.ObjectRecorder

/**
 * A value of the wrong type fails its cast, and an unlisted mode returns Unit.
 */
fun ActionTask.invokeLibraryMode(): Any? {
    when (mode) {
        10 -> {
            val enumHolder = first as EnumHolder
            val descriptor = enumHolder.descriptor
            // A present descriptor is returned as it is; otherwise each call builds a new
            // EnumBuilder from the values' names.
            if (descriptor == null) {
                val enumValues = enumHolder.values
                val size = enumValues.size
                val serialName = second as String
                val enumBuilder = EnumBuilder(serialName, size)
                for (enumValue in enumValues) {
                    enumBuilder.addElement(enumValue.name, false)
                }
                return enumBuilder
            }
            return descriptor
        }
        11 -> {
            val kind = DescriptorKind.INSTANCE
            val typeParameters = arrayOf<SerialDescriptor>()
            val kotlinArrayReader = second as KotlinArrayReader
            val builderAction = WorldCallbacks(kotlinArrayReader, 16)
            return DescriptorBuilders.buildSerialDescriptor(
                first as String,
                kind,
                typeParameters,
                builderAction
            )
        }
        12 -> {
            val namesMap = LinkedHashMap<String, Int>()
            val jsonCodec = second as JsonCodec
            val serialDescriptor = first as SerialDescriptor
            JsonNamesSupport.verifyDescriptor(serialDescriptor, jsonCodec)
            val elementsCount = serialDescriptor.elementsCount
            for (index in 0 until elementsCount) {
                val jsonAnnotation = serialDescriptor.getElementAnnotations(index)
                    .filterIsInstance<JsonAnnotation>()
                    .firstOrNull()
                if (jsonAnnotation != null) {
                    // Only the first such annotation per element is registered, with every
                    // one of its names.
                    for (name in (jsonAnnotation as JsonNamesAnnotation).names) {
                        val elementKind = (if (serialDescriptor.kind == SerialKinds.ENUM) "enum value" else "property")
                        // Any repeated name throws, even one listed twice for the same element;
                        // e.g. "id" on elements 0 and 2 yields a message naming both elements.
                        if (namesMap.containsKey(name)) {
                            throw MissingFieldException("The suggested name '$name' for $elementKind ${serialDescriptor.getElementName(index)} is already one of the names for $elementKind ${serialDescriptor.getElementName(namesMap.getValue(name))} in $serialDescriptor")
                        }
                        namesMap.put(name, index)
                    }
                }
            }
            // With no names found, the shared empty map is returned rather than the LinkedHashMap.
            return if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
        }
        13 -> {
            val http2Stream = second as Http2Stream
            return Http2Connection.ReaderRunnable.e(first as Http2Connection, http2Stream)
        }
        14 -> {
            val ref = second as x_2
            return Http2Connection.ReaderRunnable.a(first as Http2Connection, ref)
        }
        20 -> {
            // Visit every occupied slot of the set's control-byte groups.
            val set = first as v_2
            val elements = set.b
            val metadata = set.a
            // With fewer than two metadata words, lastGroup is negative and nothing is visited;
            // the final word is never read as a group.
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    // The mask holds the top bit of each byte; the test equals it only when every
                    // byte has that bit set and its lowest bit clear, and such groups are skipped.
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // (group - lastGroup).inv() is negative only when group equals lastGroup,
                        // so earlier groups read 8 slots and the last reads 7, after which the
                        // walk stops.
                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // A low byte under 128 marks an occupied slot at index group * 8 +
                            // slot, e.g. group 1, slot 3 reads elements[11]; the shift then brings
                            // the next byte down.
                            if ((word and 0xFFL) < 128L) {
                                val element = elements[(group shl 3) + slot]
                                (second as ObjectRecorder).record(element)
                            }
                            word = word shr 8
                        }
                        if (slotCount != 8) {
                            return Unit
                        }
                    }
                    if (group == lastGroup) {
                        return Unit
                    }
                    group++
                }
            }
            return Unit
        }
    }
    return Unit
}
