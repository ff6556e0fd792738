/*
 * Tests a public diary's path from its writer to other users in the World's diary tab.
 * writePublicDiary writes, publishes and syncs a diary as one session; LoginSteps.forget then
 * switches to another user, who opens the diary's page from the tab. The tests cover liking,
 * commenting, replying and tipping paid from the server-side wallet, following the writer from the
 * card and from the page, and comment paging by pull and swipe. The navigation helpers openWorld,
 * row, word, shown and redeem come from WorldTest's companion, and idleUntil and next come from
 * LoginSteps.
 */
package emmo.diary.app.activity.world

import android.view.View
import android.view.ViewGroup
import app.binding.BadgeBackgroundBinding
import app.binding.DiaryPageBinding
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.binding.ProgressPanelBinding
import app.binding.TabPagerBinding6
import app.binding.WorldListItemBinding2
import app.content.DiaryContent
import emmo.diary.base.BindingHolder
import app.content.User
import app.db.schema.DiaryQueries
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.sync2.SyncState
import app.world.FeedFragment
import app.world.MainTabsFragment
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.idleUntil
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.ThanksListDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.MotionEvent
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import org.robolectric.annotation.Config

/** A diary its writer makes public shows in the World's diary tab, where another user likes, comments on and tips it, and then sees the tippers' list. */
@RunWith(StartTest.Runner::class)
class PublicDiaryTest {
    /**
     * Also called inside tests to drop the writer's session before another user signs in.
     */
    @After
    fun reset() = LoginSteps.forget()

    /** Home -> the emoji panel's first mood -> the editor: [text] written, made public with the lock icon, saved, synced from settings. */
    private fun writePublicDiary(home: MainActivity, text: String) {
        val binding = home.bindingHolder.binding as HomeWallpaperBinding
        // button1 opens the emoji panel; its CircleMenu is filled asynchronously, so the moods are
        // polled before the first one is tapped.
        binding.button1.performClick()
        val moods = { Browse.all(CircleMenu::class.java, binding.emojiPanel).firstOrNull() }
        idleUntil("the panel shows moods") { (moods()?.childCount ?: 0) > 0 }
        moods()!!.getChildAt(0).performClick()
        val editor = next<DiaryEditActivity>(home)
        // weatherIcon is the toggle tapped before saving; the right title-bar icon then saves, and
        // the editor finishes.
        editor.bindingHolder.get().diaryView.contentEditText.setText(text)
        editor.bindingHolder.get().weatherIcon.performClick()
        editor.bindingHolder.get().titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
        idleUntil("the editor saves and closes") { editor.isFinishing }
        binding.button4.performClick()
        val settings = next<SettingsActivity>(home)
        (settings.bindingHolder.binding as ProfileBinding).linearLayout9.performClick()
        val sync = next<SyncActivity>(settings)
        // Waits until no sync is running, so the tap on the caption below starts a sync that
        // includes the new diary.
        idleUntil("no sync runs") { sync.viewModel.state.value?.state != SyncState.SYNCING }
        (sync.bindingHolder.binding as ProgressPanelBinding).captionText.performClick()
        // The local diary gets a serverId only after the sync has uploaded it. A second diary with
        // the same text would make singleOrNull yield null and keep the poll waiting.
        idleUntil("the diary is on the server") { DiaryQueries.getDiaryBox().all.singleOrNull { it.content == text }?.serverId.isNullOrEmpty() == false }
    }

