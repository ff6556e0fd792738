package emmo.diary.app.activity.diary

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.style.ClickableSpan
import app.diary.media.WeatherCatalog
import app.diary.media.NoticeRouter
import app.diary.media.createUserStore
import app.view.thumbnail.PhotoSpan
import emmo.diary.app.activity.tools.PhotoViewActivity
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity
import java.io.File
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.text.style.ImageSpan
import android.widget.TextView
import emmo.diary.app.activity.tools.PlayAudioActivity
import emmo.diary.app.activity.tools.VideoPlayActivity
import emmo.diary.library.util.AudioRecorder
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import android.view.MotionEvent
import app.AppBootstrap
import app.view.thumbnail.FileSpan
import app.view.thumbnail.VideoSpan
import emmo.diary.app.activity.setting.SettingsActivity
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.binding.ShadowRecyclerBinding
import app.content.User
import app.db.schema.DiaryQueries
import app.diary.media.UserSessionManager
import app.sticker.StickerCatalog
import app.view.thumbnail.TagSpan
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.idleUntil
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.SelectEmjPanel
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.base.BindingHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.graphics.Canvas
import android.graphics.Color
import org.robolectric.annotation.GraphicsMode
import android.location.Location
import android.location.LocationManager
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.tencent.mmkv.MMKV
import format.Alignment
import emmo.diary.app.constants.LabelColor

/**
 * Writing and editing diaries in DiaryEditActivity, from the home screen of a user signed in by the login screens:
 * the emoji panel holds the moods the first sync brought down; a saved diary reopens from home and takes edits.
 */
