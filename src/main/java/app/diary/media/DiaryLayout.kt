package app.diary.media

import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/** Text layouts of the notebook pages (420 x 595 points). */
internal object DiaryLayout {
    /**
     * The footer line under an entry: [metadata] in muted 9-pt text across the text column
     * (x 28 to 392), which starts 24 points later when an emoji sits in front of it.
     */
    fun metadata(metadata: String, hasEmoji: Boolean): StaticLayout {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 9f
            color = Color.rgb(135, 135, 135)
        }
        val width = if (hasEmoji) 340 else 364
        return StaticLayout.Builder.obtain(metadata, 0, metadata.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
    }
}
