package app.sync2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import app.AppBootstrap
import app.codec.LogManager
import app.codec.NotebookAnnualSummary
import app.codec.YearCount
import app.content.NotebookEntry
import app.content.NotebookTile
import app.diary.media.DiaryUtils
import app.diary.media.FontCache
import app.diary.media.WeatherCatalog
import emmo.diary.app.entity.db.Diary
import io.objectbox.BoxStore
import java.io.File
import java.util.Calendar
import java.util.UUID

/**
 * Lays out the signed-in user's diaries for the notebook screen. Each entry's text is set on
 * 24-unit lines across the 364-unit page column and drawn into tile images under the cache; the
 * page renderer clips those tiles to the slices it places on a page.
 */
internal object NotebookRepository {

    class Notebook(
        val summary: NotebookAnnualSummary?,
        val entries: List<NotebookEntry>,
        val typeface: Typeface,
        val years: List<YearCount>,
        val folder: File? = null,
    )

    private const val LINE = 24f
    private const val WIDTH = 364
    // One tile holds at most a page of lines, so no bitmap grows with the entry.
    private const val TILE_LINES = 21

    /** The years that have diaries, oldest first, with the newest of them laid out. */
    fun load(store: BoxStore): Notebook {
        val diaries = diaries(store)
        val years = diaries.groupingBy { yearOf(it) }.eachCount().toSortedMap().map { YearCount(it.key, it.value) }
        val typeface = typeface()
        val year = years.lastOrNull()?.year ?: return Notebook(null, emptyList(), typeface, years)
        // The preview's tiles replace the previous preview's, so the cache holds one set.
        val dir = File(AppBootstrap.appContext().cacheDir, "notebook/preview").apply { deleteRecursively(); mkdirs() }
        val (summary, entries) = layOut(diaries.filter { yearOf(it) == year }, year, typeface, null, dir)
        return Notebook(summary, entries, typeface, years)
    }

    /** Lays out [year] into a new folder of tiles, telling [log] of each entry. */
    fun export(store: BoxStore, year: Int, log: LogManager): Notebook {
        val dir = newFolder()
        val typeface = typeface()
        val (summary, entries) = layOut(diaries(store).filter { yearOf(it) == year }, year, typeface, log, dir)
        return Notebook(summary, entries, typeface, emptyList(), dir)
    }

    private fun diaries(store: BoxStore): List<Diary> = store.boxFor(Diary::class.java).all.filter { !it.isDelete }

    private fun yearOf(diary: Diary): Int = Calendar.getInstance().apply { timeInMillis = diary.date }.get(Calendar.YEAR)

    private fun newFolder() = File(AppBootstrap.appContext().cacheDir, "notebook/${UUID.randomUUID()}").apply { mkdirs() }

    /** The diary font chosen in the settings, or serif. */
    private fun typeface(): Typeface {
        val context = AppBootstrap.appContext()
        val font = DiaryUtils.buildFontList(context).getOrNull(AppBootstrap.getInt("font_style_pos", 0))
        return font?.takeIf { it.path.isNotEmpty() }?.let { FontCache.loadTypeface(context, it.path, it.isOriginal) } ?: Typeface.SERIF
    }

    private fun layOut(
        diaries: List<Diary>, year: Int, typeface: Typeface, log: LogManager?, dir: File,
    ): Pair<NotebookAnnualSummary, List<NotebookEntry>> {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { this.typeface = typeface; textSize = 13f; color = Color.rgb(40, 40, 40) }
        // One slot per day of each month; a written day holds the diary's mood rate.
        val days = ArrayList<List<Int?>>()
        repeat(12) { days.add(MutableList<Int?>(31) { null }) }
        var characters = 0
        val entries = diaries.sortedBy { it.date }.mapIndexed { index, diary ->
            val text = diary.content.orEmpty()
            characters += text.length
            val calendar = Calendar.getInstance().apply { timeInMillis = diary.date }
            (days[calendar.get(Calendar.MONTH)] as MutableList<Int?>)[calendar.get(Calendar.DAY_OF_MONTH) - 1] = diary.emjRate
            entry(diary, index, text, paint, dir).also { log?.trackEntry(it) }
        }
        return NotebookAnnualSummary(year, entries.size, characters, days) to entries
    }

    private fun entry(diary: Diary, index: Int, text: String, paint: TextPaint, dir: File): NotebookEntry {
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, WIDTH).build()
        val lines = layout.lineCount
        val tiles = (0 until lines step TILE_LINES).map { first ->
            val count = minOf(TILE_LINES, lines - first)
            val file = File(dir, "entry-$index-$first.png")
            drawTile(layout, first, count, file)
            NotebookTile(first * LINE, count * LINE, file, file)
        }
        return NotebookEntry(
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
            caption = diary.title.orEmpty(),
        )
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
}
