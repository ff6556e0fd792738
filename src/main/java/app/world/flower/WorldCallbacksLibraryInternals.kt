/*
 * Extension on WorldCallbacks that handles kinds 15 to 22, 24 and 25, reading target as the
 * captured object and value as the argument. The kinds cover descriptor building for
 * kotlinx.serialization, writes to a JSON element tree, forwarding to DiskLruCache and
 * ForwardingFileSystem, and element strings for collection and map toString. Kinds that return
 * Unit change the builder or target in place. The rest return a string, or whatever the forwarded
 * call returns. Any other kind throws IllegalArgumentException with the kind in its message.
 */
package app.world.flower

// Kinds of WorldCallbacks.invoke that are decompiled library internals (kotlinx.serialization
// descriptor builders and JSON tree encoding, okhttp's DiskLruCache, okio's ForwardingFileSystem,
// stdlib collection toString helpers). No app caller builds these kinds and the library members
// they were written against are not reachable, so this file stays on excluded-sources.txt.

import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder
import okhttp3.internal.cache.DiskLruCache
import okio.ForwardingFileSystem
import okio.Path

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal fun WorldCallbacks.invokeLibraryKind(value: Any?): Any? {
        return when (kind) {
            15 -> {
                val builder = value as ClassSerialDescriptorBuilder
                // Kind 15 describes a polymorphic value as two elements: a string "type" and a
                // contextual "value". For a base class Shape, the second element's serial name is
                // "kotlinx.serialization.Polymorphic<Shape>".
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + (target as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                // Annotations are reset to empty only after both elements are added.
                builder.annotations = emptyList()
                Unit
            }
            16 -> {
                val builder = value as ClassSerialDescriptorBuilder
                builder.annotations = emptyList()
                Unit
            }
            17 -> {
                val index = value as Int
                val descriptor = target as SerialDescriptor
                // Kind 17 formats one element as "name: serialName". For example, element 0 named
                // "id" with an Int descriptor gives "id: kotlin.Int".
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            18 -> {
                val builder = value as ClassSerialDescriptorBuilder
                val serializer = target as TripleSerializer<*, *, *>
                // Elements are added in first, second, third order, matching the Triple
                // components' own serializers.
                builder.element("first", serializer.aSerializer.descriptor)
                builder.element("second", serializer.bSerializer.descriptor)
                builder.element("third", serializer.cSerializer.descriptor)
                Unit
            }
            19 -> {
                val node = value as JsonElement
                val encoder = target as AbstractJsonTreeEncoder
                // The element is stored under the tag at the top of the encoder's tag stack; an
                // empty stack makes last() throw NoSuchElementException.
                encoder.putElement(encoder.tagStack.last(), node)
                Unit
            }
            20 -> {
                (target as Ref.ObjectRef<JsonElement>).element = value as JsonElement
                Unit
            }
            // Kinds 21 and 22 pass the cast target and value through unchanged and return the
            // call's result.
            21 -> DiskLruCache.a(target as DiskLruCache, value as IOException)
            22 -> ForwardingFileSystem.a(target as ForwardingFileSystem, value as Path)
            24 -> {
                val collection = target as AbstractCollection<*>
                // Identity, not equality, detects a collection that contains itself, which keeps
                // toString from recursing without end; a null element prints "null".
                if (value === collection) "(this Collection)" else value.toString()
            }
            25 -> {
                val entry = value as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                val builder = StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val entryValue = entry.value
                builder.append(if (entryValue !== map) entryValue.toString() else "(this Map)").toString()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
}
