/*
 * Shows one diary entry as a frame holding a header (date, weather, emoji and a title on a tinted
 * background), a content editor with to-do boxes, coloured ranges and photo, video and audio
 * attachments, and a free sticker layer above them. bindDiary fills the header at once and then
 * runs three child coroutines (content, stickers, emoji count) that all finish before it returns.
 * A load counter and an identity check on the held diary let late results from an earlier bind be
 * dropped. Attachments first appear as shared placeholder images, are resolved to local files,
 * downloaded when needed, and are then replaced by their thumbnails. In view mode, paths resolved
 * this way are written back into the diary and saved. Every new photo, video, audio clip or marked
 * sticker first passes a quota check that reports refusals through a callback.
 */
package emmo.diary.app.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import emmo.diary.app.databinding.ViewDiaryBinding

import app.content.AttachAttr
import app.content.FontStyle
import app.content.ForegroundAttr
import app.content.TodoAttr
import app.content.WeatherEntity

import app.diary.ui.ActionClickSpan
import app.diary.ui.ContentLinkSpan
import app.diary.ui.DiaryLinkSpan
import app.diary.ui.ActionDispatcher
import app.diary.ui.AdjustedContent
import app.diary.ui.attachCoroutine
import app.diary.ui.CheckboxToggleSpan
import app.diary.media.DiaryAttachmentCounts
import app.diary.media.DiaryUtils
import app.diary.media.FontCache
import app.diary.media.WeatherCatalog
import dispatch.TaggedHolder

import app.view.thumbnail.FileSpan
import app.view.thumbnail.PhotoSpan
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import app.view.thumbnail.TagSpan
import app.view.thumbnail.ThumbnailRenderer
import app.view.thumbnail.VideoSpan

import app.palette.LabelColors
import common.ClickUtils
import common.ResourceUtils
import convert.ValueUtils
import app.AppBootstrap
import app.db.schema.DiaryQueries
import editor.AttachmentException
import editor.AudioFiles
import app.media.LimitReason
import editor.Downloads
import editor.EmjStats
import app.diary.media.MediaType2
import emmo.diary.library.util.NumberParser
import editor.StickerFiles
import format.Alignment
import app.util5.ImageUtils
import json.JsonArrays
import json.JsonMap
import nav.Navigator
import app.sticker2.StickerInfo
import app.util.ArrayUtils
import app.util.DensityUtils

import emmo.diary.app.EmmoApplication
import emmo.diary.app.R
import emmo.diary.app.activity.tools.PhotoViewActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.sticker.StickerLayout

import java.io.File
import emmo.diary.library.util.FileUtils
import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

import org.json.JSONArray

class DiaryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Counts the entries in positions that are at or before position, with duplicates counted
         * each time; applyDiaryContent uses it to shift stored offsets past the spaces it inserts,
         * e.g. positions [3, 7] give 0 for 2, 1 for 5 and 2 for 7.
         */
        fun countPositionsAtOrBefore(position: Int, positions: ArrayList<Int>): Int {
            var count = 0
            for (i in positions) if (i <= position) count++
            return count
        }

        /** Opens the photo and video viewer of [view] at the attachment behind [span] in [text]. */
        @JvmStatic
        fun openAttachmentViewer(view: DiaryView, text: EditText, span: ImageSpan) = view.openAttachmentPreview(text, span)

        /** Hands [diary] on only when it already has an id. */
        @JvmStatic
        fun updateIfSaved(diary: Diary) {
            // An id of zero or below leaves the diary unsaved; both write-back paths call this on
            // Dispatchers.IO.
            if (diary.id > 0L) {
                DiaryQueries.save(diary)
            }
        }
    }

    /**
     * Lets the view be built in code, with the application as its context and no XML attributes.
     */
    constructor(application: EmmoApplication) : this(application, null)

    /**
     * Set through setIsViewMode; besides locking input, it gates writing resolved sticker and
     * attachment paths back into the diary.
     */
    var viewMode: Boolean = false
    /**
     * Set to true by arrangeForExport once it has rebuilt the header.
     */
    var layoutLocked: Boolean = false
    /**
     * The JVM setter is renamed so that it does not clash with the explicit
     * setTodoStateEditable(Boolean) below.
     */
    @set:JvmName("todoStateEditableValue")
    var todoStateEditable: Boolean = true
    /**
     * The JVM setter is renamed so that it does not clash with setDiary(Diary?), which binds the
     * diary instead of only storing it.
     */
    @set:JvmName("diaryValue")
    var diary: Diary? = null
    /**
     * Incremented by each bindDiary; sticker work compares its token with this value and stops
     * once a newer bind has started.
     */
    private var loadCount: Long = 0
    /**
     * Palette index last passed to setTitleBg, read back through getTitleBgPosition.
     */
    private var titleBgPosition: Int = 0

    val binding: ViewDiaryBinding = ViewDiaryBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    /**
     * Epoch milliseconds shown in the header and handed to onDateClick and to emoji image loading;
     * the init block replaces this starting value with the current time.
     */
    internal var date: Long = DensityUtils.defaultDate()
    /**
     * Starting emoji until setEmj or bindDiary replaces it; applyEmojiCount compares identity
     * against this object, so it must be replaced rather than mutated. requireNotNull throws at
     * construction if the parser gives null.
     */
    private var emoji: Emj = Emj(
        path = "0",
        desc = ResourceUtils.stringArray(R.array.emoji_names)[0],
        index = requireNotNull(NumberParser.parseInt("0")).toInt()
    )
    /**
     * Both JVM accessors are renamed because getWeather() and setWeather(w) are declared
     * explicitly below.
     */
    @get:JvmName("weatherValue") @set:JvmName("weatherValue")
    var weather: WeatherEntity = WeatherCatalog.weathers[0]
    /**
     * The JVM setter is renamed so that it does not clash with the private
     * setContentAlign(Alignment).
     */
    @set:JvmName("contentAlignValue")
    var contentAlign: Alignment = Alignment.CENTER
    /**
     * To-do box size as a multiple of the content text size, e.g. a 40 px text size gives 60 px
     * boxes.
     */
    val textSizeScale: Float = 1.5f
    /**
     * The three callbacks start as no-ops until their setters replace them.
     */
    private var onAlignChanged: (Alignment) -> Unit = {}
    private var onWeatherClick: (WeatherEntity) -> Unit = {}
    private var onDateClick: (Long) -> Unit = {}

    init {
        // This block runs after binding, date and the click callbacks above are initialised; moved
        // above them, it would read properties that are not yet set.
        applyFont()
        setDate(System.currentTimeMillis())

        // Both lambdas read the callback and value at click time, so setters called after
        // construction still take effect.
        ClickUtils.setOnClick(binding.imvWeather) { onWeatherClick.invoke(weather) }
        ClickUtils.setOnClick(binding.llDate) { onDateClick.invoke(date) }
    }

    /**
     * Until the setters run, refusals are reported to no one and the user counts as not premium in
     * every quota check.
     */
    private var onAttachmentBlocked: (MediaType2, LimitReason) -> Unit = { _, _ -> }
    private var hasPremiumEditingAccess: () -> Boolean = { false }

    /**
     * Recomputed on each read from the content's PhotoSpan, VideoSpan and FileSpan counts and from
     * the stickers whose type is 2, which is the mark addSticker puts on quota-counted stickers.
     */
    val editState: TaggedHolder
        get() {
            val text = binding.etContent.text
            val premium = hasPremiumEditingAccess.invoke()
            val photoCount = text.getSpans(0, text.length, PhotoSpan::class.java).size
            val videoCount = text.getSpans(0, text.length, VideoSpan::class.java).size
            val audioCount = text.getSpans(0, text.length, FileSpan::class.java).size
            val premiumStickerCount = binding.stickerLayout.getStickerList().count { it.type == 2 }
            return TaggedHolder(
                premium,
                DiaryAttachmentCounts(photoCount, videoCount, audioCount, premiumStickerCount),
                15
            )
        }

    /**
     * A positive computeOffset for the type lets it through. Otherwise the reason is
     * MEMBERSHIP_REQUIRED for a non-premium user and TYPE_LIMIT for a premium one, and the
     * callback fires once for each refused call.
     */
    fun canAddType(type: MediaType2): Boolean {
        val state = editState
        val reason = when {
            state.computeOffset(type) > 0 -> null
            !state.flag -> LimitReason.MEMBERSHIP_REQUIRED
            else -> LimitReason.TYPE_LIMIT
        }
        if (reason == null) return true
        onAttachmentBlocked.invoke(type, reason)
        return false
    }

    /** Rebuilds the header into a fixed, non-editable layout. */
    fun arrangeForExport(){
        // View mode is entered first so that every moved control is already disabled; to-do boxes
        // are frozen too.
        layoutLocked = true
        setIsViewMode(true)
        setTodoStateEditable(false)
        // The date badge's parent becomes the container of the rebuilt page; the cast throws if
        // the layout gives it another parent type.
        val badgeLayout = binding.llDate.parent as RelativeLayout
        val titleRow = binding.etTitle.parent as View
        val editText = binding.etContent
        val dateView = binding.llDate
        val weatherView = binding.imvWeather
        val emojiView = binding.imvEmj
        val contentItems = listOf(dateView, weatherView, emojiView, titleRow, editText)
        // A view that still has a parent cannot be added elsewhere, so each one is detached first;
        // the title moves together with its row.
        for (v in contentItems) {
            (v.parent as ViewGroup).removeView(v)
        }
        // Whatever else the old header held is dropped along with its background and padding.
        badgeLayout.removeAllViews()
        badgeLayout.background = null
        badgeLayout.setPadding(0, 0, 0, 0)
        val contentFrame = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val headerContent = FrameLayout(context)

        // Date badge: 60 dp square, inset 15 dp from the top-left corner of the 190 dp header.
        headerContent.addView(
            binding.llDate,
            FrameLayout.LayoutParams(60.dpToPx(), 60.dpToPx()).apply {
                leftMargin = 15.dpToPx()
                topMargin = 15.dpToPx()
            })
        // The export shows no word under the weather: the padding that held it goes.
        binding.imvWeather.setPadding(0, 0, 0, 0)
        // Inside this FrameLayout subclass, LayoutParams is FrameLayout.LayoutParams; the weather
        // icon is 30 dp square at the end edge, 30 dp down.
        headerContent.addView(
            binding.imvWeather,
            LayoutParams(30.dpToPx(), 30.dpToPx(), Gravity.END).apply {
                rightMargin = 15.dpToPx()
                topMargin = 30.dpToPx()
            })
        // The emoji is 90 dp, centred, and starts 40 dp down, so it ends at 130 dp, above the
        // title row.
        headerContent.addView(
            binding.imvEmj,
            LayoutParams(90.dpToPx(), 90.dpToPx(), Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                .apply {
                    topMargin = 40.dpToPx()
                })
        binding.etTitle.apply {
            // Clearing the filters lifts any input limits, and the width cap of screen width minus
            // 84 dp lets the title wrap instead of running off the page.
            filters = arrayOf()
            minHeight = 0
            minimumHeight = 0
            maxWidth = resources.displayMetrics.widthPixels - 84.dpToPx()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            // Never attached, the page gets no scroll that would bring a single-line title into view.
            setHorizontallyScrolling(false)
        }
        // The 30 dp title row at 140 dp ends at 170 dp, inside the 190 dp header frame.
        headerContent.addView(
            titleRow, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 30.dpToPx(), Gravity.TOP or Gravity.CENTER_HORIZONTAL
            ).apply {
                topMargin = 140.dpToPx()
            })
        contentFrame.addView(
            headerContent, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 190.dpToPx()
            )
        )
        // The content keeps 16 dp side margins and a 40 dp bottom margin below the fixed header.
        binding.etContent.setPadding(16.dpToPx(), 0, 16.dpToPx(), 40.dpToPx())
        contentFrame.addView(
            binding.etContent, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        badgeLayout.addView(
            contentFrame, RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Truncates, e.g. 15 dp at density 2.75 gives 41.25, stored as 41 px.
     */
    private fun Int.dpToPx(): Int = (this * resources.displayMetrics.density).toInt()

    fun getStickerList(): List<StickerInfo> {
        return binding.stickerLayout.getStickerList()
    }

    /**
     * The duration read only checks that the file is usable, and its value is discarded. An
     * unusable file shows its message and inserts nothing.
     */
    suspend fun insertAudioAttachment(path: String) {
        if (!canAddType(MediaType2.AUDIO)) return
        try {
            withContext(Dispatchers.IO) { AudioFiles.durationOf(path) }
        } catch (e: AttachmentException) {
            ArrayUtils.show(context, context.getString(e.messageRes))
            return
        }
        // Checked again because the content can change while the IO read is suspended.
        if (!canAddType(MediaType2.AUDIO)) return
        val audioSpan = ThumbnailRenderer.createAudioSpan(context, path, null)
        // Inserts a space on its own line; the audio chip and its tap span cover exactly that one
        // character.
        val start = binding.etContent.insertCharOnOwnLine(' ')
        binding.etContent.applyLinkSpans(audioSpan, ActionClickSpan(this, audioSpan), start, start + 1)
    }

    /**
     * Inserts each picked photo or video at the cursor, on a line of its own, while its type's quota
     * lasts; the thumbnail starts as the shared placeholder, as when a diary is loaded.
     */
    fun addAttachments(photos: List<Photo>) {
        // Types already refused in this call, so each one triggers the blocked callback only once.
        val blocked = HashSet<MediaType2>()
        for (photo in photos) {
            val isVideo = photo.type?.startsWith("video") == true
            val type = if (isVideo) MediaType2.VIDEO else MediaType2.PHOTO
            // A type out of quota is reported once; later items of the other type still go in.
            if (type in blocked || !canAddType(type)) {
                blocked.add(type)
                continue
            }
            // The picked item is kept as the diary's own file, in the folder attachments resolve into.
            val dirType = if (isVideo) "attach_video" else "attach_photo"
            // A nanoTime suffix keeps each saved copy distinct; the extension follows the picked
            // type, not the source format.
            val path = File(File(context.filesDir, dirType), dirType + "_" + System.nanoTime() + if (isVideo) ".mp4" else ".jpg").path
            FileUtils.saveFileFromUri(context, photo.uri, path)
            // The object replacement character is the same mark applyDiaryContent puts under
            // loaded attachments.
            val start = binding.etContent.insertCharOnOwnLine('\uFFFC')
            if (isVideo) {
                // The placeholders are shared and created lazily with the same sizes and config as
                // in applyDiaryContent, so a new and a loaded attachment start out alike.
                if (ThumbnailRenderer.videoPlaceholder == null) {
                    ThumbnailRenderer.videoPlaceholder = Bitmap.createBitmap(
                        ResourceUtils.dimen(R.dimen.diary_4).toInt(), ResourceUtils.dimen(R.dimen.diary_5).toInt(), Bitmap.Config.ARGB_4444
                    )
                }
                val span = VideoSpan(context, ThumbnailRenderer.videoPlaceholder!!).also { it.path = path }
                binding.etContent.applyMediaSpan(span, DiaryLinkSpan(this, span, 0), start, start + 1)
                // Type 2 is video and 1 is photo, the same codes applyDiaryContent reads. With no
                // lifecycle owner, no thumbnail load starts and the placeholder stays.
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch { showThumbnail(span, AttachAttr(path = path, type = 2)) }
            } else {
                if (ThumbnailRenderer.photoPlaceholder == null) {
                    ThumbnailRenderer.photoPlaceholder = Bitmap.createBitmap(
                        ResourceUtils.dimen(R.dimen.diary_4).toInt(), ResourceUtils.dimen(R.dimen.diary_3).toInt(), Bitmap.Config.ARGB_4444
                    )
                }
                val span = PhotoSpan(context, ThumbnailRenderer.photoPlaceholder!!).also { it.path = path }
                binding.etContent.applyImageSpan(span, ContentLinkSpan(this, span, 0), start, start + 1)
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch { showThumbnail(span, AttachAttr(path = path, type = 1)) }
            }
        }
    }

    /** Places the first picked picture as a free sticker (quota-checked like marked stickers). */
    fun addImageSticker(photos: List<Photo>) {
        val photo = photos.firstOrNull() ?: return
        // The file path is preferred, with the content URI string as fallback.
        addSticker(0, photo.path ?: photo.uri.toString(), 0, true)
    }

    /**
     * Unmarked stickers skip the quota. A marked one tags whatever sticker is last in the list
     * right after the load call with type 2, which editState counts.
     */
    fun addSticker(type: Int, name: String, width: Int, mark: Boolean): Boolean {
        if (mark && !canAddType(MediaType2.FREE_STICKER)) return false
        binding.stickerLayout.loadStickerFromUrl(
            name, name, type, null, 0, 0, 0, width,
            null, null, null, null, null, null
        )
        if (mark) binding.stickerLayout.getStickerList().lastOrNull()?.type = 2
        return true
    }

    /**
     * Reapplying on attach and on regained focus picks up a font or size preference changed while
     * the view was out of sight.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyFont()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) applyFont()
    }

    /**
     * An out-of-range font_style_pos or an entry with an empty path falls back to SERIF.
     * setFontWeight reapplies the current weight over the new typeface.
     */
    fun applyFont() {
        val fonts = DiaryUtils.buildFontList(context)
        val fontItem: FontStyle? = fonts.getOrNull(AppBootstrap.getInt("font_style_pos", 0))
        val typeface = fontItem?.takeIf { it.path.isNotEmpty() }?.let { item ->
            FontCache.loadTypeface(context, item.path, item.isOriginal)
        }
        binding.etTitle.apply {
            this.typeface = typeface ?: Typeface.SERIF
            setFontWeight(this.fontWeight)
        }
        binding.etContent.apply {
            this.typeface = typeface ?: Typeface.SERIF
            setFontWeight(this.fontWeight)
            // The stored size is clamped, e.g. 30 becomes 25 sp and 8 becomes 12 sp; the title
            // keeps its own size.
            val fontSize = AppBootstrap.fontSize.coerceIn(12, 25)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        }
    }

    val contentEditText: DiaryEditText get() = binding.etContent
    val emjImageView: ImageView get() = binding.imvEmj
    val titleEditText: EditText get() = binding.etTitle
    val stickerLayout: StickerLayout get() = binding.stickerLayout

    val title: String get() = binding.etTitle.text.toString()

    /** Shows [diary] on the view's lifecycle; null leaves the view as it is. */
    fun setDiary(diary: Diary?) {
        diary ?: return
        // When the view has no lifecycle owner yet, nothing is bound.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch { bindDiary(diary) }
    }

    suspend fun bindDiary(diary: Diary) {
        // The token is taken before anything suspends; the old diary's stickers are cleared at
        // once so they never show over the new header.
        applyFont()
        this.diary = diary
        val token = ++loadCount
        binding.stickerLayout.clearStickers()
        setDate(diary.date)
        // An align value that matches no entry leaves the current alignment in place.
        Alignment.entries.firstOrNull { it.value == diary.align }?.let { setContentAlign(it) }
        setWeather(WeatherCatalog.findWeatherById(diary.weather))
        val title = diary.title
        val titleBg = diary.titleBgPos
        binding.etTitle.setText(title)
        setTitleBg(titleBg)
        // The emoji is stored before the children start so that applyEmojiCount can tell whether
        // it was replaced meanwhile.
        val emj = diary.toEmj()
        this.emoji = emj
        ImageUtils.loadEmojiImage(binding.imvEmj, emj, diary.date)

        // coroutineScope waits for all three children, so bindDiary returns only when content,
        // stickers and count are done, and a failing child cancels the others.
        coroutineScope {
            launch { applyDiaryContent(diary) }
            launch { loadStickers(diary, token) }
            launch { applyEmojiCount(diary, emj) }
        }
    }

    /**
     * The count is read on IO and kept only if this view still shows the same Emj object; a null
     * count is stored as 0.
     */
    suspend fun applyEmojiCount(diary: Diary, emj: Emj) {
        val count = withContext(Dispatchers.IO) {
            EmjStats.countFor(diary)
        }
        if (this.emoji === emj) {
            emj.diaryCount = count ?: 0
        }
    }

    suspend fun loadStickers(diary: Diary, token: Long) {
        // Stickers were already cleared by bindDiary, so a blank sticker field leaves the layer
        // empty.
        if (token != loadCount) return
        val stickerJson = diary.sticker
        if (stickerJson == null || stickerJson.isBlank()) return
        val resolved = resolveStickerPaths(stickerJson, diary, token)
        // Resolving can suspend and save, so both the token and the diary identity are checked
        // again before anything is drawn.
        if (token != loadCount || this.diary !== diary) return

        val stickerLayout: StickerLayout = binding.stickerLayout
        stickerLayout.clearStickers()
        if (TextUtils.isEmpty(resolved)) return
        val items = JsonArrays.parse(JsonMap::class.java, resolved) ?: return
        // Items are added in ascending "index" order, so later ones are appended on top.
        Collections.sort(items) { first, second ->
            first.intValue("index").compareTo(second.intValue("index"))
        }
        for (item in items) {
            // List size before this item is added, so that the check after the branches can tell
            // whether it appended a sticker.
            val size = stickerLayout.stickers.size
            val type = item.intValue("type")
            val path = item.string("path")
            val index = item.intValue("index")
            var sourceType = 0
            val fitWidth = if (item.containsKey("fit_width")) item.intValue("fit_width") else 0
            val fitHeight = if (item.containsKey("fit_height")) item.intValue("fit_height") else 0
            // The legacy branch runs only without a matrix and with centerXPro; every other item,
            // even one with neither key, takes the matrix branch below.
            if (!item.containsKey("matrix") && item.containsKey("centerXPro")) {
                // Older entries store center and scale values instead of a matrix
                val centerX = item.doubleValue("centerXPro")
                val centerY = item.doubleValue("centerY")
                val a = item.doubleValue("a")
                val b = item.doubleValue("b")
                val c = item.doubleValue("c")
                val d = item.doubleValue("d")
                // For type 0, path names a mipmap resource; when it is empty or getIdentifier
                // finds nothing (returns 0), remote_path is used instead.
                if (type == 0) {
                    if (path.isNullOrEmpty()) {
                        if (item.containsKey("remote_path")) {
                            stickerLayout.addSticker(
                                item.string("remote_path"), index, fitWidth, fitHeight,
                                centerX, centerY, a, b, c, d
                            )
                        }
                    } else {
                        val identifier = stickerLayout.context.resources.getIdentifier(
                            path, "mipmap", stickerLayout.context.packageName
                        )
                        if (identifier != 0) {
                            // A resource that fails to decode is skipped without a fallback.
                            val bitmap = BitmapFactory.decodeResource(stickerLayout.context.resources, identifier)
                            if (bitmap != null) {
                                stickerLayout.addSticker(
                                    bitmap, identifier, 0, null, index, fitWidth, fitHeight, 0,
                                    centerX, centerY, a, b, c, d
                                )
                            }
                        } else if (item.containsKey("remote_path")) {
                            stickerLayout.addSticker(
                                item.string("remote_path"), index, fitWidth, fitHeight,
                                centerX, centerY, a, b, c, d
                            )
                        }
                    }
                } else if (type == 1) {
                    // For type 1, a local path wins, with remote_path used only when path is
                    // empty.
                    val source = if (TextUtils.isEmpty(path) && item.containsKey("remote_path")) {
                        item.string("remote_path")
                    } else {
                        path
                    }
                    if (!source.isNullOrEmpty()) {
                        stickerLayout.addSticker(
                            source, index, fitWidth, fitHeight,
                            centerX, centerY, a, b, c, d
                        )
                    }
                }
            } else {
                // Values fill the 3x3 matrix in order; missing ones stay zero, and an unparsable
                // string makes the !! throw.
                val matrix = FloatArray(9)
                if (item.containsKey("matrix")) {
                    val values = JsonArrays.parse(Float::class.javaObjectType, item.string("matrix"))!!
                    for (i in 0 until values.size) {
                        matrix[i] = values[i]
                    }
                }
                if (type == 0) {
                    if (path.isNullOrEmpty()) {
                        if (item.containsKey("remote_path")) {
                            val remotePath = item.string("remote_path")
                            stickerLayout.loadStickerFromUrl(
                                remotePath, remotePath, 0, matrix, index, fitWidth, fitHeight, 80,
                                null, null, null, null, null, null
                            )
                        }
                    } else {
                        val identifier = stickerLayout.context.resources.getIdentifier(
                            path, "mipmap", stickerLayout.context.packageName
                        )
                        if (identifier != 0) {
                            val bitmap = BitmapFactory.decodeResource(stickerLayout.context.resources, identifier)
                            if (bitmap != null) {
                                stickerLayout.addSticker(
                                    bitmap, identifier, 0, matrix, index, fitWidth, fitHeight, 80,
                                    null, null, null, null, null, null
                                )
                            }
                        } else if (item.containsKey("remote_path")) {
                            val remotePath = item.string("remote_path")
                            stickerLayout.loadStickerFromUrl(
                                remotePath, remotePath, 0, matrix, index, fitWidth, fitHeight, 80,
                                null, null, null, null, null, null
                            )
                        }
                    }
                } else if (type == 1) {
                    val source = if (TextUtils.isEmpty(path) && item.containsKey("remote_path")) {
                        item.string("remote_path")
                    } else {
                        path
                    }
                    if (!source.isNullOrEmpty()) {
                        stickerLayout.loadStickerFromUrl(
                            source, source, 0, matrix, index, fitWidth, fitHeight, 80,
                            null, null, null, null, null, null
                        )
                    }
                }
            }
            // Attributes are copied only when the call above appended a sticker, onto that last
            // entry.
            if (stickerLayout.stickers.size > size) {
                val info = stickerLayout.stickers[stickerLayout.stickers.size - 1]
                val storedSource = ValueUtils.toInt(item["source_type"])
                if (storedSource != null) {
                    sourceType = storedSource
                }
                info.type = type
                info.remotePath = item.string("remote_path")
                info.ratio = item.doubleValue("ratio")
                info.tx = item.doubleValue("tx")
                info.ty = item.doubleValue("ty")
                // Legacy type-1 stickers get their stored center, scale and offset reapplied to
                // the created view once it holds its picture; one still loading is placed as it
                // arrives.
                if (info.type == 1 && !item.containsKey("matrix") && item.containsKey("centerXPro") && info.sticker.getSticker() != null) {
                    val view = info.sticker
                    stickerLayout.applyNormalizedMatrix(
                        view, view.getSticker().bitmap, 1, 1.0,
                        item.doubleValue("centerXPro"), item.doubleValue("centerY"),
                        item.doubleValue("a"), item.doubleValue("b"),
                        item.doubleValue("c"), item.doubleValue("d"),
                        info.tx, info.ty
                    )
                }
            }
        }
    }

    /**
     * Throws JSONException on malformed input; an empty array is returned unchanged.
     * resolveLocalPaths edits the array in place and reports whether any path changed.
     */
    suspend fun resolveStickerPaths(stickerJson: String, diary: Diary?, token: Long): String {
        val array = JSONArray(stickerJson)
        if (array.length() == 0) return stickerJson
        var changed = false
        coroutineScope {
            changed = StickerFiles.resolveLocalPaths(array)
        }
        val result = array.toString()
        // Saved only in view mode and only while this diary and load are still current; the
        // returned string is the re-serialised array even when nothing changed.
        if (changed && viewMode && diary != null && this.diary === diary && token == loadCount) {
            diary.sticker = result
            withContext(Dispatchers.IO) {
                updateIfSaved(diary)
            }
        }
        return result
    }

    /**
     * pendingLoads is read under the sticker layout's lock; when loads are pending, the caller
     * suspends until the layout's loaded callback resumes it.
     */
    suspend fun awaitStickersLoaded() {
        val stickerLayout = binding.stickerLayout
        val loaded = synchronized(stickerLayout) { stickerLayout.pendingLoads <= 0 }
        if (!loaded) {
            suspendCancellableCoroutine<Unit> { continuation ->
                binding.stickerLayout.setOnStickersLoadedCallback { continuation.resume(Unit) }
            }
        }
    }

    suspend fun applyDiaryContent(diary: Diary) {
        // A null content is shown as empty text.
        val raw = diary.content ?: ""
        val colors = diary.foregroundList
        val todos = diary.todoList
        val attachs = diary.attachList
        val sortedAttachs = attachs.sortedWith(compareBy { it.start })
        // Attachments that touch each other get a space inserted between them
        val insertedPositions = ArrayList<Int>()
        // Sorted by start, attachments that touch or overlap get a space at the earlier one's end,
        // e.g. [5,6) and [6,7) give an insertion at 6.
        for (i in 1 until sortedAttachs.size) {
            if (sortedAttachs[i - 1].end >= sortedAttachs[i].start) {
                insertedPositions.add(sortedAttachs[i - 1].end)
            }
        }
        // Without insertions, the stored lists are used as they are, in their stored order.
        val adjusted = if (insertedPositions.isEmpty()) {
            AdjustedContent(raw, attachs, colors, todos)
        } else {
            val sb = java.lang.StringBuilder(raw)
            // Inserting from the highest position down keeps lower positions valid; positions past
            // the text end are skipped.
            for (i in insertedPositions.reversed()) {
                if (i <= sb.length) {
                    sb.insert(i, " ")
                }
            }
            val shiftedAttachs = sortedAttachs.map {
                // Each start shifts by the spaces at or before it, e.g. with an insertion at 6,
                // [6,7) becomes [7,8) while [5,6) stays.
                val shift = countPositionsAtOrBefore(it.start, insertedPositions)
                it.copy(start = it.start + shift, end = it.end + shift)
            }.toMutableList()
            val shiftedColors = colors.map {
                val shift = countPositionsAtOrBefore(it.start, insertedPositions)
                // Ends count insertions up to end-1, so a colour over [2,8) grows to [2,9) while
                // [2,6) keeps its end.
                ForegroundAttr(it.start + shift, it.end + countPositionsAtOrBefore(it.end - 1, insertedPositions), it.color)
            }.toMutableList()
            val shiftedTodos = todos.map {
                val shift = countPositionsAtOrBefore(it.start, insertedPositions)
                TodoAttr(it.start + shift, it.end + countPositionsAtOrBefore(it.end - 1, insertedPositions), it.isChecked)
            }.toMutableList()
            AdjustedContent(sb.toString(), shiftedAttachs, shiftedColors, shiftedTodos)
        }

        val editText = binding.etContent
        val text = adjusted.text
        @Suppress("UNCHECKED_CAST")
        val attachments = adjusted.attaches as List<AttachAttr>
        val displayText = java.lang.StringBuilder(text)
        for (attach in attachments) {
            val type = attach.type
            if (type in 1..2) {
                val start = attach.start
                // Only a single-character attachment sitting on a space is drawn over the
                // replacement mark; all offsets refer to the adjusted text.
                if (start >= 0 && start < text.length && attach.end == start + 1 && text[start] == ' ') {
                    // Object replacement character marks the image position
                    displayText.setCharAt(start, '\uFFFC')
                }
            }
        }
        editText.setText(displayText)
        // The cursor is put at the end of the content.
        editText.setSelection(text.length)
        for (color in adjusted.foregrounds as List<ForegroundAttr>) {
            editText.applyForegroundColor(color.start, color.end, color.color)
        }
        val adjustedTodos = adjusted.todos
        for (todo in adjustedTodos) {
            val checked = todo.isChecked
            // Checked and unchecked boxes use different drawables sized from the content text
            // size; each covers its stored to-do range.
            val size = (editText.textSize * textSizeScale).toInt()
            val drawable = AppBootstrap.application.getDrawable(if (checked) R.mipmap.diary_drawable_2 else R.mipmap.diary_drawable)!!
            drawable.setBounds(0, 0, size, size)
            val span = TagSpan(drawable)
            span.checked = checked
            // The toggle span flips the box while to-do states are editable; in view mode the tick is saved.
            editText.applyTagSpan(span, CheckboxToggleSpan(this, span, ActionDispatcher(todo, this, adjustedTodos, 0)), todo.start, todo.end)
        }

        // The spans list stays index-aligned with attachments, holding null for types other than
        // 1, 2 and 3, which get no span.
        val spans = attachments.map { attach ->
            val span: ImageSpan? = when (attach.type) {
                1 -> {
                    if (ThumbnailRenderer.photoPlaceholder == null) {
                        ThumbnailRenderer.photoPlaceholder = Bitmap.createBitmap(
                            ResourceUtils.dimen(R.dimen.diary_4).toInt(),
                            ResourceUtils.dimen(R.dimen.diary_3).toInt(),
                            Bitmap.Config.ARGB_4444
                        )
                    }
                    PhotoSpan(context, ThumbnailRenderer.photoPlaceholder!!).also {
                        it.path = attach.path ?: ""
                    }
                }
                2 -> {
                    if (ThumbnailRenderer.videoPlaceholder == null) {
                        ThumbnailRenderer.videoPlaceholder = Bitmap.createBitmap(
                            ResourceUtils.dimen(R.dimen.diary_4).toInt(),
                            ResourceUtils.dimen(R.dimen.diary_5).toInt(),
                            Bitmap.Config.ARGB_4444
                        )
                    }
                    VideoSpan(context, ThumbnailRenderer.videoPlaceholder!!).also {
                        it.path = attach.path ?: ""
                    }
                }
                3 -> {
                    if (ThumbnailRenderer.audioPlaceholder == null) {
                        ThumbnailRenderer.audioPlaceholder = Bitmap.createBitmap(
                            ResourceUtils.dimen(R.dimen.diary_2).toInt(),
                            ResourceUtils.dimen(R.dimen.diary).toInt(),
                            Bitmap.Config.ARGB_4444
                        )
                    }
                    FileSpan(context, ThumbnailRenderer.audioPlaceholder!!).also {
                        it.path = attach.path ?: ""
                    }
                }
                else -> null
            }
            if (span != null) {
                editText.setSpanAttributes(span, attach)
                when (span) {
                    is PhotoSpan -> editText.applyImageSpan(span, ContentLinkSpan(this, span, 0), attach.start, attach.end)
                    is VideoSpan -> editText.applyMediaSpan(span, DiaryLinkSpan(this, span, 0), attach.start, attach.end)
                    is FileSpan -> editText.applyLinkSpans(span, ActionClickSpan(this, span), attach.start, attach.end)
                }
            }
            span
        }

        // When offsets were shifted, attachments is a new list sorted by start, so the originals
        // are sorted the same way to keep indexes aligned. The copies keep their unshifted
        // offsets, so a write-back never stores the display-only spaces.
        val sortedSource = if (attachments !== attachs) attachs.sortedWith(compareBy { it.start }) else attachs
        val originalCopies = sortedSource.map { it.copy() }
        val resolvedCopies = originalCopies.map { it.copy() }.toMutableList()
        coroutineScope {
            attachments.forEachIndexed { index, attach ->
                val span = spans[index] ?: return@forEachIndexed
                val copy = resolvedCopies.getOrNull(index) ?: return@forEachIndexed
                val dirType = when (attach.type) {
                    2 -> "attach_video"
                    3 -> "attach_audio"
                    else -> "attach_photo"
                }
                // Each attachment resolves in its own child. One that is unavailable keeps its
                // placeholder, and the others go on.
                launch {
                    val path = try {
                        resolveAttachmentFile(copy, dirType)
                    } catch (e: IOException) {
                        return@launch
                    }
                    when (span) {
                        is PhotoSpan -> span.path = path
                        is VideoSpan -> span.path = path
                        is FileSpan -> span.path = path
                    }
                    // The new span receives the attachment's attributes again because
                    // showThumbnail replaced the span that carried them.
                    showThumbnail(span, copy)?.let { editText.setSpanAttributes(it, attach) }
                    editText.invalidate()
                }
            }
        }
        // resolveAttachmentFile fills in path on the copies; structural inequality means some path
        // changed, and only then is the list re-encoded and saved.
        if (this.diary === diary && viewMode && resolvedCopies != originalCopies) {
            diary.attachAttr = AppBootstrap.json.encodeToString(
                ListSerializer(AttachAttr.serializer()),
                resolvedCopies
            )
            withContext(Dispatchers.IO) {
                updateIfSaved(diary)
            }
        }
    }

    /**
     * An existing non-empty local file is used as is. Otherwise the file is fetched from
     * remotePath into a per-type cache directory, and attach.path is updated.
     */
    suspend fun resolveAttachmentFile(attach: AttachAttr, dirType: String): String {
        val localPath = attach.path
        // A missing or zero-length local file falls through to the remote copy.
        if (!localPath.isNullOrEmpty()) {
            val file = File(localPath)
            if (file.exists() && file.length() > 0L) {
                return localPath
            }
        }
        val remotePath = attach.remoteUrl
        if (remotePath.isNullOrEmpty()) {
            throw IOException("Diary attachment is unavailable")
        }
        try {
            val suffix = when (dirType) {
                "attach_video" -> ".mp4"
                "attach_audio" -> ".m4a"
                else -> ".jpg"
            }
            // The cache name uses the first 8 bytes of the URL's MD5 as 16 hex characters, so the
            // same URL always maps to the same file and is downloaded once.
            val digest = MessageDigest.getInstance("MD5").digest(remotePath.toByteArray(Charsets.UTF_8))
            val hash = digest.take(8).joinToString("") { "%02x".format(it) }
            val dir = File(context.filesDir, dirType)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val target = File(dir, dirType + "_" + hash + suffix)
            // A non-empty cached file is reused without downloading.
            if (target.exists() && target.length() > 0L) {
                attach.path = target.absolutePath
                return target.absolutePath
            }
            Downloads.downloadTo(target, remotePath)
            attach.path = target.absolutePath
            return target.absolutePath
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw IOException("Diary attachment is unavailable")
        }
    }

    /**
     * Puts the thumbnail [attachCoroutine] loads for [attach] (the picture, a video's first frame, the audio chip) in
     * the place of [placeholder], with its tap; null when it can't be loaded or the placeholder left the text.
     */
    private suspend fun showThumbnail(placeholder: ImageSpan, attach: AttachAttr): ImageSpan? {
        // Any failure while loading the thumbnail leaves the placeholder where it is.
        val span = try {
            attachCoroutine(attach, this) as ImageSpan
        } catch (e: Exception) {
            return null
        }
        val editText = binding.etContent
        val text = editText.text
        val start = text.getSpanStart(placeholder)
        // A start of -1 means the placeholder is no longer in the text, e.g. after a new bind
        // replaced the content.
        if (start < 0) return null
        val end = text.getSpanEnd(placeholder)
        // Tap spans over the old range are removed before the new ones are added, so no stale
        // handler stays attached to the character.
        text.getSpans(start, end, ClickableSpan::class.java).forEach { text.removeSpan(it) }
        text.removeSpan(placeholder)
        when (span) {
            is PhotoSpan -> editText.applyImageSpan(span, ContentLinkSpan(this, span, 0), start, end)
            is VideoSpan -> editText.applyMediaSpan(span, DiaryLinkSpan(this, span, 0), start, end)
            is FileSpan -> editText.applyLinkSpans(span, ActionClickSpan(this, span), start, end)
        }
        return span
    }

    private fun openAttachmentPreview(text: EditText, span: ImageSpan) {
        // Only photos and videos are paged; audio spans are left out of the viewer list.
        val attachments = ArrayList(
            binding.etContent.collectMediaSpans().filter { it.type == 1 || it.type == 2 }
        )
        val spanStart = text.text.getSpanStart(span)
        // The tapped span is matched by its start offset; when no entry matches, the viewer opens
        // at the first item.
        val index = attachments.indexOfFirst { it.start == spanStart }
        val position = if (index >= 0) index else 0
        val bundle = Bundle()
        bundle.putParcelableArrayList("attach_attr", attachments)
        bundle.putInt("attach_cur_pos", position)
        Navigator.start(text.context, PhotoViewActivity::class.java, bundle)
    }

    /**
     * Weekday and date use English formats, e.g. a Monday on the 7th of March shows the weekday
     * abbreviation joined with "." and "03.07".
     */
    fun setDate(date: Long) {
        this.date = date
        binding.apply {
            val weekFormat = SimpleDateFormat("EEE", Locale.ENGLISH).apply {
                timeZone = timeZone
            }
            val dateFormat = SimpleDateFormat("MM.dd", Locale.ENGLISH).apply {
                timeZone = timeZone
            }
            val week = DensityUtils.join(weekFormat.format(Date(date)), ".")
            val day = dateFormat.format(Date(date))
            tvWeek.text = week
            tvDate.text = day
        }
    }

    /**
     * The supplier is called on each editState read, so a change in access is seen by the next
     * quota check.
     */
    fun setHasPremiumEditingAccess(value: () -> Boolean) {
        hasPremiumEditingAccess = value
    }

    fun setOnAttachmentBlocked(value: (MediaType2, LimitReason) -> Unit) {
        onAttachmentBlocked = value
    }

    /**
     * Read by the to-do toggle spans through the property.
     */
    fun setTodoStateEditable(editable: Boolean) {
        this.todoStateEditable = editable
    }

    /**
     * Only true changes the controls: header views, title and content stop taking input and the
     * sticker layer switches to view mode. Passing false clears the flag without re-enabling
     * anything.
     */
    fun setIsViewMode(isViewMode: Boolean) {
        viewMode = isViewMode

        if (isViewMode) {
            binding.imvEmj.apply {
                isEnabled = false
                isClickable = false
                isLongClickable = false
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.llDate.apply {
                isEnabled = false
                isClickable = false
                isLongClickable = false
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.imvWeather.apply {
                isEnabled = false
                isClickable = false
                isLongClickable = false
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.etTitle.apply {
                isClickable = false
                isLongClickable = false
                isFocusable = false
                isFocusableInTouchMode = false
                isEnabled = false
            }
            binding.etContent.apply {
                // With the key listener removed and the cursor hidden, the content can't be typed
                // into while its spans stay in place.
                keyListener = null
                isCursorVisible = false
                isFocusable = false
                isClickable = false
                isLongClickable = false
                isFocusableInTouchMode = false
                setMovementMethod(true)
                hint = ""
            }
            binding.stickerLayout.viewMode = true
        }
    }

    /**
     * A non-empty description replaces the title text; the diary count on the emoji is left as it
     * is.
     */
    fun setEmj(e: Emj) {
        this.emoji = e
        val imvEmj = binding.imvEmj
        ImageUtils.loadEmojiImage(imvEmj, e, date)
        if (!TextUtils.isEmpty(e.desc)) {
            binding.etTitle.setText(e.desc)
        }
    }

    fun setOnAlignChanged(value: (Alignment) -> Unit) {
        onAlignChanged = value
    }

    fun setOnWeatherClick(value: (WeatherEntity) -> Unit) {
        onWeatherClick = value
    }

    fun setOnDateClick(value: (Long) -> Unit) {
        onDateClick = value
    }

    /**
     * The weather icon always follows the stored entry's image resource.
     */
    fun setWeather(w: WeatherEntity) {
        this.weather = w
        binding.imvWeather.setImageResource(w.src)
    }

    fun getWeather(): WeatherEntity = weather

    fun getEmoji(): Emj = emoji

    fun getOnDateClick(): (Long) -> Unit = onDateClick

    fun getDate(): Long = date

    fun getOnAttachmentBlocked(): (MediaType2, LimitReason) -> Unit = onAttachmentBlocked

    fun getHasPremiumEditingAccess(): () -> Boolean = hasPremiumEditingAccess

    fun setTitleBg(position: Int) {
        titleBgPosition = position
        // The title background is tinted with the palette colour at position.
        binding.layoutTitleBg.backgroundTintList = ColorStateList.valueOf(LabelColors.colorAt(position))
    }

    fun getOnAlignChanged(): (Alignment) -> Unit = onAlignChanged

    fun getOnWeatherClick(): (WeatherEntity) -> Unit = onWeatherClick

    /**
     * Returns the same numeric value that bindDiary matches against the diary's align field.
     */
    fun getContentAlign(): Int = contentAlign.value

    /**
     * Only bindDiary calls this, so loading a diary also fires onAlignChanged.
     */
    private fun setContentAlign(align: Alignment) {
        contentAlign = align
        applyContentAlign()
    }

    fun getTitleBgPosition(): Int = titleBgPosition

    /**
     * START and END map to absolute LEFT and RIGHT. The listener runs on every call, even when the
     * alignment did not change.
     */
    fun applyContentAlign() {
        val gravity = when (contentAlign) {
            Alignment.START -> Gravity.LEFT
            Alignment.CENTER -> Gravity.CENTER
            Alignment.END -> Gravity.RIGHT
        }
        binding.etContent.gravity = gravity
        onAlignChanged.invoke(contentAlign)
    }
}