@RunWith(StartTest.Runner::class)
class DiaryEditTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun reset() {
        UserSessionManager.currentUser = User()
    }

    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    private fun panelMoods(panel: SelectEmjPanel): CircleMenu {
        var menu: CircleMenu? = null
        idleUntil("the panel shows moods") {
            menu = find(CircleMenu::class.java, panel)
            (menu?.childCount ?: 0) > 0
        }
        return menu!!
    }

    /** From home with no diary on the day: the diary button, then a mood of the panel; the editor for a new page comes up. */
    private fun newPage(home: MainActivity): DiaryEditActivity {
        val homeBinding = home.bindingHolder.binding as HomeWallpaperBinding
        homeBinding.button1.performClick()
        panelMoods(homeBinding.emojiPanel).getChildAt(0).performClick()
        return next(home)
    }

    /** A tool's word ([tool]) opens the system photo picker (SystemPhotoPickerActivity), whose system answer is [file]. */
    private fun pick(editor: DiaryEditActivity, tool: String, file: File) {
        touchWord(editor.bindingHolder.get().toolBar, tool)
        val toPicker = shadowOf(editor).nextStartedActivityForResult
        assertEquals(SystemPhotoPickerActivity::class.java.name, toPicker.intent.component!!.className)
        val picker = Robolectric.buildActivity(SystemPhotoPickerActivity::class.java, toPicker.intent).setup().get()
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil("the picker answers") { picker.isFinishing }
        shadowOf(editor).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun picture(span: ImageSpan) = (span.drawable as BitmapDrawable).bitmap

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /** Robolectric draws no frames: one drawn here lets a smooth scroll the screen started (after [settle]) land. */
    private fun frame(view: View) = view.rootView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))

    /** The page of the sticker panel at [index], as the pager shows it. */
    private fun stickerPage(binding: app.binding.DiaryEditBinding, index: Int): ShadowRecyclerBinding {
        binding.pager.setCurrentItem(index, false)
        settle()
        @Suppress("UNCHECKED_CAST")
        return ((binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index) as BindingHolder<ShadowRecyclerBinding>).binding
    }

    private fun save(editor: DiaryEditActivity) {
        LoginSteps.touch(editor.bindingHolder.get().titleBar.findViewById(emmo.diary.app.R.id.ivRightIcon))
        idleUntil("the editor saves and closes") { editor.isFinishing }
    }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>()

    /** A finger on the word [word] the user reads in [root] (a tool's word lies inside its picture's box). */
    private fun touchWord(root: View, word: String) = LoginSteps.touch(texts(root).single { it.text.toString() == word })

    /** A new page of an install first says why it asks for the location; the user reads it and touches [word]. */
    private fun answerLocation(editor: DiaryEditActivity, word: String) {
        val dialog = views(editor.window.decorView).filterIsInstance<ContentDialog>().single { it.isShown }
        assertEquals(listOf("Permission needed", app.getString(emmo.diary.app.R.string.permission_location_detail), "Cancel", "OK"),
            texts(dialog).map { it.text.toString() })
        LoginSteps.touch(texts(dialog).single { it.text.toString() == word })
        settle()
        assertTrue("the dialog closes", dialog.parent == null)
    }

    @Test
    fun newUserWritesWithASystemMoodThenEditsTheDiaryFromHome() {
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        val homeBinding = home.bindingHolder.binding as HomeWallpaperBinding
        // No diary yet: the home's diary button opens the emoji panel, holding the system moods the first sync pulled.
        homeBinding.button1.performClick()
        val moods = panelMoods(homeBinding.emojiPanel)
        moods.getChildAt(0).performClick()
        val editor = next<DiaryEditActivity>(home)
        // Cancel closes the location question and asks nothing; the page's save then takes the touch.
        answerLocation(editor, "Cancel")
        assertTrue(shadowOf(editor).peekNextStartedActivity() == null)
        editor.bindingHolder.get().diaryView.contentEditText.setText("first page")
        save(editor)
        val written = DiaryQueries.getDiaryBox().all.single { it.content == "first page" }
        assertEquals(0, written.emjType)

        // The diary button now opens the latest diary; text, its colour and alignment, title colour, mood, sticker, todo
        // and visibility change.
        homeBinding.button1.performClick()
        val again = next<DiaryEditActivity>(home)
        val binding = again.bindingHolder.get()
        val diaryView = binding.diaryView
        idleUntil("the saved diary shows") { diaryView.contentEditText.text.toString() == "first page" }
        diaryView.contentEditText.setText("first page, edited")
        diaryView.contentEditText.setSelection(0, 5)
        touchWord(binding.toolBar, "Text color")
        settle()
        LoginSteps.touch(binding.colorSelect.getChildAt(2))
        touchWord(binding.toolsRow, "Align")
        binding.labelColorSelect.getChildAt(2).performClick()
        touchWord(diaryView, "Mood")
        panelMoods(binding.emojiPanel).getChildAt(3).performClick()
        settle()
        touchWord(binding.toolBar, "Stickers")
        settle()
        // The tab strip follows the pager to its last page (Robolectric's text is too narrow for the strip to scroll).
        val categories = StickerCatalog.stickerCategories
        stickerPage(binding, categories.size - 1)
        assertEquals(categories.size - 1, binding.tabLayout.currentTab)
        val weatherStickers = categories.indexOfFirst { it.key == "weather" }
        stickerPage(binding, weatherStickers).rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The picked sticker is the first of the recent stickers.
        binding.stickerIcon.performClick()
        val recent = categories.indexOfFirst { it.key == "history" }
        assertEquals(View.GONE, stickerPage(binding, recent).container.visibility)
        assertEquals(categories[weatherStickers].list[0], categories[recent].list[0])
        diaryView.contentEditText.setSelection(0)
        touchWord(binding.toolBar, "To-do")
        touchWord(binding.toolsRow, "Who can see")
        save(again)

        val edited: Diary = DiaryQueries.getDiaryBox().get(written.id)
        assertEquals("first page, edited", edited.content!!.trim())
        val colour = com.alibaba.fastjson.JSON.parseArray(edited.foregroundAttr).getJSONObject(0)
        assertEquals("first", edited.content!!.substring(colour.getIntValue("start"), colour.getIntValue("end")))
        assertEquals(Alignment.END.value, edited.align)
        assertEquals(2, edited.titleBgPos)
        assertNotEquals(written.emjPath, edited.emjPath)
        assertTrue(edited.sticker!!.contains("matrix"))
        assertNotEquals("[]", edited.todoAttr)
        assertEquals(1, edited.accessPermission)
        assertEquals(written.uuid, edited.uuid)
        assertEquals(1, DiaryQueries.getDiaryBox().count())
        assertEquals(1, diaryView.contentEditText.text.getSpans(0, 1, TagSpan::class.java).size)
    }

    @Test
    fun anUnsavedPageComesBackAsTheDraft() {
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        val first = newPage(home)
        // OK asks the system for the location.
        answerLocation(first, "OK")
        val ask = shadowOf(first).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        assertTrue(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        first.bindingHolder.get().diaryView.contentEditText.setText("half a thought")
        // The auto-save keeps the page after ten seconds; then the user leaves without saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        idleUntil("the draft is kept") { NoticeRouter.createUserStore().all().isNotEmpty() }
        first.finish()
        shadowOf(Looper.getMainLooper()).idle()

        val back = newPage(home)
        val content = back.bindingHolder.get().diaryView.contentEditText
        idleUntil("the draft shows") { content.text.toString() == "half a thought" }
        content.append(", finished")
        save(back)
        val saved = DiaryQueries.getDiaryBox().all.single()
        assertEquals("half a thought, finished", saved.content)
        assertNotEquals(UserSessionManager.currentUserId(), saved.uuid)
        assertTrue("the draft is gone", NoticeRouter.createUserStore().all().isEmpty())
    }

    /** Native graphics, where a word is as wide as it is drawn: the dialogs' words lie inside the boxes of the controls they name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWeatherAndDateDialogsAnswerTheirWordsAndAreSavedWithTheDiary() {
        backend.BackendServer.start()
        val editor = newPage(LoginSteps.signIn())
        answerLocation(editor, "Cancel")
        val binding = editor.bindingHolder.get()
        val pageWeather = binding.diaryView.getWeather()
        val weather = binding.weatherDialog
        // The new page shows a weather picture; its word opens the weather dialog. OK without a pick keeps the page's
        // weather; rain picked and cancelled leaves it too; then rain is picked and OK'd.
        assertTrue(binding.diaryView.binding.imvWeather.drawable != null)
        touchWord(binding.diaryView, "Weather")
        settle()
        assertTrue(weather.isShowing)
        touchWord(weather.binding.root, "OK")
        settle()
        assertTrue("OK closes the weather dialog", !weather.isShowing)
        assertEquals(pageWeather, binding.diaryView.getWeather())
        val rain = WeatherCatalog.weathers[3]
        for (word in listOf("Cancel", "OK")) {
            touchWord(binding.diaryView, "Weather")
            settle()
            weather.binding.list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
            touchWord(weather.binding.root, word)
            settle()
            assertTrue("$word closes the weather dialog", !weather.isShowing)
            assertEquals(if (word == "OK") rain else pageWeather, binding.diaryView.getWeather())
        }
        // The date dialog: Previous month and Next month turn the month; the first of next month, done.
        LoginSteps.touch(binding.diaryView.binding.llDate)
        settle()
        val dates = binding.calendarDialog.binding
        val named = { c: Calendar -> java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(c.time) }
        val firstOfMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        touchWord(dates.root, "Previous month")
        touchWord(dates.root, "Next month")
        touchWord(dates.root, "Next month")
        settle()
        assertEquals(named(firstOfMonth), dates.datePicker.mTvYearMonth.text.toString())
        val months = dates.datePicker.mVpDate
        val month = (months.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(months.currentItem)!!.itemView
        find(RecyclerView::class.java, month)!!.findViewHolderForAdapterPosition(firstOfMonth.get(Calendar.DAY_OF_WEEK) - 1)!!.itemView.performClick()
        touchWord(dates.root, "OK")
        settle()
        assertTrue("OK closes the date dialog", !binding.calendarDialog.isShowing)
        save(editor)
        val saved = DiaryQueries.getDiaryBox().all.single()
        assertEquals(rain.type, saved.weather)
        val date = Calendar.getInstance().apply { timeInMillis = saved.date }
        assertEquals(named(firstOfMonth) + " 1", named(date) + " " + date.get(Calendar.DAY_OF_MONTH))
    }

    /** A year turned on the date dialog's wheel, closed by its title: the grid shows the month the title names. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMonthPickedOnTheDateWheelIsTheMonthTheGridShows() {
        backend.BackendServer.start()
        val editor = newPage(LoginSteps.signIn())
        answerLocation(editor, "Cancel")
        LoginSteps.touch(editor.bindingHolder.get().diaryView.binding.llDate)
        settle()
        val picker = editor.bindingHolder.get().calendarDialog.binding.datePicker
        val before = picker.mTvYearMonth.text.toString()
        LoginSteps.touch(picker.mTvYearMonth)
        settle()
        val years = picker.mDateWheel.yearWheelView
        val at = IntArray(2).also { years.getLocationInWindow(it) }
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to years.height / 2f, MotionEvent.ACTION_UP to years.height / 2f))
            years.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + years.width / 2f, at[1] + years.height / 2f + dy, 0))
        LoginSteps.touch(picker.mTvYearMonth)
        settle()
        val page = picker.mVpDate.currentItem
        val grid = Calendar.getInstance().apply { set(1970 + page / 12, page % 12, 1) }
        assertNotEquals(before, picker.mTvYearMonth.text.toString())
        assertEquals(java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(grid.time), picker.mTvYearMonth.text.toString())
    }

    @Test
    fun thePlaceIsSavedWithTheDiaryAndTheCaretStaysAboveTheKeyboard() {
        backend.BackendServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The device's last fix: Beijing, where the map's coordinate system is shifted from GPS.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9042; longitude = 116.4074; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val editor = newPage(LoginSteps.signIn())
        val binding = editor.bindingHolder.get()
        // A long page with the caret at its end: the keyboard opens and the page scrolls the caret above it.
        val content = binding.diaryView.contentEditText
        content.setText("rain all day" + "\n".repeat(40) + "and at night")
        content.requestFocus()
        content.setSelection(content.length())
        settle()
        val scrolled = binding.contentScroll.scrollY
        ViewCompat.dispatchApplyWindowInsets(binding.root, WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 200)).build())
        settle()
        frame(binding.root)
        assertTrue("the caret is scrolled up", binding.contentScroll.scrollY > scrolled)
        save(editor)
        val saved = DiaryQueries.getDiaryBox().all.single()
        // The fix is kept converted to the map's system (a few hundred metres off GPS), and as the last place.
        assertEquals(fix.latitude, saved.latitude, 0.01)
        assertNotEquals(fix.latitude, saved.latitude, 1e-5)
        assertEquals(saved.longitude, MMKV.defaultMMKV().decodeDouble("last_lng"), 0.0)
    }

    @Test
    fun aPickedPhotoStandsInTheDiaryAndOpensInTheViewer() {
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        val editor = newPage(home)
        answerLocation(editor, "Cancel")
        val image = File(app.filesDir, "sea.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(editor, "Photo", image)
        val content = editor.bindingHolder.get().diaryView.contentEditText
        idleUntil("the photo shows in the page") { content.text.getSpans(0, content.length(), PhotoSpan::class.java).singleOrNull()?.let(::picture)?.width == 40 }
        save(editor)
        val saved = DiaryQueries.getDiaryBox().all.single()
        val photo = saved.attachList.single()
        assertEquals(1, photo.type)
        assertEquals("the photo's place is stored as a space", ' ', saved.content!![photo.start])
        assertEquals(image.length(), File(photo.path!!).length())

        // Reopened from home, a tap on the photo opens the viewer on it.
        (home.bindingHolder.binding as HomeWallpaperBinding).button1.performClick()
        val reopened = next<DiaryEditActivity>(home)
        val again = reopened.bindingHolder.get().diaryView.contentEditText
        idleUntil("the photo shows") { again.text.getSpans(0, again.length(), ClickableSpan::class.java).isNotEmpty() }
        again.text.getSpans(0, again.length(), ClickableSpan::class.java).first().onClick(again)
        val viewer = next<PhotoViewActivity>(reopened)
        assertEquals(1, viewer.bindingHolder.get().pager.adapter!!.count)
        assertTrue(viewer.bindingHolder.get().pager.height > 0)
    }

    /** The title colour picked in the editor is drawn behind the title when the diary is reopened from home. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePickedTitleColourShowsBehindTheTitle() {
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        val editor = newPage(home)
        answerLocation(editor, "Cancel")
        touchWord(editor.bindingHolder.get().toolBar, "Title color")
        settle()
        LoginSteps.touch(editor.bindingHolder.get().labelColorSelect.getChildAt(2))
        save(editor)
        (home.bindingHolder.binding as HomeWallpaperBinding).button1.performClick()
        val title = next<DiaryEditActivity>(home).bindingHolder.get().diaryView.binding.layoutTitleBg
        settle()
        val drawn = Bitmap.createBitmap(title.width, title.height, Bitmap.Config.ARGB_8888).also { title.draw(Canvas(it)) }
        assertEquals(app.getColor(LabelColor.LABEL_COLOR_2.color), drawn.getPixel(2, title.height / 2))
    }

    /** A photo wider than the text column is drawn in the page as soon as it is picked (native graphics draw the page). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedWidePhotoIsDrawnAtOnce() {
        backend.BackendServer.start()
        val editor = newPage(LoginSteps.signIn())
        answerLocation(editor, "Cancel")
        val image = File(app.filesDir, "wide.png")
        image.outputStream().use { Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(editor, "Photo", image)
        val content = editor.bindingHolder.get().diaryView.contentEditText
        idleUntil("the photo's picture is in the page") { content.text.getSpans(0, content.length(), PhotoSpan::class.java).singleOrNull()?.let(::picture)?.width ?: 0 > 40 }
        settle()
        val page = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(page))
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        assertTrue("the photo is drawn", pixels.count { it == Color.BLUE } > 200 * 100)
    }

    /**
     * Opened, its timer reads 00:00 and stands still for three seconds (nothing of a closed recording runs on).
     * Holds the record button for two seconds: the hint, the counting timer and the word Close stand in the window. Then lets
     * go, or with [close] touches Close: the panel closes and the unfinished recording is dropped. Robolectric's recorder
     * writes no file: with [sound], the test puts what a microphone would have given (an AMR file of two seconds) where the
     * app asked the recorder to write.
     */
    private fun record(editor: DiaryEditActivity, sound: Boolean, close: Boolean = false) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        touchWord(editor.bindingHolder.get().toolBar, "Audio")
        val dialog = editor.bindingHolder.get().audioDialog
        idleUntil("the recorder shows") { dialog.visibility == View.VISIBLE }
        assertEquals("00:00", dialog.binding.subLabel.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("the idle timer stands still", "00:00", dialog.binding.subLabel.text.toString())
        val button = dialog.binding.recordButton
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val recorder = AudioRecorder::class.java.getDeclaredField("recorder").apply { isAccessible = true }.get(dialog.recordFile) as MediaRecorder
        val path = Shadow.extract<ShadowMediaRecorder>(recorder).outputPath
        if (sound) {
            File(path).writeBytes("#!AMR\n".toByteArray() + ByteArray(2000))
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(2000, 0))
        }
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val closeWord = texts(dialog).single { it.text.toString() == "Close" }
        for (view in listOf(dialog.binding.labelView, dialog.binding.subLabel, closeWord)) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            assertTrue("${view.text} is in the window", view.height > 0 && at[1] + view.height <= dialog.rootView.height)
        }
        assertEquals(listOf("Press and hold the button to record", "00:02"), listOf(dialog.binding.labelView.text.toString(), dialog.binding.subLabel.text.toString()))
        if (close) {
            LoginSteps.touch(closeWord)
            idleUntil("the panel closes") { !dialog.isShown }
            assertTrue("the unfinished recording is dropped", !File(path).exists())
        } else button.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun becomeMember(home: MainActivity, phone: String) {
        backend.BackendServer.grantMembership(phone)
        (home.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        next<SettingsActivity>(home)
        idleUntil("the settings read the membership") { AppBootstrap.isVip() }
    }

    /** A member's editor with a picked video (a second one is refused), a refused empty recording and a kept one; returns it saved. */
    private fun memberDiaryWithVideoAndRecording(home: MainActivity, phone: String): Diary {
        if (!AppBootstrap.isVip()) becomeMember(home, phone)
        val editor = newPage(home)
        answerLocation(editor, "Cancel")
        val video = File(app.filesDir, "waves.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        pick(editor, "Video", video)
        val content = editor.bindingHolder.get().diaryView.contentEditText
        idleUntil("the video is in the page") { content.text.getSpans(0, content.length(), VideoSpan::class.java).size == 1 }
        editor.bindingHolder.get().videoIcon.performClick()
        assertEquals(app.getString(emmo.diary.app.R.string.toast_media_limit_video, 1), ShadowToast.getTextOfLatestToast())

        record(editor, sound = false)
        idleUntil("the empty recording is refused") { ShadowToast.getTextOfLatestToast() == app.getString(emmo.diary.app.R.string.hint_file_not_exists) }
        assertEquals(0, content.text.getSpans(0, content.length(), FileSpan::class.java).size)
        record(editor, sound = true, close = true)
        assertEquals(0, content.text.getSpans(0, content.length(), FileSpan::class.java).size)
        record(editor, sound = true)
        idleUntil("the recording is in the page") { content.text.getSpans(0, content.length(), FileSpan::class.java).size == 1 }
        save(editor)
        return DiaryQueries.getDiaryBox().all.single()
    }

    /** A free user's video pick asks to unlock: the dialog's cancel leaves it undone; its unlock plays the rewarded ad, then the pick goes on. */
    @Test
    fun aFreeUserUnlocksTheVideoPickThroughTheRewardedAd() {
        backend.BackendServer.start()
        val editor = newPage(LoginSteps.signIn())
        editor.bindingHolder.get().videoIcon.performClick()
        val cancelled = editor.confirmDialog!!
        assertEquals("Members only", cancelled.binding.text4.text.toString())
        assertEquals("Cancel", cancelled.binding.text2.text.toString())
        cancelled.binding.text2.performClick()
        settle()
        assertTrue("the dialog closes and nothing opens", cancelled.parent == null && shadowOf(editor).peekNextStartedActivity() == null)

        editor.bindingHolder.get().videoIcon.performClick()
        val unlock = editor.confirmDialog!!
        assertEquals("Watch an ad to unlock", unlock.binding.text1.text.toString())
        unlock.binding.text1.performClick()
        idleUntil("the ad screen opens") { shadowOf(editor).peekNextStartedActivity() != null }
        val ad = next<AdmobFullscreenAdActivity>(editor)
        idleUntil("the video picker opens once the ad was watched") {
            shadowOf(editor).peekNextStartedActivityForResult()?.intent?.component?.className == SystemPhotoPickerActivity::class.java.name
        }
        assertTrue(ad.isFinishing && unlock.parent == null && !AppBootstrap.isVip())
    }

    /** Video and audio are for members: a member's picked video and recording stand in the diary; a recording with no sound is refused. */
    @Test
    fun aMemberAddsAVideoAndARecordingAndAnEmptyRecordingIsRefused() {
        backend.BackendServer.start()
        val phone = LoginSteps.newPhone()
        val home = LoginSteps.signIn(phone)
        val saved = memberDiaryWithVideoAndRecording(home, phone)
        assertEquals(listOf(2, 3), saved.attachList.map { it.type }.sorted())
        assertEquals(2006L, File(saved.attachList.single { it.type == 3 }.path!!).length())
    }

    /** Reopened from home, the diary's recording opens the player and its video the viewer, whose page plays it. */
    @Test
    fun theSavedDiaryOpensItsRecordingAndVideo() {
        backend.BackendServer.start()
        val phone = LoginSteps.newPhone()
        val home = LoginSteps.signIn(phone)
        val saved = memberDiaryWithVideoAndRecording(home, phone)
        // The video's first frame, as the device's decoder gives it.
        ShadowMediaMetadataRetriever.addFrame(saved.attachList.single { it.type == 2 }.path, 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        (home.bindingHolder.binding as HomeWallpaperBinding).button1.performClick()
        val reopened = next<DiaryEditActivity>(home)
        val content = reopened.bindingHolder.get().diaryView.contentEditText
        // The video shows its frame and the recording a chip as wide as a line of text.
        idleUntil("the attachments show") {
            content.text.getSpans(0, content.length(), VideoSpan::class.java).singleOrNull()?.let(::picture)?.width == 64 &&
                content.text.getSpans(0, content.length(), FileSpan::class.java).singleOrNull()?.let(::picture)?.width ?: 0 > 100
        }
        fun tap(type: Class<out ImageSpan>) {
            val at = content.text.getSpanStart(content.text.getSpans(0, content.length(), type).single())
            content.text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(content)
        }
        tap(FileSpan::class.java)
        val player = next<PlayAudioActivity>(reopened)
        assertEquals(saved.attachList.single { it.type == 3 }.path, player.intent.getStringExtra("path"))
        assertEquals("2's", player.findViewById<TextView>(emmo.diary.app.R.id.audio_duration).text.toString())

        tap(VideoSpan::class.java)
        val viewer = next<PhotoViewActivity>(reopened)
        val pager = viewer.bindingHolder.get().pager
        idleUntil("the video page shows") { pager.childCount > 0 }
        pager.getChildAt(0).findViewById<View>(emmo.diary.app.R.id.photoView).performClick()
        val video = next<VideoPlayActivity>(viewer)
        assertEquals(saved.attachList.single { it.type == 2 }.path, video.intent.getStringExtra("video_path"))
        assertTrue(video.player != null && !video.isFinishing)
    }

    /** In the older editor, a video just added opens the viewer on its own page, which plays it. */
    @Test
    fun theOlderEditorsNewVideoOpensOnItsOwnPage() {
        val editor = Robolectric.buildActivity(emmo.diary.app.activity.DiaryEditActivity::class.java).setup().get()
        editor.findViewById<View>(emmo.diary.app.R.id.diary_editor_btn_video).performClick()
        val toPicker = shadowOf(editor).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SystemPhotoPickerActivity::class.java, toPicker.intent).setup().get()
        val video = File(app.filesDir, "waves.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        idleUntil("the picker answers") { picker.isFinishing }
        shadowOf(editor).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val content = editor.findViewById<android.widget.EditText>(emmo.diary.app.R.id.diary_editor_et_content)
        idleUntil("the video is in the page") { content.text.getSpans(0, content.length(), VideoSpan::class.java).size == 1 }
        val added = content.text.getSpans(0, content.length(), VideoSpan::class.java).single()
        val at = content.text.getSpanStart(added)
        content.text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(content)
        val viewer = next<emmo.diary.app.activity.PhotoViewActivity>(editor)
        val pager = viewer.findViewById<ViewGroup>(emmo.diary.app.R.id.photo_view_pager)
        idleUntil("the video page shows") { pager.childCount > 0 }
        pager.getChildAt(0).findViewById<View>(emmo.diary.app.R.id.photoView).performClick()
        assertEquals(added.path, next<VideoPlayActivity>(viewer).intent.getStringExtra("video_path"))
    }

    /** The back key with the record panel open closes the panel; the page stays open and asks nothing. */
    @Test
    fun theBackKeyClosesTheOpenRecordPanel() {
        backend.BackendServer.start()
        val phone = LoginSteps.newPhone()
        val home = LoginSteps.signIn(phone)
        becomeMember(home, phone)
        val editor = newPage(home)
        answerLocation(editor, "Cancel")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        touchWord(editor.bindingHolder.get().toolBar, "Audio")
        val dialog = editor.bindingHolder.get().audioDialog
        idleUntil("the recorder shows") { dialog.visibility == View.VISIBLE }
        editor.onBackPressed()
        settle()
        assertTrue("the panel closes", !dialog.isShown)
        assertTrue("no prompt shows and the page stays", views(editor.window.decorView).filterIsInstance<ContentDialog>().none { it.isShown } && !editor.isFinishing)
    }
}
