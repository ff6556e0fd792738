package app.diary.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.size
import app.widget.data.WidgetSnapshot
import emmo.diary.app.R

/**
 * The diary button widget's column (as ProfileColumnContent lays it out): the title, 20 units
 * narrower than the widget, then a 14-unit gap and an 82-unit image, all scaled by [scale].
 * Without a day image, a day with entries shows the anonymous profile picture, else the avatar.
 */
@Composable
internal fun DiaryButtonContent(title: String, size: DpSize, scale: Float, image: ImageProvider?, snapshot: WidgetSnapshot) {
    Column(
        GlanceModifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        WidgetRenderer.renderTextBitmap(title, size.width.value - 20.0f * scale, 26.0f * scale, 18.0f * scale)
        Spacer(GlanceModifier.height((14.0f * scale).dp))
        val shown = image ?: ImageProvider(
            if (snapshot.today.count != 0) R.drawable.ic_profile_anonymous else R.drawable.ic_profile_avatar
        )
        Image(shown, null, GlanceModifier.size((82.0f * scale).dp))
    }
}
