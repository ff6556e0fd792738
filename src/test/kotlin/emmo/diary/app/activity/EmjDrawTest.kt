/*
 * Drives the draw-your-own-emmo flow through real views and touches against the stub backend. The
 * companion's helpers chain: open reaches EmjDrawActivity from an editor, stroke draws a line on
 * its canvas, and drawing opens the save panel with a title. The tests build on these to check
 * saving into the default pack and upload, the preview, a blank canvas after sharing, the visible
 * stroke, and the colour picker. The main looper is idled by hand, and waitFor or
 * LoginSteps.idleUntil poll until a condition holds. StartTest.Runner ends each test's activities
 * afterwards.
 */
package emmo.diary.app.activity

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import java.time.Duration
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.colorpicker.ColorPickerDialog
import app.content.User
import app.db.schema.EmjDao
import app.diary.media.UserSessionManager
import app.draw.DrawNoticeDialog
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import emmo.diary.app.view.circlemenu.CircleMenu
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Draw your own emmo: the editor's emoji panel opens the drawing screen; the saved drawing joins the default pack and is picked for the diary. */
// A phone tall enough that the drawing screen's tool rows leave the canvas room.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(StartTest.Runner::class)
class EmjDrawTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs up to 1000 rounds, each idling the main looper, checking done and sleeping 30 ms, which
     * is at least 30 s in all. The sleep gives worker threads real time to post results. The
     * failure message names what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError(what)
    }

    /**
     * Searches depth-first in child order; the children of a matched view are not searched.
     */
    private fun <T : View> find(type: Class<T>, view: View): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(type, view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The editor opens for the current time and is resumed, so its bindings exist on return.
     */
    private fun editor(): DiaryEditActivity = Robolectric.buildActivity(DiaryEditActivity::class.java,
        Intent(app, DiaryEditActivity::class.java).putExtra("diary_date", System.currentTimeMillis())).setup().get()

    @Test
    fun aDrawnEmmoIsSavedToThePackAndPickedForADiary() {
        backend.BackendServer.start()
        // Builds "136" plus the last eight digits of nanoTime, zero-padded, so each run most
        // likely registers a new account.
        val phone = "136" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        // The code comes from the stub server's record of the request above. The cast fails if the
        // login result is not Ok.
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
        try {
            // A tap within half a second of the last one is ignored; the clock starts near zero here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val draw = drawing(editor(), "My cat")
            // The count before saving shows that saving adds exactly one active sticker.
            val before = EmjDao.findActiveEmjs().size
            // The title bar's right icon saves the drawing.
            draw.bindingHolder.binding.panel.binding.titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
            val mine = { EmjDao.findActiveEmjs().filter { it.desc == "My cat" } }
            // Waits for both the stored row and the closing of the progress dialog, so nothing is
            // still running when the next editor opens.
            waitFor("the drawing is saved in the default pack") { mine().isNotEmpty() && !draw.dialogShowing }
            assertEquals(1, mine().size)
            assertEquals("one sticker for one drawing", before + 1, EmjDao.findActiveEmjs().size)
            // A null packId puts the sticker in the default pack, the one sourcePages keys by null
            // below.
            assertEquals(null, mine()[0].packId)
            assertTrue("uploaded to the backend", mine()[0].remoteUrl!!.startsWith("http://127.0.0.1"))

            // A fresh editor loads the panel again, so it must read the new sticker from storage.
            val next = editor()
            val binding = next.bindingHolder.get()
            touchWord(binding.toolBar, "Mood")
            val pack = binding.emojiPanel
            var menu: CircleMenu? = null
            waitFor("the panel's default pack shows the drawing") {
                menu = find(CircleMenu::class.java, pack).firstOrNull { it.childCount > 0 }
                // The panel needs both its circle menu built and its default pack's list holding
                // the drawing before the index below means anything.
                menu != null && pack.sourcePages[null].orEmpty().any { it.desc == "My cat" }
            }
            // The new account's system moods fill the first pages (ten a page); the next-page arrow leads to the drawing, tapped for the diary.
            val index = pack.sourcePages[null]!!.indexOfFirst { it.desc == "My cat" }
            // Each tap moves one page of ten forward. At index 23, two taps reach the third page,
            // and the drawing is child 3 there.
            repeat(index / 10) { pack.binding.swatchOne.performClick() }
            // The ViewPager2's only child is its RecyclerView, and the holder at currentItem is
            // the visible page.
            val pages = pack.binding.viewPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
            waitFor("the drawing's page shows") {
                val page = pages.findViewHolderForAdapterPosition(pack.binding.viewPager.currentItem) as emmo.diary.app.adapter.MediaBindingHolder?
                menu = page?.binding?.circleMenu
                // The page may bind after the swipe, so this waits until it has the drawing's
                // child.
                menu != null && menu!!.childCount > index % 10
            }
            menu!!.getChildAt(index % 10).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("My cat", binding.diaryView.getEmoji().desc)
        } finally {
            // Resets the session to an empty User and saves it, so later tests do not start signed
            // in as this account.
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    /** Native graphics: the save panel's preview is the picture that is saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSecondDrawingDraws() {
        val home = LoginSteps.signIn()
        // Draws and saves twice in a row. Each round yields the number of non-transparent pixels
        // in its save-panel preview.
        val previews = listOf("First sun", "Second sun").map { title ->
            (home.bindingHolder.get() as HomeWallpaperBinding).button1.performClick()
            val moods = { find(CircleMenu::class.java, (home.bindingHolder.get() as HomeWallpaperBinding).emojiPanel).firstOrNull() }
            LoginSteps.idleUntil("the panel shows moods") { (moods()?.childCount ?: 0) > 0 }
            moods()!!.getChildAt(0).performClick()
            val draw = drawing(LoginSteps.next(home), title)
            // The preview bitmap is taken before saving, while the panel still shows it.
            val preview = (draw.bindingHolder.binding.panel.binding.imageView.drawable as BitmapDrawable).bitmap
            draw.bindingHolder.binding.panel.binding.titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
            LoginSteps.idleUntil("$title is saved") { EmjDao.findActiveEmjs().any { it.desc == title } && !draw.dialogShowing }
            // The saved notice offers the video; close leaves the drawing.
            val notice = { find(DrawNoticeDialog::class.java, draw.window.decorView).firstOrNull() }
            LoginSteps.idleUntil("the saved notice shows") { notice() != null }
            notice()!!.binding.firstText.performClick()
            LoginSteps.idleUntil("close leaves the drawing") { draw.isFinishing }
            // Counts pixels with any alpha; an empty canvas gives 0.
            IntArray(preview.width * preview.height).also { preview.getPixels(it, 0, preview.width, 0, 0, preview.width, preview.height) }.count { Color.alpha(it) > 0 }
        }
        // Each count must pass 100, so a blank second preview fails the test.
        assertTrue("each drawing shows its stroke: $previews", previews.all { it > 100 })
    }

    /**
     * A shared drawing leaves no draft: the next drawing opens on an empty canvas. Native graphics, where a word is as wide
     * as it is drawn: Public is ticked by its word.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNewDrawingOpensBlankAfterOneIsShared() {
        val home = LoginSteps.signIn()
        // Each call opens a new editor from the home screen through the mood panel.
        val editor = {
            (home.bindingHolder.get() as HomeWallpaperBinding).button1.performClick()
            val moods = { find(CircleMenu::class.java, (home.bindingHolder.get() as HomeWallpaperBinding).emojiPanel).firstOrNull() }
            LoginSteps.idleUntil("the panel shows moods") { (moods()?.childCount ?: 0) > 0 }
            moods()!!.getChildAt(0).performClick()
            LoginSteps.next<DiaryEditActivity>(home)
        }
        val draw = drawing(editor(), "Kite string")
        val panel = draw.bindingHolder.binding.panel.binding
        // Public, with Original (ticked from the start), asks the download price in crystals.
        assertTrue(panel.valueText.isShown && !panel.sizeLayout.isShown)
        touchWord(panel.root, "Public")
        assertTrue(panel.sizeLayout.isShown && !panel.valueText.isShown)
        draw.bindingHolder.binding.panel.binding.titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
        val notice = { find(DrawNoticeDialog::class.java, draw.window.decorView).firstOrNull() }
        LoginSteps.idleUntil("the drawing is shared") { notice() != null }
        notice()!!.binding.firstText.performClick()
        // hasContent is false when no stroke survives from the shared drawing.
        assertFalse("the next canvas is empty", open(editor()).hasContent())
    }

    /** Native graphics: the stroke shows on the canvas as it is drawn (a theme surface once covered it). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStrokeShowsOnTheCanvas() {
        val home = LoginSteps.signIn()
        (home.bindingHolder.get() as HomeWallpaperBinding).button1.performClick()
        val moods = { find(CircleMenu::class.java, (home.bindingHolder.get() as HomeWallpaperBinding).emojiPanel).firstOrNull() }
        LoginSteps.idleUntil("the panel shows moods") { (moods()?.childCount ?: 0) > 0 }
        moods()!!.getChildAt(0).performClick()
        val draw = stroke(LoginSteps.next(home))
        val window = draw.window.decorView
        // Renders the whole window into a bitmap, so anything drawn over the canvas would hide the
        // stroke here.
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val at = IntArray(2).also { draw.doodleView.getLocationInWindow(it) }
        // Crops the screenshot to the canvas at its place in the window; it throws if that area
        // runs past the screenshot.
        val canvas = Bitmap.createBitmap(screen, at[0], at[1], draw.doodleView.width, draw.doodleView.height)
        val dark = IntArray(canvas.width * canvas.height).also { canvas.getPixels(it, 0, canvas.width, 0, 0, canvas.width, canvas.height) }
            .count { Color.red(it) + Color.green(it) + Color.blue(it) < 150 }
        assertTrue("the stroke shows on the canvas: $dark dark pixels", dark > 100)
    }

    /** The Colour word opens the colour picker. */
    @Test
    fun theColourWordOpensTheColourPicker() {
        val home = LoginSteps.signIn()
        (home.bindingHolder.get() as HomeWallpaperBinding).button1.performClick()
        val moods = { find(CircleMenu::class.java, (home.bindingHolder.get() as HomeWallpaperBinding).emojiPanel).firstOrNull() }
        LoginSteps.idleUntil("the panel shows moods") { (moods()?.childCount ?: 0) > 0 }
        moods()!!.getChildAt(0).performClick()
        val draw = open(LoginSteps.next(home))
        touchWord(draw.window.decorView, "Colour")
        // The newest dialog must be the colour picker; any other dialog fails the cast.
        assertTrue((ShadowDialog.getLatestDialog() as ColorPickerDialog).isShowing)
    }

    /** The picker's "+" adds the colour in its cell and moves on: only the new add cell shows a "+". */
    @Test
    fun anAddedColourShowsNoPlusOverIt() {
        val home = LoginSteps.signIn()
        (home.bindingHolder.get() as HomeWallpaperBinding).button1.performClick()
        val moods = { find(CircleMenu::class.java, (home.bindingHolder.get() as HomeWallpaperBinding).emojiPanel).firstOrNull() }
        LoginSteps.idleUntil("the panel shows moods") { (moods()?.childCount ?: 0) > 0 }
        moods()!!.getChildAt(0).performClick()
        val draw = open(LoginSteps.next(home))
        touchWord(draw.window.decorView, "Colour")
        val picker = (ShadowDialog.getLatestDialog() as ColorPickerDialog).window!!.decorView
        // Counts only "+" texts that are shown and laid out with a width, so hidden or zero-width
        // cells are not counted.
        val pluses = { words(picker).count { it.isShown && it.width > 0 && it.text.toString() == "+" } }
        LoginSteps.idleUntil("the add cell shows") { pluses() == 1 }
        touchWord(picker, "+")
        // Lets delayed posts from the tap run before counting again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, pluses())
    }

    companion object {
        /**
         * Collects every TextView, Buttons and EditTexts included, in depth-first order.
         */
        private fun words(view: View): List<TextView> =
            if (view is TextView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { words(g.getChildAt(it)) } }.orEmpty()

        /** A finger on the word [text] the user reads in [view]. */
        fun touchWord(view: View, text: String) = LoginSteps.touch(words(view).single { it.isShown && it.text.toString() == text })

        /** The editor's emoji panel → draw. */
        fun open(edit: DiaryEditActivity): EmjDrawActivity {
            edit.bindingHolder.get().diaryView.emjImageView.performClick()
            // The emoji image opens the panel, and swatchFive on it must start EmjDrawActivity.
            edit.bindingHolder.get().emojiPanel.binding.swatchFive.performClick()
            val intent = shadowOf(edit).nextStartedActivity
            assertEquals(EmjDrawActivity::class.java.name, intent.component!!.className)
            // visible() attaches and lays out the window, so views have sizes for stroke and the
            // screenshots.
            val draw = Robolectric.buildActivity(EmjDrawActivity::class.java, intent).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            return draw
        }

        /** [open], then a stroke on the canvas. */
        fun stroke(edit: DiaryEditActivity): EmjDrawActivity {
            val draw = open(edit)
            val view = draw.doodleView
            val t = SystemClock.uptimeMillis()
            val w = view.width.toFloat()
            val h = view.height.toFloat()
            // The stroke runs from (0.3w, 0.3h) in ten moves 16 ms apart, each adding 0.04w and
            // 0.03h. Move 10 reaches (0.7w, 0.6h), where the finger lifts at 200 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.3f, h * 0.3f, 0))
            for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, w * (0.3f + i * 0.04f), h * (0.3f + i * 0.03f), 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 0.7f, h * 0.6f, 0))
            // Waits until the view reports content, since the stroke may land after the events
            // return.
            LoginSteps.idleUntil("the stroke is on the canvas") { draw.hasContent() }
            return draw
        }

        /** [stroke], then the save panel showing, titled [title]. */
        fun drawing(edit: DiaryEditActivity, title: String): EmjDrawActivity {
            val draw = stroke(edit)
            // Tapping Save shows the save panel; the wait below covers that showing after a delay.
            touchWord(draw.window.decorView, "Save")
            val panel = draw.bindingHolder.binding.panel
            LoginSteps.idleUntil("the save panel shows") { panel.visibility == View.VISIBLE }
            // The title set here becomes the saved sticker's desc, which the tests look up.
            panel.binding.titleEdit.setText(title)
            return draw
        }
    }
}
