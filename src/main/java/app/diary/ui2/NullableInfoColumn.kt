/*
 * Column content that shows one of two text stacks, depending on whether memory is null. With a
 * memory it emits the title, the memory's date with dashes turned into dots, and a context string
 * formatted with the year difference from today. Without one it emits two fixed context strings.
 * Each branch opens with p2.N and its own integer key and closes with p2.o(false), so the calls
 * stay paired whichever branch runs.
 */
package app.diary.ui2

import android.content.Context
import app.widget.data.WidgetMemory
import app.widget.data.WidgetSnapshot

class NullableInfoColumn(
    private val memory: WidgetMemory?,
    private val title: String,
    private val width: Float,
    private val titleHeight: Float,
    private val scale: Float,
    private val snapshot: WidgetSnapshot,
    private val context: Context
) : (D0.i_2, w.k_2, Int) -> Unit {

    override fun invoke(p1: D0.i_2, p2: w.k_2, p3: Int) {
        val memory = this.memory
        if (memory != null) {
            p2.N(-1148947176)
            // Only heights and text sizes are multiplied by scale; width goes into every call
            // unscaled, in both branches.
            val scaledTitleHeight = titleHeight * scale
            val lineHeight = 20 * scale
            WidgetComposables.fitText(title, width, scaledTitleHeight, lineHeight, 0, false, 2, 0.0f, true, p2, 102432768, 144)
            e5.z_2.c(D0.o_2(I0.a_2(4 * scale)), p2, 0)
            val day = memory.day
            // Every '-' in the date becomes '.', so a dashed date shows with dots.
            WidgetComposables.fitText(day.date.replace('-', '.'), width, lineHeight, 15 * scale, 0, false, 0, 0.0f, true, p2, 100859904, 208)
            e5.z_2.c(D0.o_2(I0.a_2(2 * scale)), p2, 0)
            // Number of years between today and the remembered day
            val yearsAgo = context.getString(
                2131954112,
                snapshot.today.date.take(4).toInt() - day.date.take(4).toInt()
            )
            WidgetComposables.fitText(yearsAgo, width, lineHeight, 14 * scale, -8289919, false, 0, 0.0f, true, p2, 100859904, 192)
            p2.o(false)
        } else {
            p2.N(-1148091731)
            // The empty state shows two fixed strings with the same width as the filled branch;
            // the hint below gets 34 * scale of height.
            val emptyTitle = context.getString(2131954110)
            WidgetComposables.fitText(emptyTitle, width, 27 * scale, 19 * scale, 0, false, 0, 0.0f, true, p2, 100859904, 208)
            e5.z_2.c(D0.o_2(I0.a_2(6 * scale)), p2, 0)
            val emptyHint = context.getString(2131954107)
            WidgetComposables.fitText(emptyHint, width, 34 * scale, 14 * scale, -8289919, false, 2, 0.0f, true, p2, 102432768, 128)
            p2.o(false)
        }
    }
}
