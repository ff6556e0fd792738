/*
 * Saves diaries straight through DiaryQueries, opens search from home's button8, types into the
 * search form and waits with idleUntil until the adapter and the list agree. The first test
 * follows the single match into DiaryListActivity; the second checks the empty state, including
 * the exact texts shown in it.
 */
package emmo.diary.app.activity.diary

import android.view.View
import app.binding.HomeWallpaperBinding
import app.binding.ListScreenBinding5
import app.db.schema.DiaryQueries
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.activity.diary.Browse.texts
import emmo.diary.app.entity.db.Diary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Search diaries: home's search button; a typed word lists the diaries holding it, and a tap opens one in the diary list. */
@RunWith(StartTest.Runner::class)
class SearchDiaryTest {

    private fun openSearch(home: emmo.diary.app.activity.MainActivity): SearchDiaryActivity {
        (home.bindingHolder.get() as HomeWallpaperBinding).button8.performClick()
        return next(home, SearchDiaryActivity::class.java)
    }

    @Test
    fun aWordFindsItsDiaries() {
        val home = Browse.home()
        // The nanoTime suffix makes the word unique, so diaries saved by other tests cannot match
        // it.
        val word = "lighthouse" + System.nanoTime()
        val text = "We walked to the $word at dusk"
        assertTrue(DiaryQueries.save(Diary(content = text, emjPath = "3")))
        // A diary without the word, so the count of one proves the search filters.
        assertTrue(DiaryQueries.save(Diary(content = "a quiet day at home", emjPath = "1")))
        val search = openSearch(home)
        val form = search.bindingHolder.binding as ListScreenBinding5
        // The word is typed in upper case while it was saved in lower case, so the test expects
        // the match to ignore case.
        form.editText.setText(word.uppercase())
        // Both are awaited: the adapter can hold the item before the list has laid out its row.
        idleUntil("one diary found") { search.adapter.itemCount == 1 && form.list.childCount == 1 }
        assertTrue(texts(form.list).any { it.contains(word) })
        // The result count label is expected to end with a space and the number found.
        assertTrue(form.resultCountText.text.endsWith(" 1"))
        form.list.getChildAt(0).performClick()
        val list = next(search, DiaryListActivity::class.java)
        assertEquals(text, list.diary!!.content)
    }

    @Test
    fun aWordNoDiaryHoldsShowsNoResults() {
        val home = Browse.home()
        assertTrue(DiaryQueries.save(Diary(content = "rain again", emjPath = "1")))
        val search = openSearch(home)
        val form = search.bindingHolder.binding as ListScreenBinding5
        // A word that no saved diary can hold.
        form.editText.setText("zebra" + System.nanoTime())
        idleUntil("the no-results state") { form.frame.visibility == View.VISIBLE && form.loadState.isShown }
        assertEquals(0, search.adapter.itemCount)
        assertTrue(form.resultCountText.text.endsWith(" 0"))
        // It says nothing was found, and offers no Retry: nothing failed.
        assertEquals(listOf(search.getString(R.string.search_hint)), texts(form.loadState))
    }
}