    /**
     * Reads the signed-in user's gem balance straight from the server's wallet.
     */
    private fun gems() = runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWalletInfo(BaseParams()) }.data!!.gem

    @Test
    fun aPublicDiaryIsLikedCommentedAndTippedFromTheWorldsDiaryTab() {
        backend.BackendServer.start()
        // The writer writes and syncs, then is signed out; the next sign-in is the reader who
        // likes, comments and tips.
        writePublicDiary(LoginSteps.signIn(), "A walk by the sea")
        reset()
        val home = LoginSteps.signIn()
        // Redeeming "gems" gives the reader the 10 gems the tip is paid from.
        WorldTest.redeem(home, "gems")
        val world = WorldTest.openWorld(home)
        val tabs = world.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
        val strip = (tabs.binding as TabPagerBinding6).frameSelectedTabFavBrowser
        ((strip.getChildAt(1) as ViewGroup).getChildAt(1)).performClick()
        val diaries = { tabs.childFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull { it.view != null } }
        // A diary matches when either its content or its text contains the phrase; the result is
        // -1 until the tab lists it.
        val index = { diaries()?.adapter?.items?.indexOfFirst { (it as? DiaryContent)?.diary?.let { d -> listOfNotNull(d.content, d.text).any { t -> "A walk by the sea" in t } } == true } ?: -1 }
        idleUntil("the diary tab lists the public diary") { index() >= 0 }
        WorldTest.row(diaries()!!.binding.recyclerView, index()).itemView.performClick()
        val detail = next<DiaryDetailActivity>(world)
        val page = detail.bindingHolder.binding
        // The page's controls act on the loaded detail, so the test waits for it before touching
        // them.
        idleUntil("the diary loaded") { detail.viewModel.diaryDetailData.value != null }

        LoginSteps.touch(WorldTest.word(page.llBottom, emmo.diary.app.R.string.detail_like))
        // The like is confirmed through the view model's data, not the icon.
        idleUntil("liked") { detail.viewModel.diaryDetailData.value?.isLiked() == true }

        // Tapping the input area opens the reply box; the 300 ms idle lets it show before its edit
        // text is filled.
        page.llInputContent.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        page.stlReply.getBinding().editText.setText("Lovely sea")
        LoginSteps.touch(page.stlReply.getBinding().messageText)
        idleUntil("the comment shows") { detail.viewModel.commentsData.value.orEmpty().any { it.content == "Lovely sea" } }
        // The page counts the new comment; a touch on its Reply word answers it, and the answer reads as a reply to me.
        idleUntil("the page counts the comment") { page.tvCommit.text.toString() == "1" }
        LoginSteps.touch(replyWord(page.rv, "Lovely sea"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        page.stlReply.getBinding().editText.setText("Thank you")
        LoginSteps.touch(page.stlReply.getBinding().messageText)
        // Replies show the replied-to user's name after "@"; for one's own comment that name is
        // the "me" string.
        val me = "@" + detail.getString(emmo.diary.app.R.string.word_me)
        // The answer row is the one showing "Thank you", and one of its visible texts must read
        // "@" plus the "me" string.
        idleUntil("the answer reads as a reply to my comment") { rowReading(page.rv, "Thank you")?.let { row -> Browse.all(android.widget.TextView::class.java, row).any { it.isShown && it.text.trim() == me } } == true }

        // The Tip word opens the tip dialog; its Close word closes it.
        LoginSteps.touch(WorldTest.word(page.llBottom, emmo.diary.app.R.string.detail_tip))
        // The first tip dialog is only closed, so no gems are spent before the real tip below.
        val closed = WorldTest.shown(detail, RewardAmountDialog::class.java)
        LoginSteps.touch(WorldTest.word(closed, emmo.diary.app.R.string.close))
        idleUntil("the Close word closed the tip dialog") { closed.parent == null }
        LoginSteps.touch(WorldTest.word(page.llBottom, emmo.diary.app.R.string.detail_tip))
        val tip = WorldTest.shown(detail, RewardAmountDialog::class.java)
        // The second amount button is picked; with 10 gems redeemed, paying it leaves 5 on the
        // server.
        tip.amountButtons!![1].performClick()
        tip.binding.footer.performClick()
        idleUntil("the wallet paid the tip") { gems() == 5 }
        assertEquals(10 - 5, gems())

        // Opened again, the diary's comment takes a reply; its tip count opens the tippers' list, listing the tipper.
        WorldTest.row(diaries()!!.binding.recyclerView, index()).itemView.performClick()
        val again = next<DiaryDetailActivity>(world)
        idleUntil("the comment shows") { again.viewModel.commentsData.value.orEmpty().any { it.content == "Lovely sea" } }
        LoginSteps.touch(replyWord(again.bindingHolder.binding.rv, "Lovely sea"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        again.bindingHolder.binding.stlReply.getBinding().editText.setText("So it is")
        LoginSteps.touch(again.bindingHolder.binding.stlReply.getBinding().messageText)
        // A reply is a comment whose replyCommentId is not empty.
        idleUntil("the reply shows") { again.viewModel.commentsData.value.orEmpty().any { it.content == "So it is" && it.replyCommentId.isNotEmpty() } }
        idleUntil("the tip count shows") { again.bindingHolder.binding.tippingStatsView.isShown }
        again.bindingHolder.binding.tippingStatsView.performClick()
        val tippers = WorldTest.shown(again, ThanksListDialog::class.java)
        // One tipper means one row in the dialog's list.
        idleUntil("the tippers' list lists the tipper") { tippers.binding.list.childCount == 1 }
        LoginSteps.touch(WorldTest.word(tippers, emmo.diary.app.R.string.close))
        idleUntil("the Close word closed the tippers' list") { tippers.parent == null }
    }

    /** The comment row of [list] that reads [text], if one does. */
    private fun rowReading(list: androidx.recyclerview.widget.RecyclerView, text: String): View? =
        (1 until list.adapter!!.itemCount).asSequence().map { WorldTest.row(list, it).itemView }
            .firstOrNull { row -> Browse.all(android.widget.TextView::class.java, row).any { it.isShown && it.text.toString() == text } }

    /** The Reply word on the comment of [list] that reads [text]. */
    private fun replyWord(list: androidx.recyclerview.widget.RecyclerView, text: String): View =
        Browse.all(android.widget.TextView::class.java, rowReading(list, text)!!).single { it.isShown && it.text == list.context.getString(emmo.diary.app.R.string.comment_reply) }

    @Test
    fun aDiaryCardsFollowButtonFollowsItsAuthor() {
        // Same start as the tip test: a writer publishes, then another user signs in and opens the
        // diary tab.
        backend.BackendServer.start()
        writePublicDiary(LoginSteps.signIn(), "Tea at noon")
        reset()
        val world = WorldTest.openWorld(LoginSteps.signIn())
        val tabs = world.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
        ((((tabs.binding as TabPagerBinding6).frameSelectedTabFavBrowser).getChildAt(1) as ViewGroup).getChildAt(1)).performClick()
        val diaries = { tabs.childFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull { it.view != null } }
        val index = { diaries()?.adapter?.items?.indexOfFirst { (it as? DiaryContent)?.diary?.let { d -> listOfNotNull(d.content, d.text).any { t -> "Tea at noon" in t } } == true } ?: -1 }
        // On this card the commentCount view carries the Follow and Following label.
        @Suppress("UNCHECKED_CAST")
        val follow = { (WorldTest.row(diaries()!!.binding.recyclerView, index()) as BindingHolder<WorldListItemBinding2>).binding.commentCount }
        // The card is read only once its index is valid, which the left side of && makes sure of.
        idleUntil("the card offers Follow") { index() >= 0 && follow().text.toString() == "Follow" }
        follow().performClick()
        idleUntil("the card reads Following") { follow().text.toString() == "Following" }
        (world.bindingHolder.get() as BadgeBackgroundBinding).thirdIcon.performClick()
        val me = { world.supportFragmentManager.fragments.filterIsInstance<app.world.UserFragment>().single().childFragmentManager.fragments.filterIsInstance<app.world.ProfileFragment>().single() }
        idleUntil("my profile counts one following") { (me().binding as app.binding.DiaryHomeBinding).textSixth.text.toString() == "1" }
    }

    /** The page of the public diary reading [text], opened from the World's diary tab of the user signed in on [home]. */
    private fun diaryPage(home: MainActivity, text: String): DiaryPageBinding {
        // Opens the World from [home], switches to the diary tab, taps the card whose content or
        // text contains [text], and waits for the detail to load.
        val world = WorldTest.openWorld(home)
        val tabs = world.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
        ((((tabs.binding as TabPagerBinding6).frameSelectedTabFavBrowser).getChildAt(1) as ViewGroup).getChildAt(1)).performClick()
        val diaries = { tabs.childFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull { it.view != null } }
        val index = { diaries()?.adapter?.items?.indexOfFirst { (it as? DiaryContent)?.diary?.let { d -> listOfNotNull(d.content, d.text).any { t -> text in t } } == true } ?: -1 }
        idleUntil("the diary tab lists the public diary") { index() >= 0 }
        WorldTest.row(diaries()!!.binding.recyclerView, index()).itemView.performClick()
        val detail = next<DiaryDetailActivity>(world)
        idleUntil("the diary loaded") { detail.viewModel.diaryDetailData.value != null }
        @Suppress("UNCHECKED_CAST")
        return (WorldTest.row(detail.bindingHolder.binding.rv, 0) as BindingHolder<DiaryPageBinding>).binding
    }

    /**
     * A reader's pull down on a diary's page ends, listing the newest 20 of the 26 comments another user posted meanwhile;
     * the reader's own comment then stays first, a swipe up at the end loads the other 7, and another loads nothing new.
     */
    @Test
    fun aDiarysPageRefreshesByAPullAndLoadsItsLaterCommentsByASwipeUp() {
        backend.BackendServer.start()
        writePublicDiary(LoginSteps.signIn(), "Rain on the roof")
        reset()
        // The reader's phone is kept so the same account can sign in again later.
        val reader = LoginSteps.newPhone()
        // The reader's page stays open and is reused after other sessions have come and gone; it
        // is only refreshed by the pull below.
        val detail = diaryPage(LoginSteps.signIn(reader), "Rain on the roof").root.context as DiaryDetailActivity
        reset()
        // A third sign-in posts the comments, so they are added while the reader's page still
        // shows its earlier load.
        val other = (diaryPage(LoginSteps.signIn(), "Rain on the roof").root.context as DiaryDetailActivity).bindingHolder.binding
        // Each comment waits for the page's counter to reach n, so the next one is posted only
        // after the previous one was counted.
        for (n in 1..26) {
            LoginSteps.touch(other.llInputContent)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            other.stlReply.getBinding().editText.setText("Note $n")
            LoginSteps.touch(other.stlReply.getBinding().messageText)
            idleUntil("the page counts $n comments") { other.tvCommit.text.toString() == "$n" }
        }
        reset()
        // The reader signs back in, but the page is not rebuilt; only the pull should bring the
        // new comments.
        LoginSteps.signIn(reader)
        val page = detail.bindingHolder.binding
        val layout = page.srlComment
        // Collects the shown texts starting with "Note " across the comment rows (row 1 up), in
        // list order.
        val notes = { (1 until page.rv.adapter!!.itemCount).flatMap { Browse.all(android.widget.TextView::class.java, WorldTest.row(page.rv, it).itemView).filter { v -> v.isShown }.map { v -> v.text.toString() } }.filter { it.startsWith("Note ") } }
        // Sends 11 touch events 20 ms apart at the list's horizontal centre, moving linearly
        // between two fractions of its height: drag(0.1f, 1f) moves from 10% to 100% in steps of
        // 9%.
        val drag = { from: Float, to: Float ->
            val at = IntArray(2).also { page.rv.getLocationInWindow(it) }
            for (i in 0..10) page.rv.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, at[0] + page.rv.width / 2f, at[1] + page.rv.height * (from + (to - from) * i / 10), 0))
        }
        // A pull from near the top to the bottom starts a refresh.
        drag(0.1f, 1f)
        assertTrue("the header reads Refreshing…", Browse.all(android.widget.TextView::class.java, layout).any { it.isShown && it.text.toString() == detail.getString(emmo.diary.app.R.string.refresh_header_refreshing) })
        idleUntil("the refresh ends") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); layout.state == RefreshState.None }
        // The first page is the newest 20 of 26, so Note 26 down to Note 7 (26 − 7 + 1 = 20) are
        // listed and Note 1 to Note 6 are not.
        assertEquals((26 downTo 7).map { "Note $it" }, notes())
        // The reader's comment, sent with 26 listed, is first at once and stays first once the page has reloaded (it counts 27).
        LoginSteps.touch(page.llInputContent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        page.stlReply.getBinding().editText.setText("Note 27")
        LoginSteps.touch(page.stlReply.getBinding().messageText)
        idleUntil("the comment shows first") { Browse.all(android.widget.TextView::class.java, WorldTest.row(page.rv, 1).itemView).any { it.isShown && it.text.toString() == "Note 27" } }
        idleUntil("the page counts 27 comments") { page.tvCommit.text.toString() == "27" }
        // With 27 comments, the first page is Note 27 down to Note 8, again 20 rows.
        assertEquals((27 downTo 8).map { "Note $it" }, notes())
        // Each round scrolls half a screen; it stops once the list can't scroll further down.
        idleUntil("scrolled to the page's end") { page.rv.scrollBy(0, page.rv.height / 2); !page.rv.canScrollVertically(1) }
        // An upward swipe from 80% to 20% at the end starts a load, which is checked at once,
        // before idling.
        drag(0.8f, 0.2f)
        assertEquals(RefreshState.Loading, layout.state)
        idleUntil("the load ends") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); layout.state == RefreshState.None }
        // The other 7 follow the first 20 below, none twice.
        assertEquals((27 downTo 1).map { "Note $it" }, notes())
        idleUntil("scrolled to the page's end") { page.rv.scrollBy(0, page.rv.height / 2); !page.rv.canScrollVertically(1) }
        drag(0.8f, 0.2f)
        idleUntil("the swipe ends") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); layout.state == RefreshState.None }
        // A load at the end with nothing more leaves the count at 27, with no note repeated.
        assertEquals(27, notes().size)
    }

    /** On a phone tall enough for the page's author row above the bottom bar. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPublicDiarysPageFollowsItsWriterButOffersTheWriterNoFollow() {
        backend.BackendServer.start()
        val writer = LoginSteps.newPhone()
        writePublicDiary(LoginSteps.signIn(writer), "Kites on the hill")
        // The writer's id is read before reset() clears the session; it is compared with the id
        // the writer's page is opened with.
        val writerId = UserSessionManager.currentUser.userId
        reset()
        val page = diaryPage(LoginSteps.signIn(), "Kites on the hill")
        assertEquals("Follow", page.thirdTextView.text.toString())
        LoginSteps.touch(page.thirdTextView)
        idleUntil("the page reads Following") { page.thirdTextView.text.toString() == "Following" }
        // The time text must read as a relative time, such as "5 minutes ago" or "1 hour ago".
        assertTrue("the time reads a time: '${page.secondTextView.text}'", Regex("\\d+ (minute|hour)s? ago").matches(page.secondTextView.text))
        // A touch on the writer's name opens the writer's page.
        LoginSteps.touch(page.firstTextView)
        // The writer's page is started from the diary page's activity, so its started intent is
        // read from that activity's shadow.
        val author = shadowOf(page.root.context as DiaryDetailActivity).nextStartedActivity
        assertEquals(WorldUserActivity::class.java.name, author?.component?.className)
        assertEquals(writerId, author.getStringExtra("user_id"))
        reset()
        val own = diaryPage(LoginSteps.signIn(writer), "Kites on the hill")
        // isShown is false when the view or any of its parents is not visible.
        assertFalse("the writer's own diary offers no follow", own.thirdTextView.isShown)
        // The page's first state is the writer's local copy, which doesn't know whether they are a member; the server's hides the row.
        idleUntil("nor shows its author row") { !own.firstTextView.isShown }
        // The writer's Full diary word opens the diary in the editor.
        val ownPage = own.root.context as DiaryDetailActivity
        LoginSteps.touch(WorldTest.word(ownPage.bindingHolder.binding.llBottom, emmo.diary.app.R.string.detail_full_diary))
        // peekNextStartedActivity leaves the intent in the queue and returns null until the editor
        // is started, so the poll can run repeatedly.
        idleUntil("the editor opens") { shadowOf(ownPage).peekNextStartedActivity()?.component?.className == DiaryEditActivity::class.java.name }
    }
}
