/*
 * Two extension functions on ActionCallback read its first and second values. findCompositionPath
 * scans groups from 0 upward through a reader for the first group whose node, or one of whose
 * slots, is second (directly or wrapped in Z_2). It then walks from that group up through its
 * parents, feeding a collector, and returns what was collected. decodeImageDrawable opens a source
 * from first and decodes a drawable with ImageDecoder, falling back to copying the stream into a
 * direct ByteBuffer.
 */
package app.callbacks

// Kinds of ActionCallback.invoke that are decompiled library internals (Compose's slot-table search for
// a value's group path, Coil's ImageDecoder decode). No app caller builds these kinds and the library
// classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import F.d_2
import F.i_2
import F.j
import O2.w_2
import R2.e_2
import android.graphics.ImageDecoder
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import w.Z_2

/**
 * The result stays empty unless composer.z is true and second is found in the scan.
 */
internal fun ActionCallback.findCompositionPath(): Any? {
        val composer = (first as d_2).b
        var result: List<Any?> = emptyList()
        if (composer.z) {
            val table = composer.c
            val reader = table.g()
            var location: i_2? = null
            // Find the group, or the slot inside a group, that holds the target value
            try {
                // A group's node is tested before its slots, and the first match stops the search,
                // so an earlier group always wins.
                var group = 0
                search@ while (group < table.c) {
                    if (reader.j(group)) {
                        val node = reader.l(group)
                        // Comparison is by identity (===), so an equal but distinct object does
                        // not match; a Z_2 matches when its a field is second.
                        if (node === second || (node as? Z_2)?.a === second) {
                            location = i_2(group, null)
                            break
                        }
                    }
                    val groups = reader.b
                    val dataStart = w.d0_2.c(group, groups)
                    val next = group + 1
                    // The slot count is the next group's data start, read from groups at next * 5
                    // + 4, minus this group's start; for the last group reader.e is used instead.
                    // For example, starts of 10 and 13 give three slots.
                    val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - dataStart
                    for (index in 0 until slotCount) {
                        val slot = reader.g(group, index)
                        if (slot === second || (slot as? Z_2)?.a === second) {
                            location = i_2(group, index)
                            break@search
                        }
                    }
                    group = next
                }
            } finally {
                // reader.c() sits in finally, so it runs even when the scan throws.
                reader.c()
            }
            if (location != null) {
                var group = location.a
                // composer.z is tested again; if it is false, the path is the still empty result
                // and appending it changes nothing.
                val path = if (composer.z) {
                    val pathReader = table.g()
                    // Walk from the found group up through its parents
                    try {
                        val collector = j(pathReader)
                        var parent = pathReader.o(group)
                        var anchor = pathReader.a(group)
                        var data: Any? = location.b
                        // Each step passes the current data to collector and then shifts up one
                        // level. Say the match is slot 2 of group 7, whose parent 3 has no parent.
                        // The collector then gets 2, then group 7's anchor, and the loop ends
                        // because group becomes -1.
                        while (group >= 0) {
                            pathReader.a.k(group)
                            collector.e(null, data)
                            if (parent >= 0) {
                                val parentAnchor = pathReader.a(parent)
                                val grandparent = pathReader.o(parent)
                                data = anchor
                                anchor = parentAnchor
                                group = parent
                                parent = grandparent
                            } else {
                                group = parent
                                data = anchor
                            }
                        }
                        collector.b
                    } finally {
                        pathReader.c()
                    }
                } else {
                    result
                }
                // The collector's b is cast to a collection and appended to the empty result.
                result = result + (path as Collection<Any?>)
            }
        }
        return result
}

/**
 * first must be an e_2 and second a Ref.BooleanRef; both go into the w_2 passed to decodeDrawable.
 */
internal fun ActionCallback.decodeImageDrawable(): Any? {
        val isSampled = second as Ref.BooleanRef
        val decoder = first as e_2
        // use closes the opened source whether decoding returns or throws.
        return K9.d_2.A(decoder.a, decoder.c).use { imageSource ->
            val source = app.media.util.I_2.x(imageSource, decoder.b, true)
                ?: ImageDecoder.createSource(
                    imageSource.source().use { stream ->
                        stream.request(Long.MAX_VALUE)
                        // The direct buffer is sized from what stream.buffer holds after the
                        // request call, then filled by the loop until that buffer is exhausted.
                        val buffer = ByteBuffer.allocateDirect(stream.buffer.size.toInt())
                        while (!stream.buffer.exhausted()) {
                            stream.buffer.read(buffer)
                        }
                        // flip sets the limit to the bytes written and the position to 0, so
                        // ImageDecoder reads from the start; without it the buffer would look
                        // empty.
                        buffer.flip()
                        buffer
                    },
                )
            ImageDecoder.decodeDrawable(source, w_2(decoder, isSampled, 1))
        }
}
