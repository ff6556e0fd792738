package emmo.diary.app.activity.diary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.binding.HomeWallpaperBinding
import app.binding.TabPagerBinding2
import app.content.AttachAttr
import app.db.schema.DiaryQueries
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.Browse.all
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.entity.db.Diary
import kotlinx.serialization.builtins.ListSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Media wall: home's media button shows a diary's photo on the images page; a tap on it opens its diary; a pull on the wall refreshes nothing. */
@RunWith(StartTest.Runner::class)
class InsTest {

    @Test
    fun aDiaryPhotoShowsOnTheImagesPage() {
        val (wall, images, text) = wallWithAPhoto()
        // Newest first: the month's header, then this diary's photo (earlier tests' photos may follow), drawn in the
        // wall's default style (a polaroid card under its picture).
        images.getChildAt(1).draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
        images.getChildAt(1).performClick()
        val list = next(wall, DiaryListActivity::class.java)
        assertEquals(text, list.diary!!.content)
    }

    /** Nothing reloads the wall: a finger's pull down on it starts no refresh, and its photo's card still opens its diary. */
    @Test
    fun aPullDownOnTheWallStartsNoRefresh() {
        val (wall, images, text) = wallWithAPhoto()
        val refresh = images.parent as SmartRefreshLayout
        val at = IntArray(2).also { images.getLocationInWindow(it) }
        val states = mutableSetOf(refresh.state)
        for (i in 0..10) {
            images.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, at[0] + images.width / 2f, at[1] + images.height * (0.05f + i * 0.09f), 0))
            states += refresh.state
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        states += refresh.state
        assertEquals(setOf(RefreshState.None), states)
        LoginSteps.touch(images.getChildAt(1))
        assertEquals(text, next(wall, DiaryListActivity::class.java).diary!!.content)
    }

    /** Home's media button with a diary's photo saved first: the wall, its images page listing the month and the photo, and the diary's text. */
    private fun wallWithAPhoto(): Triple<InsActivity, RecyclerView, String> {
        val home = Browse.home()
        val photo = File(AppBootstrap.attachDir, "kite.jpg").apply { writeBytes(ByteArray(512) { it.toByte() }) }
        val text = "kite festival " + System.nanoTime()
        val attach = AppBootstrap.jsonCodec.encodeToString(ListSerializer(AttachAttr.serializer()), listOf(AttachAttr(text.length, text.length, photo.path, "", 1)))
        assertTrue(DiaryQueries.save(Diary(content = text, emjPath = "2", attachAttr = attach)))
        (home.bindingHolder.get() as HomeWallpaperBinding).button6.performClick()
        val wall = next(home, InsActivity::class.java)
        val pages = (wall.bindingHolder.binding as TabPagerBinding2).pager
        var images: RecyclerView? = null
        idleUntil("the images page lists the month and its photo") {
            images = all(RecyclerView::class.java, pages).firstOrNull { it.adapter is ConcatAdapter && it.isShown && it.childCount >= 2 }
            images != null
        }
        return Triple(wall, images!!, text)
    }
}
