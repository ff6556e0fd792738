package app.diary.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding

/**
 * The date widget's column (as ImageCaptionColumn lays it out): a header [headerHeight] tall on the drawn
 * [header] bitmap with the [date] ([dateWidth] wide) at the start and the [weekday] ([weekdayWidth] wide) at
 * the end; below it, padded 5 units at the sides and 8 at the bottom (times [scale]), the [caption] centred.
 */
@Composable
internal fun DateBadgeContent(
    headerHeight: Float, scale: Float, header: Bitmap, date: String, dateWidth: Float, weekday: String,
    weekdayWidth: Float, caption: String?, size: DpSize,
) {
    Column(GlanceModifier.fillMaxSize()) {
        Box(GlanceModifier.fillMaxWidth().height(headerHeight.dp).background(ImageProvider(header)), contentAlignment = Alignment.Center) {
            Row(
                GlanceModifier.fillMaxSize().padding(horizontal = (8 * scale).dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                WidgetRenderer.renderTextBitmap(date, dateWidth, headerHeight, 22 * scale, isUnderline = false, isBold = true)
                Spacer(GlanceModifier.defaultWeight())
                WidgetRenderer.renderTextBitmap(weekday, weekdayWidth, headerHeight, 12 * scale, isUnderline = false)
            }
        }
        Box(
            GlanceModifier.fillMaxWidth().defaultWeight()
                .padding(start = (5 * scale).dp, end = (5 * scale).dp, bottom = (8 * scale).dp),
            contentAlignment = Alignment.Center,
        ) {
            val height = size.height.value - headerHeight - 8 * scale
            WidgetRenderer.renderTextBitmap(caption.orEmpty(), size.width.value - 10 * scale, height, 14 * scale, maxLines = 4)
        }
    }
}
