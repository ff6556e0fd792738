package emmo.diary.app.activity.diary

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.binding.HomeWallpaperBinding
import app.binding.TabPagerBinding2
import app.content.AttachAttr
import app.db.schema.DiaryQueries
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
import java.io.File

/** Media wall: home's media button shows a diary's photo on the images page; a tap on it opens its diary. */
@RunWith(StartTest.Runner::class)
class InsTest {

    @Test
    fun aDiaryPhotoShowsOnTheImagesPage() {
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
        // Newest first: the month's header, then this diary's photo (earlier tests' photos may follow), drawn in the
        // wall's default style (a polaroid card under its picture).
        images!!.getChildAt(1).draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
        images!!.getChildAt(1).performClick()
        val list = next(wall, DiaryListActivity::class.java)
        assertEquals(text, list.diary!!.content)
    }
}
