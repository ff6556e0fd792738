/*
 * Runs one of six two-argument behaviours over the captured value, picked by kind. These are a
 * fold over coroutine context elements that checks which job an element belongs to, a delimiter
 * search and a single-character search that both answer an index and a length, a call gated by a
 * composer's changed bits, a file-error callback that can abort, and a locked pass that hands a
 * changed set's elements to another object. The else branch takes every kind that is not listed,
 * and each branch casts its arguments without checks.
 */
package app.diary.lambdas

// Branches of MultiLambda that are decompiled library internals (kotlinx.coroutines flow context check, kotlin.text
// delimiter search, kotlin.io walk error handler, Compose composable lambda and Recomposer apply observer). Nothing of
// the app constructs these kinds and the library classes they were written against are not in the tree, so this file
// stays on excluded-sources.txt.

import B9.q_2
import D.e_2
import E.g_2
import Xa.e0_2
import Xa.l0
import Xa.o_2
import Xa.w_2
import bb.y_2
import w.J_2
import w.S_2
import w.X_2
import w.k_2
import y.d_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import java.io.File
import java.io.IOException

internal fun MultiLambda.invokeLibraryInternals(a: Any?, b: Any?): Any? = when (kind) {
        15 -> {
            val countOrIndex = (a as Int)
            val element = (b as CoroutineContext.Element)
            val key = element.key
            // Looks up the element kept under the same key in the captured value's map c.
            val thisElement = (captured as y_2).c[key]
            when {
                // For ordinary keys, a matching element adds one to the running count, for example
                // 2 becomes 3. A mismatch returns Int.MIN_VALUE.
                key !== w_2.c -> {
                    if (element !== thisElement) {
                        Int.MIN_VALUE
                    } else {
                        countOrIndex + 1
                    }
                }
                else -> {
                    val collectJob = thisElement as e0_2?
                    // Climbs past scope coroutines to the job the emission belongs to
                    var actualParent: e0_2? = null
                    var job: e0_2? = element as e0_2
                    // Follows parent links, passing over jobs that are cb.r_2. It stops at
                    // collectJob or at the first other job, and if the chain runs out actualParent
                    // stays null.
                    while (job != null) {
                        if (job === collectJob || job !is cb.r_2<*>) {
                            actualParent = job
                            break
                        }
                        job = (l0.c.get(job) as o_2?)?.parent
                    }
                    // If the job found is not the collecting job, check throws
                    // IllegalStateException with this message.
                    check(actualParent === collectJob) {
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected." +
                                "\n\t\tChild of $actualParent, expected child of $collectJob." +
                                "\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited." +
                                "\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // The count grows only when a collecting job exists.
                    if (collectJob != null) {
                        countOrIndex + 1
                    } else {
                        countOrIndex
                    }
                }
            }
        }
        11 -> {
            val charSequence = a as CharSequence
            val startIndex = b as Int
            val delimiters = captured as List<String>
            // With one delimiter, a plain indexOf is enough.
            val pair = if (delimiters.size == 1) {
                val delimiter = delimiters.single()
                val headIndex = charSequence.indexOf(delimiter, startIndex)
                if (headIndex >= 0) {
                    Pair(headIndex, delimiter)
                } else {
                    null
                }
            } else {
                // First position from startIndex at which any delimiter matches
                var found: Pair<Int, String>? = null
                // The range includes length itself, so a delimiter can match at the very end. At
                // each position the first delimiter in list order wins. For example, "a,b" with
                // [";", ","] matches "," at 1.
                for (index in startIndex.coerceAtLeast(0)..charSequence.length) {
                    val match = delimiters.firstOrNull {
                        it.regionMatches(0, charSequence, index, it.length, false)
                    }
                    if (match != null) {
                        found = Pair(index, match)
                        break
                    }
                }
                found
            }
            // Answers the index and the delimiter's length, or null when nothing matched.
            pair?.let { Pair(it.first, it.second.length) }
        }
        10 -> {
            val charSequence = a as CharSequence
            charSequence.indexOfAny(
                (captured as CharArray), b as Int, false
            ).takeIf { it >= 0 }?.let { Pair(it, 1) }
        }
        5 -> {
            val composer = a as k_2
            val changed = b as Int
            // Passes the low bit of changed, and whether its low two bits differ from 2, to
            // composer.G. The captured function runs only when G answers true; otherwise
            // composer.J() is called.
            if (composer.G(changed and 1, changed and 3 != 2)) {
                (captured as e_2).invoke(composer, 0)
            } else {
                composer.J()
            }
            Unit
        }
        0 -> {
            val file = a as File
            val exception = b as IOException
            // Only TERMINATE throws, carrying the file. Any other answer lets the walk go on.
            if ((captured as (File, IOException) -> OnErrorAction).invoke(file, exception) == OnErrorAction.TERMINATE) {
                throw q_2(file, null, null)
            }
            Unit
        }
        else -> {
            val c = (captured as X_2)
            val s = (a as Set<*>)
            b as g_2
            var cont: Continuation<Unit>? = null
            // All work on c happens under the lock c.c, and only while state c.t.l() is at least
            // S_2.Idle.
            synchronized(c.c) {
                if ((c.t.l() as S_2) >= S_2.Idle) {
                    val r = c.h
                    if (s is d_2<*>) {
                        // Walks the occupied slots of the backing scatter set
                        val elements = s.b.b
                        val metadata = s.b.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Each long holds eight one-byte slots. A group is skipped when
                                // every byte has its high bit set and its low bit clear.
                                if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // Every group gets 8 slots except the last. For i equal to
                                    // lastIndex, (0).inv() ushr 31 is 1, which gives 7, and the
                                    // loop then stops.
                                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until bitCount) {
                                        // A byte below 0x80, with its high bit clear, marks an
                                        // occupied slot whose element is read.
                                        if (slot and 0xFFL < 0x80L) {
                                            val h = elements[(i shl 3) + j]
                                            // An element that is not J_2, or a J_2 whose b has its
                                            // low bit set, is passed to r.a.
                                            if (h !is J_2 || h.b.get() and 1 != 0) {
                                                r.a(h)
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    if (bitCount != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    } else {
                        s.forEach { h ->
                            if (h !is J_2 || h.b.get() and 1 != 0) {
                                r.a(h)
                            }
                        }
                    }
                    cont = c.j()
                }
            }
            // The continuation taken from c.j() under the lock is resumed after the lock is
            // released.
            cont?.resumeWith(Result.success(Unit))
            Unit
        }
}
