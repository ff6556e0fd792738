package emmo.diary.app.view.dialog

// Kinds of ActionDispatcher that are decompiled library internals (kotlinx.serialization's JSON element
// descriptors, a JSON object entry's text form and JsonBuilder settings; okio's zip file system). No app
// caller builds these kinds, so they stand here as functions of ActionDispatcher; the library classes they
// were written against are not in the tree, so this file stays on excluded-sources.txt.

import app.common.ValueProvider
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.ZipFilesKt

/** Kind 2: element descriptors of the JSON element serializer. */
internal fun ActionDispatcher.jsonElementDescriptors(p1: Any): Any {
            // Element descriptors of the JSON element serializer
            val builder = p1 as ib.a_2
            ib.a_2.a(builder, "JsonPrimitive", lb.q_2(ValueProvider(28)))
            ib.a_2.a(builder, "JsonNull", lb.q_2(ValueProvider(29)))
            ib.a_2.a(builder, "JsonLiteral", lb.q_2(lb.o_2(0)))
            ib.a_2.a(builder, "JsonObject", lb.q_2(lb.o_2(1)))
            ib.a_2.a(builder, "JsonArray", lb.q_2(lb.o_2(2)))
            return Unit
}

/** Kind 3: one JSON object entry as text. */
internal fun ActionDispatcher.jsonEntryText(p1: Any): Any {
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as lb.m_2
            val builder = StringBuilder()
            mb.z_2.a(builder, key)
            return builder.append(':').append(value).toString()
}

/** Kinds 4 and 5: okio zip file system entries. */
internal fun ActionDispatcher.zipEntryKind(kind: Int, p1: Any): Any = when (kind) {
        4 -> ResourceFileSystem.a(p1 as ZipEntry)
        else -> ZipFilesKt.b(p1 as ZipEntry)
}

/** Kinds 18, 19, 20 and 25: JsonBuilder settings. */
internal fun ActionDispatcher.jsonBuilderSettings(kind: Int, p1: Any): Any = when (kind) {
        18 -> {
            val builder = p1 as lb.h_2
            builder.c = true
            builder.g = true
            builder.a = true
            Unit
        }
        19 -> {
            val builder = p1 as lb.h_2
            builder.c = true
            Unit
        }
        else -> {
            val builder = p1 as lb.h_2
            builder.c = true
            builder.a = true
            builder.b = false
            Unit
        }
}
