package app.diary.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import app.widget.data.WidgetDaySummary

/**
 * The month widget's column (as ImageTitleColumn lays it out), padded by [padX] at the sides and [padY]
 * above and below: a full-width box of [titleHeight] with the title ([titleWidth] wide), a [gap], then the
 * drawn month ([calendar], [contentWidth] by [gridHeight]), which already holds the weekday [labels] and the
 * day cells of [weeks] with the moods of [summaries].
 */
@Composable
internal fun CalendarWidgetContent(
    padX: Float, padY: Float, titleHeight: Float, gap: Float, contentWidth: Float, gridHeight: Float,
    title: String, titleSize: Float, titleWidth: Float, calendar: Bitmap, labelHeight: Float,
    weeks: List<List<String?>>, labels: List<String>, weekHeight: Float, summaries: Map<String?, WidgetDaySummary>,
) {
    Column(GlanceModifier.fillMaxSize().padding(horizontal = padX.dp, vertical = padY.dp)) {
        Box(GlanceModifier.fillMaxWidth().height(titleHeight.dp), contentAlignment = Alignment.CenterStart) {
            WidgetRenderer.renderTextBitmap(title, titleWidth, titleHeight, titleSize, isUnderline = false)
        }
        Spacer(GlanceModifier.height(gap.dp))
        Image(ImageProvider(calendar), title, GlanceModifier.width(contentWidth.dp).height(gridHeight.dp))
    }
}
