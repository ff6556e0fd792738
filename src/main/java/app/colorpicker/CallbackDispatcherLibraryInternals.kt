package app.colorpicker

// Branch of CallbackDispatcher that is a decompiled library internal (Compose runtime removing stale
// scope entries from a scatter set). Nothing of the app constructs this kind and the library classes it
// was written against are not in the tree, so this file stays on excluded-sources.txt.

import androidx.collection.s_2
import app.util2.CommonUtils
import w.P_2

internal fun CallbackDispatcher.invokeLibraryInternals(param: Any?) {
        when (kind) {
            else -> {
                val composition = param as w.p_2?
                val scope = target as P_2
                // Proceeds only when index matches scope.e, payload is the same set as scope.f,
                // and param is a w.p_2.
                if (scope.e != index) return
                val pairs = scope.f
                val set = payload as s_2<*>
                if (set != pairs) return
                if (composition !is w.p_2) return

                // Removes every entry whose stored token differs from the current one
                val length = set.a.size - 2
                if (length >= 0) {
                    for (i in 0..length) {
                        var word = set.a[i]

                        // Skips a word only when every byte has its top bit set and low bit clear,
                        // as 128 and 254 do. Such a word holds no byte below 128.
                        if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                            // Evaluates to 0 for every word before the last and 1 for the last
                            // one. The last word therefore scans 7 bytes and the others 8.
                            val shift = (i - length).inv().ushr(31)
                            val steps = 8 - shift
                            for (j in 0 until steps) {
                                // Only slots whose byte is below 128 are examined.
                                if ((word and 255L) < 128L) {
                                    // Slot number is word times 8 plus byte, so word 1, byte 5 is
                                    // slot 13.
                                    val index2 = (i shl 3) + j
                                    val keyMap = set.b[index2]
                                    val isStale = set.c[index2] != index

                                    if (isStale) {
                                        // The mapping in composition.g is removed before the slot
                                        // itself is cleared.
                                        CommonUtils.removeMappedValue(composition.g, keyMap, scope)
                                    }
                                    if (isStale) {
                                        set.e--
                                        val control = set.a
                                        val d = set.d
                                        val arrIndex = index2 shr 3
                                        // Slot 13 maps to word 1, bits 40 to 47.
                                        val bitIndex = (index2 and 7) shl 3
                                        control[arrIndex] = (control[arrIndex] and (255L shl bitIndex).inv()) or (254L shl bitIndex)

                                        val mirrorIndex = (((index2 - 7) and d) + (d and 7)) shr 3
                                        // The updated word is copied to the mirror position as
                                        // well.
                                        control[mirrorIndex] = control[arrIndex]

                                        set.b[index2] = null
                                    }
                                }
                                word = word shr 8
                            }

                            // Stops after the shortened last word.
                            if (steps != 8) return
                        }
                        if (i == length) return
                    }
                }
            }
        }
}
