package app.diary.ui

// Kinds of BackPressedHandler.handleOnBackPressed that are decompiled library internals (androidx.fragment's
// FragmentManager back callback and androidx.activity's addCallback lambda). No app caller builds these kinds
// and the library classes they were written against are not in the tree, so this file stays on
// excluded-sources.txt.

internal fun BackPressedHandler.handleLibraryKind(`object`: Any, type: Int) {
        when (type) {
            9 -> {
                val fragmentManager = `object` as androidx.fragment.app.a0_2
                fragmentManager.x(true)
                if (fragmentManager.h.a) {
                    fragmentManager.P()
                } else {
                    fragmentManager.g.d()
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = `object` as (d.C_2) -> Unit
                // The callback receives this handler itself.
                callback.invoke(this)
            }
        }
}
