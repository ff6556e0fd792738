package export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.StaticLayout
import android.text.TextPaint
import app.content.NotebookEntry
import app.content.NotebookTile
import app.diary.media.WeatherCatalog
import app.holder.TaggedHolder
import emmo.diary.app.entity.db.Diary
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Lays one diary out for the notebook build ([TaggedHolder.render]): the diary is checked, its
 * text is set in the holder's font on 24-unit lines across the 364-unit page column and drawn into
 * tile images in the holder's folder. The result is the entry and the diary's visible character
 * count.
 */
internal class DiaryPageJob(
    private val diary: Diary,
    private val holder: TaggedHolder,
    private val index: Int,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Pair<NotebookEntry, Int> {

    override suspend fun invoke(scope: CoroutineScope): Pair<NotebookEntry, Int> {
        val report = TaggedHolder.diagnosticsOf(holder)
        report.enterStage("VALIDATE_DIARY")
        holder.validateDiary(diary)
        report.enterStage("LAYOUT_TEXT")
        val text = diary.content.orEmpty()
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = holder.getFont()
            textSize = 13f
            color = Color.rgb(40, 40, 40)
        }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, WIDTH).build()
        val lines = layout.lineCount
        report.putMetric(lines, "Line count")
        report.enterStage("DRAW_TILES")
        val folder = TaggedHolder.folderOf(holder)
        val tiles = (0 until lines step TILE_LINES).map { first ->
            val count = minOf(TILE_LINES, lines - first)
            val file = File(folder, "entry-$index-$first.png")
            drawTile(layout, first, count, file)
            // Stickers are not drawn into the tiles, so the decorated tile is the plain one.
            NotebookTile(first * LINE, count * LINE, file, file)
        }
        val entry = NotebookEntry(
            date = diary.date,
            created = diary.createDate,
            weather = WeatherCatalog.weathers.getOrNull(diary.weather)?.name.orEmpty(),
            location = diary.locationName.orEmpty(),
            expression = diary.emjPath?.takeIf { it.isNotEmpty() }?.let(::File)?.takeIf { it.isFile },
            tiles = tiles,
            breaks = (1..lines).map { it * LINE },
            height = lines * LINE,
            textHeight = lines * LINE,
            mood = diary.emjDescribe.orEmpty(),
            index = index,
            contentOffset = 0f,
            textBreaks = (0 until lines).map { layout.getLineStart(it).toLong() },
        )
        return entry to holder.countGraphemes(diary)
    }

    /** Draws [count] lines from [first] at twice the page scale, each baseline 17 units into its row. */
    private fun drawTile(layout: StaticLayout, first: Int, count: Int, file: File) {
        val bitmap = Bitmap.createBitmap(WIDTH * 2, (count * LINE * 2).toInt(), Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            canvas.scale(2f, 2f)
            for (i in 0 until count) {
                val line = first + i
                canvas.drawText(layout.text, layout.getLineStart(line), layout.getLineVisibleEnd(line), 0f, i * LINE + 17f, layout.paint)
            }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            bitmap.recycle()
        }
    }

    private companion object {
        const val LINE = 24f
        const val WIDTH = 364
        // One tile holds at most a page of lines, so no bitmap grows with the entry.
        const val TILE_LINES = 21
    }
}
