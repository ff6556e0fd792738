package app.diary.ui

// Members of MediaLayout that are decompiled library internals (the item decoration of Material's date picker
// year grid). No app caller builds this mode and the library classes it was written against are not in the
// tree, so this file stays on excluded-sources.txt.

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/*
    constructor(calendar: com.google.android.material.datepicker.i_2) : this(LEFT_RIGHT, calendar) {
        com.google.android.material.datepicker.u_2.c(null)
        com.google.android.material.datepicker.u_2.c(null)
    }
*/

internal fun MediaLayout.onLibraryDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State, mode: Int, owner: Any) {
        when (mode) {
            LEFT_RIGHT -> {
                // Other adapters or layout managers get no drawing in this mode.
                if (parent.adapter is com.google.android.material.datepicker.w_2 && parent.layoutManager is GridLayoutManager) {
                    val adapter = parent.adapter as com.google.android.material.datepicker.w_2
                    val layoutManager = parent.layoutManager as GridLayoutManager
                    owner as com.google.android.material.datepicker.i_2
                    throw NullPointerException()
                }
            }
        }
}
