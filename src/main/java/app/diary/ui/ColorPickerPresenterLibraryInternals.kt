package app.diary.ui

// Kinds of ColorPickerPresenter that are decompiled library internals (a Compose row of colour boxes
// and a renamed library callback). No app caller builds these kinds, so they stand here as functions;
// the library classes they were written against are not in the tree, so this file stays on
// excluded-sources.txt.

import app.composables.ItemLambdas
import app.composables.RowItemContent

/** Kind 1. */
@Suppress("UNCHECKED_CAST")
internal fun colorPickerRow(target: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
                val rowScope = p1 as D0.t_2
                val composer = p2 as w.k_2
                val changedFlags = p3 as Int
                // One box is emitted per color, in list order. An empty list emits nothing.
                for (color in target as List<String>) {
                    val colorBox = D0.w_2(I0.b_2.a).a(D0.o_2(I0.c_2.a))
                    val changed = composer.e(color)
                    var block = composer.E()
                    // The semantics block is remembered per color
                    if (changed || block === w.i_2.a) {
                        block = ItemLambdas(color, 1)
                        composer.W(block)
                    }
                    Q0.d_2.a(E0.c_2.a(colorBox, block as Function1<Any?, Unit>), null, RowItemContent, composer, 384, 2)
                }
                Unit
}

/** Kind 7. */
internal fun colorPickerLibraryCallback(target: Any?): Any {
                (target as fb.h_2).c()
                Unit
}
