package app.diary.ui2

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import app.widget.data.WidgetDaySummary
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

/**
 * The week widget's column (as SummaryScreenContent, DateRowContent, TagListContent and DateHeaderContent lay
 * it out), sizes times [scale]: the app name with the [subtitle] beside it ([compact], a row [headerHeight]
 * tall) or under it; a [gap]; then one column per day of [dates]: a box [boxSize] square with the day's
 * label from [labels], [boxGap], and the day of the month, [columnWidth] by [textHeight].
 * [days] are the day keys the widget was built for; a day with entries in [summaries] shows its mood picture
 * (from [images], loaded by path) in its box instead of the label.
 */
@Composable
internal fun WeekWidgetContent(
    compact: Boolean, scale: Float, headerHeight: Float, gap: Float, subtitle: String, size: DpSize,
    dates: List<String?>, days: List<List<String?>>, context: Context, images: Map<String, Bitmap>,
    boxSize: Float, boxGap: Float, columnWidth: Float, textHeight: Float, labels: List<String>,
    summaries: List<WidgetDaySummary>,
) {
    Column(GlanceModifier.fillMaxSize()) {
        if (compact) {
            Row(
                GlanceModifier.fillMaxWidth().height(headerHeight.dp).padding(horizontal = (16 * scale).dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                WidgetRenderer.renderTextBitmap("Emmoday", 94 * scale, headerHeight, 16 * scale, isUnderline = false)
                Spacer(GlanceModifier.width((8 * scale).dp))
                WidgetRenderer.renderTextBitmap(subtitle, size.width.value - 134 * scale, headerHeight, 11 * scale, color = -8289919, isUnderline = false)
            }
        } else {
            Column(GlanceModifier.padding(start = (24 * scale).dp)) {
                WidgetRenderer.renderTextBitmap("Emmoday", size.width.value - 48 * scale, 25 * scale, 18 * scale, isUnderline = false)
                WidgetRenderer.renderTextBitmap(subtitle, size.width.value - 48 * scale, 17 * scale, 11 * scale, color = -8289919, isUnderline = false)
            }
        }
        Spacer(GlanceModifier.height(gap.dp))
        Row(GlanceModifier.fillMaxWidth().padding(horizontal = (12 * scale).dp)) {
            dates.forEachIndexed { index, key ->
                Column(GlanceModifier.defaultWeight(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(GlanceModifier.size(boxSize.dp), contentAlignment = Alignment.Center) {
                        val mood = WidgetRenderer.createDayPainter(context, summaries.firstOrNull { it.dateKey == key }, images)
                        if (mood != null) Image(mood, null, GlanceModifier.size(boxSize.dp))
                        else labels.getOrNull(index)?.let { WidgetRenderer.renderTextBitmap(it, boxSize, boxSize, 11 * scale, color = -8289919) }
                    }
                    Spacer(GlanceModifier.height(boxGap.dp))
                    // The day of the month: the key's last part without leading zeros ("05" shows "5").
                    val day = key?.substringAfterLast('-')?.trimStart('0')?.ifEmpty { "0" }.orEmpty()
                    WidgetRenderer.renderTextBitmap(day, columnWidth, textHeight, 12 * scale, color = -10063753)
                }
            }
        }
    }
}
