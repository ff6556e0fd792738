/*
 * Lays out the "on this day" widget in Glance from sizes its caller has already measured, drawing
 * every piece of text as a bitmap through WidgetRenderer.renderTextBitmap with an explicit width,
 * height and font size instead of as Glance text. The one branch is whether a memory exists: with
 * one, its title, its dotted date and a year difference worked out from two date keys are shown;
 * without one, two fixed string resources are shown.
 */
package app.diary.ui2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import app.widget.data.WidgetMemory
import app.widget.data.WidgetSnapshot
import emmo.diary.app.R

/**
 * The "on this day" widget's column (as SummaryColumn, AppTitleLabel, SummaryRow and NullableInfoColumn lay
 * it out), all sizes times [scale]: the widget's name and icon, a 10-unit gap, then a row [rowHeight] tall
 * with the day's picture (78 units) and, 17 units on, the memory's [title], date and how many years ago it
 * was; without a memory, the empty title and hint. [textWidth] is the text column's width.
 */
@Composable
internal fun MemoryWidgetContent(
    scale: Float, rowHeight: Float, context: Context, size: DpSize, icon: ImageProvider?, memory: WidgetMemory?,
    title: String, textWidth: Float, titleHeight: Float, snapshot: WidgetSnapshot,
) {
    // The 22 scaled units of side padding come off both edges, so the rows inside are 44 scaled
    // units narrower than the widget.
    Column(
        GlanceModifier.fillMaxSize().padding(horizontal = (22 * scale).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The label is given the widget width minus 80 scaled units, which leaves room for the
            // padding, the spacer and the 24-unit icon; at scale 1 on a 300-unit-wide widget it
            // gets 220.
            WidgetRenderer.renderTextBitmap(
                context.getString(R.string.app_title_label), size.width.value - 80 * scale, 27 * scale, 19 * scale,
                isUnderline = false, isBold = true,
            )
            // The weighted spacer takes the leftover width, which pushes the icon to the row's
            // end.
            Spacer(GlanceModifier.defaultWeight())
            Image(ImageProvider(R.mipmap.app_title_label), null, GlanceModifier.size((24 * scale).dp))
        }
        Spacer(GlanceModifier.height((10 * scale).dp))
        // rowHeight, like titleHeight below, comes in unscaled and is multiplied here, while
        // textWidth is used exactly as given.
        Row(GlanceModifier.fillMaxWidth().height((rowHeight * scale).dp), verticalAlignment = Alignment.CenterVertically) {
            Box(GlanceModifier.size((78 * scale).dp), contentAlignment = Alignment.Center) {
                // A null icon falls back to the bundled icon_column_image drawable, so the 78-unit
                // box is never empty.
                Image(icon ?: ImageProvider(R.drawable.icon_column_image), null, GlanceModifier.fillMaxSize())
            }
            Spacer(GlanceModifier.width((17 * scale).dp))
            Column {
                if (memory != null) {
                    WidgetRenderer.renderTextBitmap(title, textWidth, titleHeight * scale, 20 * scale, isUnderline = false, maxLines = 2, isBold = true)
                    Spacer(GlanceModifier.height((4 * scale).dp))
                    // Only hyphens are swapped for dots, so "2021-05-03" shows as "2021.05.03".
                    val date = memory.day.dateKey
                    WidgetRenderer.renderTextBitmap(date.replace('-', '.'), textWidth, 20 * scale, 15 * scale, isUnderline = false, isBold = true)
                    Spacer(GlanceModifier.height((2 * scale).dp))
                    // Only the first four characters of each key are compared, as integers, and a
                    // prefix that does not parse counts as 0. For example, today "2024-05-03" and
                    // memory "2021-11-20" give 3, whatever the month and day.
                    val years = (snapshot.today.dateKey.take(4).toIntOrNull() ?: 0) - (date.take(4).toIntOrNull() ?: 0)
                    WidgetRenderer.renderTextBitmap(
                        context.getString(R.string.widget_years_ago, years), textWidth, 20 * scale, 14 * scale,
                        color = -8289919, isUnderline = false, isBold = true,
                    )
                } else {
                    // Without a memory, the title and hint string resources take the place of the
                    // three memory lines.
                    WidgetRenderer.renderTextBitmap(
                        context.getString(R.string.widget_on_this_day_empty_title), textWidth, 27 * scale, 19 * scale,
                        isUnderline = false, isBold = true,
                    )
                    Spacer(GlanceModifier.height((6 * scale).dp))
                    WidgetRenderer.renderTextBitmap(
                        context.getString(R.string.widget_on_this_day_empty_hint), textWidth, 34 * scale, 14 * scale,
                        color = -8289919, isUnderline = false, maxLines = 2, isBold = true,
                    )
                }
            }
        }
    }
}
