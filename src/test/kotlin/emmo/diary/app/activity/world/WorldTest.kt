/*
 * End-to-end Robolectric tests of the social World, run against the test backend. They cover the
 * tabs, the feed and its ordering, likes, comments, replies and paging on an emmo's page, and
 * following, fans and blocking. They also cover reporting, MBTI, share cards, saving a work to
 * one's packs and tipping with gems, plus two JSON decoding checks. Most tests follow one pattern:
 * an author signs in and shares with shareAnEmmo, reset() signs them out, and another user signs
 * in, opens the World and finds the work in the feed; withSharedEmmo packages that pattern. The
 * companion object holds the navigation helpers (openWorld, row, word, shown, redeem) that
 * PublicDiaryTest also uses, and its idleUntil and next pass straight to LoginSteps.
 */
package emmo.diary.app.activity.world

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.binding.ProfileBinding
import app.binding.EntryRowBinding
import app.binding.ImageTextItemBinding5
import emmo.diary.app.activity.setting.PrivacySettingActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.setting.UserBlockActivity
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.SingleChoiceDialog
import app.binding.FrameTextBinding3
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.ThanksListDialog
import emmo.diary.app.activity.StickerStoreActivity
import app.binding.EditTextBinding
import app.sync2.MoodViewModel
import app.net.params.BaseParams
import app.net.params.CommentLikeOrCancelParamsSerializer
import app.net.params.DecorateWorldParamsSerializer
import app.net.params.ListEmmoByUserIdParamsSerializer
import app.net.params.PageParamsSerializer
import app.net.result.UserList
import kotlinx.serialization.SerializationException
import app.net.result.MbtiType
import androidx.core.graphics.ColorUtils
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.view.dialog.ItemPickerDialog
import emmo.diary.app.view.dialog.InputDialog
import emmo.diary.app.view.dialog.MbtiDialog
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.binding.BadgeBackgroundBinding
import app.binding.HomeWallpaperBinding
import app.content.User
import app.diary.media.UserSessionManager
import app.sync2.HomeViewModel
import app.ui.warehouse.WarehouseFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailBinding2
import app.binding.PhotoItemBinding
import app.binding.DiaryHomeBinding
import app.binding.WorldListItemBinding3
import app.content.EmmoContent
import app.world.DiaryListFragment
import app.world.ProfileFragment
import emmo.diary.app.activity.user.FansActivity
import emmo.diary.app.activity.user.FollowActivity
import emmo.diary.app.adapter.FollowUserAdapter
import app.binding.GlobalRefreshBinding
import app.net.params.SendPhoneParams
import app.net.params.UserLinkParams
import app.sync2.AccountFetchJob
import emmo.diary.base.BindingHolder
import app.world.MainTabsFragment
import app.world.TabsFragment
import app.world.UserFragment
import app.sync2.ExportViewModel
import app.db.schema.EmjDao
import app.db.schema.EmjPackDao
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import emmo.diary.app.activity.EmjDrawTest
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.view.circlemenu.CircleMenu
import org.robolectric.Shadows.shadowOf

/** The social World, reached from the home screen by a user signed in through the login screens. */
@RunWith(StartTest.Runner::class)
class WorldTest {

    @After
    fun reset() {
        // Saving a blank User signs the user out; the tests also call this in the middle to switch
        // users.
        UserSessionManager.currentUser = User()
        UserSessionManager.saveUserInfo()
    }


    /** Signs a new user in through the login screens; the home screen they land on. */
    private fun signIn(): MainActivity {
        // The backend is started before each sign-in, because signing in goes through it.
        backend.BackendServer.start()
        return LoginSteps.signIn()
    }

    @Test
    fun firstVisitShowsTheIntroThenTheWorldsFiveTabs() {
        val home = signIn()
        // The intro flag is cleared, so openWorld must pass through GuideWorldActivity.
        AppBootstrap.putBoolean("guide_world_visited", false)
        val world = openWorld(home)
        assertTrue("the intro is seen once", AppBootstrap.getBoolean("guide_world_visited", false))
        val tabs = world.bindingHolder.get() as BadgeBackgroundBinding
        // Draw is left out: it starts an activity rather than showing a fragment tab.
        val tabs4: List<Class<*>> = listOf(MainTabsFragment::class.java, TabsFragment::class.java, WarehouseFragment::class.java, UserFragment::class.java)
        // The classes of the tab fragments that are added and not hidden. Each check expects
        // exactly one, so a tab switch that leaves the old tab showing fails.
        val shown = { world.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden && tabs4.contains(it.javaClass) }.map { it.javaClass } }
        idleUntil("the feed tab shows") { shown() == listOf(MainTabsFragment::class.java) }
        // The bar's words take their pictures' touches.
        val word = { text: String -> Browse.all(android.widget.TextView::class.java, tabs.themeLayout).single { it.text.toString() == text } }
        LoginSteps.touch(word("Messages"))
        idleUntil("the messages tab shows") { shown() == listOf(TabsFragment::class.java) }
        val messages = world.supportFragmentManager.fragments.filterIsInstance<TabsFragment>().single()
        // The messages tab is ready only once every child fragment is a MessageListFragment, and
        // it has at least one.
        idleUntil("the messages tab pages are message lists") { messages.childFragmentManager.fragments.let { it.isNotEmpty() && it.all { f -> f is app.world.MessageListFragment } } }
        LoginSteps.touch(word("My stickers"))
        idleUntil("the warehouse tab shows") { shown() == listOf(WarehouseFragment::class.java) }
        LoginSteps.touch(word("Me"))
        idleUntil("the me tab shows") { shown() == listOf(UserFragment::class.java) }
        LoginSteps.touch(word("Draw"))
        // Draw opens EmjDrawActivity instead of switching tabs, so the check is on the started
        // intent.
        assertEquals(EmjDrawActivity::class.java.name, shadowOf(world).nextStartedActivity.component!!.className)
        LoginSteps.touch(word("World"))
        idleUntil("back on the feed") { shown() == listOf(MainTabsFragment::class.java) }
        assertEquals(0, (world.viewModel as HomeViewModel).state.value)
        assertFalse(world.isFinishing)
    }

    /**
     * The signed-in user shares an emmo named [title] to the World with the request the draw screen's save sends
     * (the draw screen itself stays out of these tests: its generated layout leaves the canvas no height).
     */
    private fun shareAnEmmo(title: String) {
        // The picture is uploaded under files/ on the test server, at a path named after the
        // title.
        val url = backend.BackendServer.start() + "files/$title.png"
        (java.net.URL(url).openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(0xffee8844.toInt()) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            assertEquals(200, responseCode)
        }
        // The same share call the draw screen's save makes. Its result must be Ok, and the message
        // shows what came back otherwise.
        val sent = runBlocking { ExportViewModel().sendRequest(title, url, 7, true, null, "") }
        assertTrue("shared: $sent", sent is Ok<*>)
    }

    /**
     * The result is -1 if the feed fragment is not there yet, or doesn't list [title].
     */
    private fun feedIndex(world: WorldActivity, title: String): Int =
        feed(world)?.adapter?.items?.indexOfFirst { (it as? EmmoContent)?.work?.emmoName == title } ?: -1

    /** A second user shares [title]; then a first user signs in and finds it in the World's feed. */
    fun withSharedEmmo(title: String, authorPhone: String = LoginSteps.newPhone(), first: (MainActivity) -> Unit = {}, then: (world: WorldActivity, feedRow: WorldListItemBinding3) -> Unit) {
        backend.BackendServer.start()
        LoginSteps.signIn(authorPhone)
        shareAnEmmo(title)
        reset()
        // signIn() without a phone signs in the viewer; [first] runs on that home before
        // openWorld.
        val world = openWorld(signIn().also(first))
        idleUntil("the feed lists the shared emmo") { feedIndex(world, title) >= 0 }
        @Suppress("UNCHECKED_CAST")
        then(world, (row(feed(world)!!.binding.rvList, feedIndex(world, title)) as BindingHolder<WorldListItemBinding3>).binding)
    }

    /** The author of [feedRow]'s emmo: their page, opened from the row's avatar, with the profile loaded. */
    fun authorOf(world: WorldActivity, feedRow: WorldListItemBinding3): Pair<WorldUserActivity, ProfileFragment> {
        // The avatar opens the author's page; the profile fills asynchronously, so userInfo is
        // polled.
        feedRow.avatarView.performClick()
        val author = next<WorldUserActivity>(world)
        val profile = author.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        idleUntil("the author's profile shows") { profile.userInfo != null }
        return author to profile
    }

    /**
     * The first DiaryListFragment under the feed tab that has a view; null while the tabs or their
     * pages are not created.
     */
    private fun feed(world: WorldActivity): DiaryListFragment? =
        world.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<DiaryListFragment>()?.firstOrNull { it.view != null }

    @Test
    fun anEmmoSharedToTheWorldShowsInAnotherUsersFeed() {
        signIn()
        shareAnEmmo("Sleepy cat")
        reset()
        val world = openWorld(signIn())
        // The feed loads from the server, so the new work is polled for rather than read once.
        idleUntil("the feed lists the shared emmo") {
            feedIndex(world, "Sleepy cat") >= 0
        }
    }

    /** The feed's floating control orders the works by upload time; opened again, its dialog checks the order picked. */
    @Test
    fun theFeedsControlOrdersTheWorksNewestOrOldestFirst() {
        // Titles are shared in this order, so the oldest-first order equals titles and the
        // newest-first order equals titles.reversed().
        val titles = listOf("Kite tail", "Rain gauge", "Sun dial")
        signIn()
        // The backend stamps each work with its own (real) clock, so they are shared a moment apart.
        titles.forEach { shareAnEmmo(it); Thread.sleep(5) }
        reset()
        val world = openWorld(signIn())
        // Only the three titles are kept, so works shared by other tests don't affect the order
        // compared.
        val order = { feed(world)!!.adapter.items.mapNotNull { (it as? EmmoContent)?.work?.emmoName }.filter { it in titles } }
        idleUntil("the feed lists the three") { order().size == 3 }
        // The dialog's checked row starts at oldest first, and each pass moves it to the pick just
        // made.
        var checked = emmo.diary.app.R.string.emmo_single_choice_ranking_asc
        // First pass: the dialog shows oldest first checked, and picking newest first reverses the
        // feed. Second pass: newest first is checked, and picking oldest first restores titles.
        for ((pick, expected) in listOf(emmo.diary.app.R.string.emmo_single_choice_ranking_desc to titles.reversed(), checked to titles)) {
            LoginSteps.touch(feed(world)!!.binding.themeLinearLayout1)
            val dialog = shown(world, SingleChoiceDialog::class.java)
            val rows = (0 until dialog.binding.linearLayout.childCount).map { FrameTextBinding3.bind(dialog.binding.linearLayout.getChildAt(it)) }
            // The checked row is the only one whose image is shown.
            assertEquals(world.getString(checked), rows.single { it.image.isShown }.text.text.toString())
            LoginSteps.touch(word(dialog, pick))
            idleUntil("the feed lists them ${world.getString(pick)}") { order() == expected }
            // The dialog closes after a pick; waiting keeps the next pass from finding two
            // dialogs.
            idleUntil("the dialog closed") { dialog.parent == null }
            checked = pick
        }
    }

    /** Scrolled to the feed's end, the last card's Like word lies clear of the floating "Works: N" control and likes the card; a swipe up there loads more, and the load ends (native graphics: words take their drawn widths). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLastCardsLikeAtTheFeedsEndLikesIt() {
        // java.nio's buffers looked up on the main thread first: a picture-decoding thread that is first aborts the JVM (a host issue).
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(64))
        signIn()
        (1..10).forEach { shareAnEmmo("Leaf $it") }
        reset()
        val world = openWorld(signIn())
        idleUntil("the feed lists the works") { feedIndex(world, "Leaf 1") >= 0 }
        val list = feed(world)!!.binding.rvList
        // Scrolls half a screen per round until the list can't scroll further and no refresh or
        // load is running.
        idleUntil("scrolled to the feed's end") { list.scrollBy(0, list.height / 2); !list.canScrollVertically(1) && feed(world)!!.binding.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        @Suppress("UNCHECKED_CAST")
        val card = { (row(list, list.adapter!!.itemCount - 1) as BindingHolder<WorldListItemBinding3>).binding }
        // An empty or non-numeric like count counts as 0.
        val likes = card().textOne.text.toString().toIntOrNull() ?: 0
        LoginSteps.touch(word(card().root, emmo.diary.app.R.string.detail_like))
        // If the touch had hit the floating control, its SingleChoiceDialog would now be in the
        // content view.
        assertTrue("no order dialog opened", Browse.all(SingleChoiceDialog::class.java, world.findViewById(android.R.id.content)).isEmpty())
        idleUntil("the card counts the like") { card().textOne.text.toString() == "${likes + 1}" }
        // A finger's swipe up there loads more; the load ends and the "Works: N" control opens its order dialog.
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        // Eleven events 20 ms apart at the list's horizontal centre, moving from 80% to 20% of its
        // height (0.8 − i × 0.06, so 0.2 at i = 10): a swipe up.
        for (i in 0..10) list.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, at[0] + list.width / 2f, at[1] + list.height * (0.8f - i * 0.06f), 0))
        // The load has begun as soon as the swipe ends, before any idling.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.Loading, feed(world)!!.binding.refreshLayout.state)
        idleUntil("the load ends") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); feed(world)!!.binding.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        LoginSteps.touch(feed(world)!!.binding.themeLinearLayout1)
        // shown polls until the dialog is in the content view, so the control still works after
        // the load.
        shown(world, SingleChoiceDialog::class.java)
    }

    /** Drawn on a phone tall enough for the canvas; native graphics: Coil decodes the fetched picture with ImageDecoder. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDrawnEmmosPictureShowsOnAnotherUsersFeedRow() {
        val home = signIn()
        (home.bindingHolder.get() as HomeWallpaperBinding).button1.performClick()
        // The panel's moods load asynchronously; the first mood opens the draw screen.
        val moods = { Browse.all(CircleMenu::class.java, (home.bindingHolder.get() as HomeWallpaperBinding).emojiPanel).firstOrNull() }
        idleUntil("the panel shows moods") { (moods()?.childCount ?: 0) > 0 }
        moods()!!.getChildAt(0).performClick()
        // Draws a picture titled "Painted sun" on the screen that the mood tap started.
        val draw = EmjDrawTest.drawing(next(home), "Painted sun")
        EmjDrawTest.touchWord(draw.bindingHolder.binding.panel, "Public")
        draw.bindingHolder.binding.panel.binding.titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
        // The draw screen shows a dialog while it shares; it is done when dialogShowing turns
        // false.
        idleUntil("the drawing is shared") { !draw.dialogShowing }
        reset()
        val world = openWorld(signIn())
        idleUntil("the feed lists the drawing") { feedIndex(world, "Painted sun") >= 0 }
        @Suppress("UNCHECKED_CAST")
        val feedRow = (row(feed(world)!!.binding.rvList, feedIndex(world, "Painted sun")) as BindingHolder<WorldListItemBinding3>).binding
        // The row's picture is fetched from the server, so its drawable is polled.
        idleUntil("the drawing's picture shows on the row") { feedRow.imageFour.drawable != null }
    }

    @Test
    fun aUserLikesCommentsAndRepliesOnAnotherUsersEmmo() = withSharedEmmo("Rainy day") { world, feedRow ->
        // The card's Like word likes it, and opens no page.
        LoginSteps.touch(word(feedRow.root, emmo.diary.app.R.string.detail_like))
        // The like is checked on the item data first; likeCount is a string.
        idleUntil("liked") { (feed(world)!!.adapter.items[feedIndex(world, "Rainy day")] as EmmoContent).work.likeCount == "1" }
        // The emmo's row as the list now binds it (a refreshed list may bind [feedRow] to another emmo).
        @Suppress("UNCHECKED_CAST")
        val card = { (row(feed(world)!!.binding.rvList, feedIndex(world, "Rainy day")) as BindingHolder<WorldListItemBinding3>).binding }
        idleUntil("the card counts the like") { card().textOne.text.toString() == "1" }
        // A like must not start the emmo's page.
        assertNull("no page opened", shadowOf(world).nextStartedActivity)
        card().root.performClick()
        val detail = next<EmmoDetailActivity>(world)
        val reply = detail.bindingHolder.requireBinding().replyDialog
        // secondContainer opens the reply box, and the 300 ms idle lets it show.
        detail.bindingHolder.requireBinding().secondContainer.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // A comment of only spaces is not sent, so the comment list stays empty.
        reply.getBinding().editText.setText("  ")
        LoginSteps.touch(reply.getBinding().messageText)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a blank comment is not sent", emptyList<Any>(), detail.feedAdapter.items)
        reply.getBinding().editText.setText("Lovely colours")
        LoginSteps.touch(reply.getBinding().messageText)
        idleUntil("the comment shows") { detail.feedAdapter.items.any { it.content == "Lovely colours" } }
        // The comment's position in the adapter; its row is one lower, because row 0 is the emmo's
        // header.
        val comment = detail.feedAdapter.items.indexOfFirst { it.content == "Lovely colours" }
        @Suppress("UNCHECKED_CAST")
        (row(detail.bindingHolder.requireBinding().list, 1 + comment) as BindingHolder<DetailBinding2>).binding.stopText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        reply.getBinding().editText.setText("Thanks!")
        LoginSteps.touch(reply.getBinding().messageText)
        // The reply is the item with the text and a replyCommentId.
        idleUntil("the reply shows") { detail.feedAdapter.items.any { it.content == "Thanks!" && it.replyCommentId.isNotEmpty() } }
        // Past 20 comments, the one just sent is first once the page counts it; a swipe up at the end brings the rest, none twice.
        val list = detail.bindingHolder.requireBinding().list
        val notes = { (1 until list.adapter!!.itemCount).flatMap { Browse.all(android.widget.TextView::class.java, row(list, it).itemView).filter { v -> v.isShown }.map { v -> v.text.toString() } }.filter { it.startsWith("Note ") } }
        // Two comments exist already ("Lovely colours" and its reply), so each new note makes the
        // count equal to its number: after Note 3 the page counts 3, and after Note 27 it counts
        // 27.
        for (n in 3..27) {
            LoginSteps.touch(detail.bindingHolder.requireBinding().secondContainer)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            reply.getBinding().editText.setText("Note $n")
            LoginSteps.touch(reply.getBinding().messageText)
            idleUntil("the page counts $n comments") { detail.bindingHolder.requireBinding().subtitleText.text.toString() == "$n" }
        }
        // The page lists 20 comments: Note 27 down to Note 8. The two earlier comments fall past
        // the page and don't start with "Note " anyway.
        assertEquals((27 downTo 8).map { "Note $it" }, notes())
        idleUntil("scrolled to the page's end") { list.scrollBy(0, list.height / 2); !list.canScrollVertically(1) }
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        // The same swipe up from 80% to 20% of the list's height.
        for (i in 0..10) list.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, at[0] + list.width / 2f, at[1] + list.height * (0.8f - i * 0.06f), 0))
        idleUntil("the load ends") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); detail.bindingHolder.requireBinding().refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        // After the load, all 25 notes, Note 27 down to Note 3, appear once each and in order.
        assertEquals((27 downTo 3).map { "Note $it" }, notes())
    }

    /** A finger tap at the centre of a comment's Reply word (not the heart beside it) opens the reply dialog and likes nothing. */
    @Test
    fun aTapOnACommentsReplyWordOpensTheReplyDialog() = withSharedEmmo("Drizzle") { world, feedRow ->
        feedRow.root.performClick()
        val detail = next<EmmoDetailActivity>(world)
        val reply = detail.bindingHolder.requireBinding().replyDialog
        detail.bindingHolder.requireBinding().secondContainer.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        reply.getBinding().editText.setText("Soft rain")
        LoginSteps.touch(reply.getBinding().messageText)
        // The dialog must close before the touch, or the tap would land on the dialog instead of
        // the row.
        idleUntil("the comment shows and the dialog closes") { detail.feedAdapter.items.any { it.content == "Soft rain" } && !reply.isShowing }
        // Row 1 is the only comment. The Reply word must be shown and laid out, or the tap's
        // centre would be meaningless.
        val word = Browse.all(android.widget.TextView::class.java, row(detail.bindingHolder.requireBinding().list, 1).itemView)
            .single { it.isShown && it.width > 0 && it.text == detail.getString(emmo.diary.app.R.string.comment_reply) }
        val at = IntArray(2).also { word.getLocationInWindow(it) }
        // A down and an up at the same point, sent through the window's decor view, so normal
        // hit-testing picks the view under the finger.
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            detail.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + word.width / 2f, at[1] + word.height / 2f, 0))
        // selectedIds holds likes being sent; it must be empty once the tap has been handled.
        idleUntil("no like is on its way") { detail.viewModel.selectedIds.isEmpty() }
        assertTrue("the reply dialog shows", reply.isShowing)
        // The one comment still has 0 likes, so the tap did not reach the heart beside the word.
        assertEquals("the comment is not liked", 0, detail.feedAdapter.items.single().likes)
    }

    @Test
    fun aUserFollowsAnAuthorWhoThenShowsInTheirFollowing() = withSharedEmmo("Snow") { world, feedRow ->
        val profile = authorOf(world, feedRow).second
        (profile.binding as DiaryHomeBinding).frameBody.performClick()
        idleUntil("followed") { (profile.binding as DiaryHomeBinding).shadowFourth.visibility == View.VISIBLE }
        val authorId = profile.userInfo!!.userId
        (world.bindingHolder.get() as BadgeBackgroundBinding).thirdIcon.performClick()
        val me = { world.supportFragmentManager.fragments.filterIsInstance<app.world.UserFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single() }
        // textSixth is Me's following count.
        idleUntil("my profile counts one following") { (me().binding as DiaryHomeBinding).textSixth.text.toString() == "1" }
        (me().binding as DiaryHomeBinding).linearThird.performClick()
        val following = next<FollowActivity>(world)
        idleUntil("the author is in my following list") { following.followAdapter.currentList.any { it.userId == authorId } }
        (profile.binding as DiaryHomeBinding).shadowFourth.performClick()
        idleUntil("unfollowed") { (profile.binding as DiaryHomeBinding).frameBody.visibility == View.VISIBLE }
        (me().binding as DiaryHomeBinding).linearThird.performClick()
        val again = next<FollowActivity>(world)
        // A fresh FollowActivity reloads the list from the server, so an empty list means the
        // server dropped the link.
        idleUntil("my following list is empty again") { again.followAdapter.currentList.isEmpty() }
    }

    /** The header of the emmo's page a tap on [feedRow] opens, once the emmo has loaded (read anew: a change may bind it to another holder). */
    private fun emmoHeader(world: WorldActivity, feedRow: WorldListItemBinding3): () -> PhotoItemBinding {
        feedRow.root.performClick()
        val list = next<EmmoDetailActivity>(world).bindingHolder.requireBinding().list
        @Suppress("UNCHECKED_CAST")
        val header = { (row(list, 0) as BindingHolder<PhotoItemBinding>).binding }
        idleUntil("the emmo shows") { header().secondText.text.isNotEmpty() }
        return header
    }

    @Test
    fun anEmmosPageFollowsItsAuthorButOffersItsOwnAuthorNoFollow() {
        val authorPhone = LoginSteps.newPhone()
        // The first phase runs as another user; the author's phone is kept for the second phase.
        withSharedEmmo("Kite", authorPhone) { world, feedRow ->
            val header = emmoHeader(world, feedRow)
            assertEquals(world.getString(emmo.diary.app.R.string.follow), header().fourthText.text.toString())
            header().fourthText.performClick()
            idleUntil("following") { header().fourthText.text.toString() == world.getString(emmo.diary.app.R.string.following) }
        }
        reset()
        // The author signs in with their own phone and opens their own emmo from the feed.
        val own = openWorld(LoginSteps.signIn(authorPhone))
        idleUntil("the author's feed lists their emmo") { feedIndex(own, "Kite") >= 0 }
        @Suppress("UNCHECKED_CAST")
        val header = emmoHeader(own, (row(feed(own)!!.binding.rvList, feedIndex(own, "Kite")) as BindingHolder<WorldListItemBinding3>).binding)
        assertFalse("one's own emmo offers no follow", header().fourthText.isShown)
    }

    @Test
    fun aBlockedAuthorsPostsLeaveTheFeedUntilUnblockedFromTheBlockList() = withSharedEmmo("Fog") { world, feedRow ->
        val (author, profile) = authorOf(world, feedRow)
        // The "More" word must be shown exactly once on the profile.
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, profile.requireView()).single { it.isShown && it.text.toString() == "More" })
        // ShadowDialog's latest dialog is the menu; idling binds its rows before one is tapped.
        val menu = ShadowDialog.getLatestDialog() as ItemListDialog
        shadowOf(Looper.getMainLooper()).idle()
        // The third menu row blocks; iconTwo on the confirmation dialog confirms it.
        row(menu.binding.recyclerView, 2).itemView.performClick()
        shown(author, ContentDialog::class.java).binding.iconTwo.performClick()
        // The profile marks a blocked user with isBlock "1".
        idleUntil("blocked") { profile.userInfo?.isBlock == "1" }
        // A fresh World opened from a new home; its feed is read only after listRefresh has a
        // value, so -1 means absent, not not-yet-loaded.
        val again = openWorld()
        idleUntil("the feed loaded") { feed(again)?.viewModel?.listRefresh?.value != null }
        assertEquals("the author's emmo left the feed", -1, feedIndex(again, "Fog"))

        // Settings is built on its own; linearLayout7 opens privacy, and its firstLayout opens the
        // block list.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        (settings.bindingHolder.get() as ProfileBinding).linearLayout7.performClick()
        val privacy = next<PrivacySettingActivity>(settings)
        privacy.bindingHolder.binding.firstLayout.performClick()
        val blocks = next<UserBlockActivity>(privacy)
        val authorId = profile.userInfo!!.userId
        idleUntil("the author is on the block list") { blocks.blockedAdapter.items.any { it.userId == authorId } }
        @Suppress("UNCHECKED_CAST")
        val blocked = (row(blocks.bindingHolder.binding.recycler, 0) as BindingHolder<ImageTextItemBinding5>).binding
        // A touch on the name opens the user's page; the Unblock word unblocks.
        LoginSteps.touch(blocked.titleText)
        // A touch on the name starts the user's page, with the user's id as "user_id".
        val page = shadowOf(blocks).nextStartedActivity
        assertEquals(WorldUserActivity::class.java.name, page?.component?.className)
        assertEquals(authorId, page.getStringExtra("user_id"))
        // The row's subtitle shows the unblock label, and a touch on it unblocks.
        assertEquals(blocks.getString(emmo.diary.app.R.string.world_user_action_tip_label_2), blocked.subtitleText.text.toString())
        LoginSteps.touch(blocked.subtitleText)
        idleUntil("unblocked") { blocks.blockedAdapter.items.none { it.userId == authorId } }
        // A new World reloads the feed, which lists the author's emmo again.
        val after = openWorld()
        idleUntil("the author's emmo is back in the feed") { feedIndex(after, "Fog") >= 0 }
    }

    @Test
    fun aUserReportsAnEmmoInTheirWordsAndItsAuthorForAReasonPicked() = withSharedEmmo("Thunder") { world, feedRow ->
        feedRow.root.performClick()
        val detail = next<EmmoDetailActivity>(world)
        idleUntil("the emmo loaded") { detail.viewModel.detail.value != null }
        // The page's menu -> Report opens the report box: its Close word closes it, its Send word sends the words typed.
        val reportBox = {
            detail.bindingHolder.requireBinding().titleBar.rightIconView.performClick()
            val menu = ShadowDialog.getLatestDialog() as ItemListDialog
            shadowOf(Looper.getMainLooper()).idle()
            row(menu.binding.recyclerView, 1).itemView.performClick()
            shown(detail, InputDialog::class.java)
        }
        val box = reportBox()
        LoginSteps.touch(word(box, emmo.diary.app.R.string.close))
        idleUntil("the Close word closed the report box") { box.parent == null }
        val sent = reportBox()
        sent.binding.input.setText("Unkind words")
        LoginSteps.touch(word(sent, emmo.diary.app.R.string.send))
        // A sent report is confirmed by a toast with the dialog_confirm text.
        idleUntil("the report is sent") { ShadowToast.getTextOfLatestToast() == detail.getString(emmo.diary.app.R.string.dialog_confirm) }
        val (author, profile) = authorOf(world, feedRow)
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, profile.requireView()).single { it.isShown && it.text.toString() == "More" })
        val menu = ShadowDialog.getLatestDialog() as ItemListDialog
        shadowOf(Looper.getMainLooper()).idle()
        // On the profile menu, row 1 opens the reason picker. The server supplies two reasons, and
        // the second is picked before confirming.
        row(menu.binding.recyclerView, 1).itemView.performClick()
        val reasons = shown(author, ItemPickerDialog::class.java)
        idleUntil("the report reasons list") { reasons.binding.recyclerView.adapter?.itemCount == 2 }
        row(reasons.binding.recyclerView, 1).itemView.performClick()
        LoginSteps.touch(word(reasons, emmo.diary.app.R.string.world_user_action_7))
        idleUntil("the report is taken") { reasons.parent == null }
        // The report is taken once the picker closes and the success toast shows.
        assertEquals(author.getString(emmo.diary.app.R.string.operate_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUserPicksTheirMbtiOnTheirProfile() {
        val world = openWorld(signIn())
        (world.bindingHolder.get() as BadgeBackgroundBinding).thirdIcon.performClick()
        val me = { world.supportFragmentManager.fragments.filterIsInstance<app.world.UserFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single() }
        idleUntil("my profile shows") { me().userInfo != null }
        (me().binding as DiaryHomeBinding).textTenth.performClick()
        val picker = shown(world, MbtiDialog::class.java)
        // Idling binds the picker's cells before their backgrounds are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each type's cell is tinted with its temperament's colour.
        fun cellColour(position: Int) = (row(picker.binding.recyclerList, position).itemView.background as GradientDrawable).color!!.defaultColor
        // The expected tint is the type's colour with its alpha set to 77 of 255.
        fun tint(type: MbtiType) = ColorUtils.setAlphaComponent(Color.parseColor(type.colorHex), 77)
        assertEquals(tint(MbtiType.ENFJ), cellColour(0))
        assertEquals(tint(MbtiType.ESTP), cellColour(2))
        // The cell at position 9 is the one whose pick shows as "INTJ".
        row(picker.binding.recyclerList, 9).itemView.performClick()
        LoginSteps.touch(word(picker, emmo.diary.app.R.string.confirm))
        idleUntil("my profile shows the type") { (me().binding as DiaryHomeBinding).textTenth.text.toString() == "INTJ" }
        // The pick is stored on the session's user, not only shown on the profile.
        assertEquals("INTJ", UserSessionManager.currentUser.mbti)
        // Opened again, its MBTI word tells what MBTI is; its Close word closes it.
        (me().binding as DiaryHomeBinding).textTenth.performClick()
        val again = shown(world, MbtiDialog::class.java)
        // The MBTI word answers with a toast of the mbti_info text.
        LoginSteps.touch(word(again, emmo.diary.app.R.string.my_mbti))
        assertEquals(world.getString(emmo.diary.app.R.string.mbti_info), ShadowToast.getTextOfLatestToast())
        LoginSteps.touch(word(again, emmo.diary.app.R.string.close))
        idleUntil("the Close word closed the picker") { again.parent == null }
    }

    /** The PNG that [from]'s share button hands to the share sheet. */
    private fun sharedPng(from: Activity, share: View): android.graphics.Bitmap {
        share.performClick()
        var chooser: Intent? = null
        // The share sheet is started asynchronously; the intent is captured while polling, because
        // nextStartedActivity removes it from the queue.
        idleUntil("the share sheet opens") { shadowOf(from).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the real send intent, whose EXTRA_STREAM Uri is opened and decoded as
        // a bitmap.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        return app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!)!!.use { android.graphics.BitmapFactory.decodeStream(it) }
    }

    @Test
    fun anEmmosShareCardGoesToTheShareSheetAsAnImage() = withSharedEmmo("Moonlight") { world, feedRow ->
        feedRow.root.performClick()
        val detail = next<EmmoDetailActivity>(world)
        // The page's view model is read as a MoodViewModel; its status is set once the emmo has
        // loaded.
        idleUntil("the emmo loaded") { (detail.viewModel as app.sync2.MoodViewModel).status.value != null }
        detail.bindingHolder.requireBinding().titleBar.rightIconView.performClick()
        val menu = ShadowDialog.getLatestDialog() as ItemListDialog
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 of the page's menu opens the share card.
        row(menu.binding.recyclerView, 0).itemView.performClick()
        val card = next<ShareEmmoActivity>(detail)
        val png = sharedPng(card, card.findViewById(emmo.diary.app.R.id.footer_text))
        assertTrue(png.width > 0 && png.height > 0)
    }

    @Test
    fun aUsersShareCardFromTheirProfileGoesToTheShareSheetAsAnImage() {
        val world = openWorld(signIn())
        (world.bindingHolder.get() as BadgeBackgroundBinding).thirdIcon.performClick()
        val me = { world.supportFragmentManager.fragments.filterIsInstance<app.world.UserFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single() }
        idleUntil("my profile shows") { me().userInfo != null }
        (me().binding as DiaryHomeBinding).shadowSixth.performClick()
        val card = next<ShareUserCardActivity>(world)
        // preview.ready turns true once the card has been drawn, and only then is it shared.
        idleUntil("the card is drawn") { card.preview.ready }
        val png = sharedPng(card, card.bindingHolder.binding.downloadTxtView)
        assertTrue(png.width > 0 && png.height > 0)
    }

    /** B's card (World -> Me -> Share card) shows B's works, the most liked first, and none of A's; A's card from A's page shows A's. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: at 470 dp World → Me's header can squeeze its owner's row out
    fun aUsersShareCardShowsTheirOwnMostLikedWorks() {
        // B's phone is kept for later. B's two works are shared 5 ms apart, as in the ordering
        // test.
        val b = LoginSteps.newPhone()
        LoginSteps.signIn(b)
        listOf("Sailboat", "Drum").forEach { shareAnEmmo(it); Thread.sleep(5) }
        reset()
        // A signs in, opens the World and shares two works; A then likes B's Drum so that it is
        // B's most liked work.
        val a = openWorld(signIn())
        listOf("Horse", "Bell").forEach(::shareAnEmmo)
        idleUntil("A's feed lists Drum") { feedIndex(a, "Drum") >= 0 }
        @Suppress("UNCHECKED_CAST")
        LoginSteps.touch(word((row(feed(a)!!.binding.rvList, feedIndex(a, "Drum")) as BindingHolder<WorldListItemBinding3>).binding.root, emmo.diary.app.R.string.detail_like))
        idleUntil("A liked Drum") { (feed(a)!!.adapter.items[feedIndex(a, "Drum")] as EmmoContent).work.likeCount == "1" }
        reset()
        val world = openWorld(LoginSteps.signIn(b))
        // A card's works come from its tags: each tag's last path segment without ".png". For
        // example, ".../files/Drum.png" gives "Drum".
        val works = { card: ShareUserCardActivity -> (card.viewModel.state.value as app.sync2.Card?)?.tags?.map { it.substringAfterLast('/').removeSuffix(".png") } }
        val tab = { name: String -> LoginSteps.touch(Browse.all(android.widget.TextView::class.java, (world.bindingHolder.get() as BadgeBackgroundBinding).themeLayout).single { it.text.toString() == name }) }
        tab("Me")
        val me = world.supportFragmentManager.fragments.filterIsInstance<app.world.UserFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        // The share control is touched only after it has a height, so the touch lands on it.
        idleUntil("my profile shows") { me.userInfo != null && (me.binding as DiaryHomeBinding).shadowSixth.height > 0 }
        LoginSteps.touch((me.binding as DiaryHomeBinding).shadowSixth)
        val mine = next<ShareUserCardActivity>(world)
        idleUntil("B's card is drawn") { works(mine) != null && mine.preview.ready }
        // Drum, liked once, comes before Sailboat, and none of A's works appear.
        assertEquals(listOf("Drum", "Sailboat"), works(mine))
        tab("World")
        idleUntil("B's feed lists Horse") { feedIndex(world, "Horse") >= 0 }
        // A's row in B's feed opens A's page.
        val (author, profile) = authorOf(world, @Suppress("UNCHECKED_CAST") (row(feed(world)!!.binding.rvList, feedIndex(world, "Horse")) as BindingHolder<WorldListItemBinding3>).binding)
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, profile.requireView()).single { it.isShown && it.text.toString() == "More" })
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 of the profile's menu opens that user's share card.
        row((ShadowDialog.getLatestDialog() as ItemListDialog).binding.recyclerView, 0).itemView.performClick()
        val theirs = next<ShareUserCardActivity>(author)
        idleUntil("A's card is drawn") { works(theirs) != null && theirs.preview.ready }
        // A's two works have no likes, so only their set is compared, not their order.
        assertEquals(setOf("Horse", "Bell"), works(theirs)!!.toSet())
    }

    @Test
    fun aUserSavesAnotherUsersEmmoToTheirPacks() = withSharedEmmo("Daisy") { world, feedRow ->
        feedRow.root.performClick()
        val detail = next<EmmoDetailActivity>(world)
        idleUntil("the emmo loaded") { detail.viewModel.detail.value != null }
        // thirdContainer opens the save-to-pack form for the emmo.
        detail.bindingHolder.requireBinding().thirdContainer.performClick()
        val edit = next<WarehouseEditActivity>(detail)
        val form = edit.bindingHolder.binding
        // The form is ready once the view model has set errors and the label field holds the
        // emmo's name.
        idleUntil("the emmo is in the form") { edit.viewModel.errors.value != null && form.editText.text.toString() == "Daisy" }
        // A label of one space is refused, and the screen stays open.
        form.editText.setText(" ")
        form.titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("a blank label is not saved", edit.isFinishing)
        form.editText.setText("Daisy of mine")
        form.titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
        idleUntil("saved and closed") { edit.isFinishing }
        // The saved emmo is found in the local database by its label and must belong to an active
        // pack.
        val saved = EmjDao.findActiveEmjs().single { it.desc == "Daisy of mine" }
        assertTrue("in one of my packs", EmjPackDao.findActivePacks().any { it.uuid == saved.packId })
    }

    private fun gems() = runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWalletInfo(BaseParams()) }.data!!.gem

    @Test
    fun aUserTipsAnotherUsersEmmoWithGemsFromTheirWalletAndIsListedByName() = withSharedEmmo("Sunrise", first = { redeem(it, "gems") }) { world, feedRow ->
        assertEquals(10, gems())
        feedRow.root.performClick()
        val detail = next<EmmoDetailActivity>(world)
        // The tip controls need both the detail and the tip data loaded.
        idleUntil("the emmo's detail and its tips load") { detail.viewModel.items.value != null }
        detail.bindingHolder.requireBinding().firstContainer.performClick()
        val tip = shown(detail, RewardAmountDialog::class.java)
        // Paying with no amount picked only shows the reward_select_required toast.
        tip.binding.footer.performClick()
        assertEquals("no amount picked", detail.getString(emmo.diary.app.R.string.reward_select_required), ShadowToast.getTextOfLatestToast())
        // The second amount is picked; paying it takes the balance from 10 to 5.
        tip.amountButtons!![1].performClick()
        tip.binding.footer.performClick()
        idleUntil("the wallet paid the tip") { gems() == 5 }
        idleUntil("the tip is confirmed") { ShadowToast.getTextOfLatestToast() == detail.getString(emmo.diary.app.R.string.dialog_confirm) }
        val bar = detail.bindingHolder.requireBinding().tippingStats
        // The tip bar shows once there is a tip; a tap opens the tippers' list.
        idleUntil("the tip bar shows") { bar.isShown }
        bar.performClick()
        val list = shown(detail, ThanksListDialog::class.java).binding.list
        idleUntil("the tippers' sheet lists the tipper") { list.childCount == 1 }
        // The row shows the tipper's user name. No Anonymous choice was made, so the name is not
        // hidden.
        assertEquals("listed by name (Anonymous was not picked)", UserSessionManager.currentUser.userName, EntryRowBinding.bind(list.getChildAt(0)).textviewTime.text.toString())
    }

    @Test
    fun anAuthorFindsTheirFollowerAmongTheirFans() {
        val authorPhone = LoginSteps.newPhone()
        withSharedEmmo("Hail", authorPhone) { world, feedRow ->
            val page = authorOf(world, feedRow).second.binding as DiaryHomeBinding
            page.frameBody.performClick()
            idleUntil("followed") { page.shadowFourth.visibility == View.VISIBLE }
        }
        // The follower's id is read before reset() clears the session.
        val followerId = UserSessionManager.currentUser.userId
        reset()

        val authorWorld = openWorld(LoginSteps.signIn(authorPhone))
        (authorWorld.bindingHolder.get() as BadgeBackgroundBinding).thirdIcon.performClick()
        val me = { authorWorld.supportFragmentManager.fragments.filterIsInstance<app.world.UserFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single() }
        // fansNums is a string on the profile's userInfo.
        idleUntil("the author's profile counts one fan") { me().userInfo?.fansNums == "1" }
        (me().binding as DiaryHomeBinding).linearSecond.performClick()
        val fans = next<FansActivity>(authorWorld)
        idleUntil("the follower is among the fans") { fans.fansAdapter.currentList.any { it.userId == followerId } }
        // The author follows back from the fan's row, then unfollows: the row's word turns each time.
        val fanRow = { row((fans.bindingHolder.get() as app.binding.BackgroundRefreshBinding).recyclerView, 0).itemView }
        // Each pair is (word to touch, word expected after): first Follow turns into Unfollow,
        // then Unfollow turns back into Follow.
        for ((now, next) in listOf(emmo.diary.app.R.string.follow to emmo.diary.app.R.string.unfollow, emmo.diary.app.R.string.unfollow to emmo.diary.app.R.string.follow)) {
            LoginSteps.touch(word(fanRow(), now))
            idleUntil("the fan's row reads ${fans.getString(next)}") { Browse.texts(fanRow()).contains(fans.getString(next)) }
        }
    }

    /** A user following 23 others sees 20 on Me -> Following; a finger's swipe up at the list's end lists the other 3, each name once, and the load ends. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSwipeUpOnAFollowingListOfTwentyThreeListsTheOtherThree() {
        // The same buffer warm-up on the main thread as in the feed-end test, before native
        // graphics decode any pictures.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(64))
        val world = openWorld(signIn())
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        // 23 other accounts of the server, each followed with the request the follow button sends.
        val names = (1..23).map {
            val phone = LoginSteps.newPhone()
            runBlocking { api.getPhoneCode(SendPhoneParams(phone)) }
            // Each account is created through the API by requesting a code and fetching the
            // account with the code the backend recorded.
            val other = (runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok).data
            runBlocking { api.addUserLink(UserLinkParams(1, other.userId!!)) }
            other.userName!!
        }.toSet()
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, (world.bindingHolder.get() as BadgeBackgroundBinding).themeLayout).single { it.text.toString() == "Me" })
        val me = { world.supportFragmentManager.fragments.filterIsInstance<app.world.UserFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single() }
        // textSixth is the following count; it must reach 23 before the list is opened.
        idleUntil("my profile counts 23 following") { (me().binding as DiaryHomeBinding).textSixth.text.toString() == "23" }
        LoginSteps.touch((me().binding as DiaryHomeBinding).linearThird)
        val following = next<FollowActivity>(world)
        val screen = following.bindingHolder.binding as GlobalRefreshBinding
        val list = screen.recyclerView
        // The names in adapter order, each row scrolled into view through row().
        val listed = { (0 until list.adapter!!.itemCount).map { (row(list, it) as FollowUserAdapter.Holder).name.text.toString() } }
        idleUntil("the first page shows") { list.adapter!!.itemCount > 0 && screen.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        val first = listed()
        // The first page holds 20, all of them among the 23 followed.
        assertEquals(20, first.size)
        assertTrue(names.containsAll(first))
        idleUntil("scrolled to the list's end") { list.scrollBy(0, list.height / 2); !list.canScrollVertically(1) && screen.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        // Scrolling to the end alone loads nothing: the list still holds 20 until the swipe below.
        assertEquals(20, list.adapter!!.itemCount)
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        // The same swipe up from 80% to 20% of the list's height.
        for (i in 0..10) list.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, at[0] + list.width / 2f, at[1] + list.height * (0.8f - i * 0.06f), 0))
        // The load is done once there are more than 20 rows and no refresh or load is running.
        idleUntil("the load ends") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); list.adapter!!.itemCount > 20 && screen.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        val after = listed()
        assertEquals(23, after.size)
        // All 23 names appear, with no name missing; together with the size of 23, that means none
        // repeats.
        assertEquals(names, after.toSet())
    }

    /** A user with 23 fans sees 20 on Me -> Fans; a finger's swipe up at the list's end lists the other 3 below those 20. */
    @Test
    fun aSwipeUpOnAFansListOfTwentyThreeListsTheOtherThreeBelow() {
        backend.BackendServer.start()
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        // Creates an account through the API and returns its data, without signing in.
        val account = { phone: String -> runBlocking { api.getPhoneCode(SendPhoneParams(phone)); (AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() as Ok).data } }
        val myPhone = LoginSteps.newPhone()
        // The followed account is created first; only its id and phone are needed later.
        val myId = account(myPhone).userId!!
        // 23 other accounts of the server, each signed in and following me with the request the follow button sends.
        val names = (1..23).map {
            val phone = LoginSteps.newPhone()
            val fan = account(phone)
            // Each fan becomes the session user before sending the follow, so the link is made
            // from the fan to myId.
            UserSessionManager.onLogin(fan, "phone", phone)
            runBlocking { api.addUserLink(UserLinkParams(1, myId)) }
            fan.userName!!
        }.toSet()
        // The last fan is signed out; the followed account then signs in through the screens.
        reset()
        val world = openWorld(LoginSteps.signIn(myPhone))
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, (world.bindingHolder.get() as BadgeBackgroundBinding).themeLayout).single { it.text.toString() == "Me" })
        val me = { world.supportFragmentManager.fragments.filterIsInstance<app.world.UserFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single() }
        // textSeventh is Me's fan count.
        idleUntil("my profile counts 23 fans") { (me().binding as DiaryHomeBinding).textSeventh.text.toString() == "23" }
        LoginSteps.touch((me().binding as DiaryHomeBinding).linearSecond)
        val fans = next<FansActivity>(world)
        val screen = fans.bindingHolder.get() as app.binding.BackgroundRefreshBinding
        val list = screen.recyclerView
        val listed = { (0 until list.adapter!!.itemCount).map { (row(list, it) as FollowUserAdapter.Holder).name.text.toString() } }
        idleUntil("the first page shows") { list.adapter!!.itemCount > 0 && screen.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        val first = listed()
        assertEquals(20, first.size)
        idleUntil("scrolled to the list's end") { list.scrollBy(0, list.height / 2); !list.canScrollVertically(1) && screen.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        for (i in 0..10) list.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, at[0] + list.width / 2f, at[1] + list.height * (0.8f - i * 0.06f), 0))
        idleUntil("the load ends") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); list.adapter!!.itemCount > 20 && screen.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        val after = listed()
        // Loading more appends: the first 20 names keep their positions.
        assertEquals("the first 20 stay on top, in their order", first, after.take(20))
        // The rows after the first 20 are exactly the 3 names not on the first page.
        assertEquals("the other 3 are listed below them", names - first.toSet(), after.drop(20).toSet())
        assertEquals(23, after.toSet().size)
    }

    /** The World's requests decode with the version and userId they carry, not the defaults. */
    @Test
    fun worldRequestsDecodeWithTheirVersionAndUserId() {
        // A shared JSON prefix left open on purpose: each case below appends its own fields and
        // the closing brace. For example, adding "worldId":"1"} gives
        // {"version":"3.1.0","userId":"42","worldId":"1"}.
        val sent = """{"version":"3.1.0","userId":"42","""
        listOf<BaseParams>(
            AppBootstrap.json.decodeFromString(CommentLikeOrCancelParamsSerializer, sent + """"commentId":"7","like":"1"}"""),
            AppBootstrap.json.decodeFromString(DecorateWorldParamsSerializer, sent + """"worldId":"1"}"""),
            AppBootstrap.json.decodeFromString(ListEmmoByUserIdParamsSerializer, sent + """"linkUserId":"9","current":1,"size":20,"type":0}"""),
            AppBootstrap.json.decodeFromString(PageParamsSerializer, sent + """"current":1,"size":20}"""),
        ).forEach { assertEquals("3.1.0" to "42", it.version to it.userId) }
    }

    /** A list of people without its records is a serialization error, which the request's callers handle. */
    @Test
    fun aUserListWithoutRecordsIsASerializationError() {
        // "{}" has no records field, so decoding a UserList must throw SerializationException.
        assertThrows(SerializationException::class.java) {
            AppBootstrap.json.decodeFromString(UserList.serializer(), "{}")
        }
    }

    companion object {
        private val app get() = ApplicationProvider.getApplicationContext<Application>()
        /**
         * These pass straight to LoginSteps, so PublicDiaryTest and these tests poll and step
         * between activities the same way.
         */
        fun idleUntil(what: String, done: () -> Boolean) = LoginSteps.idleUntil(what, done)
        fun <T : Activity> next(from: Activity): T = LoginSteps.next(from)

        /**
         * A fresh MainActivity built with the intent flags given here; openWorld uses it when no
         * home is passed.
         */
        fun home(): MainActivity =
            Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()

        /** Home -> World button; the first visit goes through the intro, whose enter button opens the World. */
        fun openWorld(home: MainActivity = home()): WorldActivity {
            (home.bindingHolder.get() as HomeWallpaperBinding).button9.performClick()
            // The World button starts either the intro or the World, depending on whether the
            // intro has been seen.
            val next = shadowOf(home).nextStartedActivity
            if (next.component!!.className == GuideWorldActivity::class.java.name) {
                val guide = Robolectric.buildActivity(GuideWorldActivity::class.java, next).setup().get()
                // The intro's temperatureText is its enter button. It finishes the intro and
                // starts the World, which next() builds.
                guide.bindingHolder.requireBinding().temperatureText.performClick()
                assertTrue(guide.isFinishing)
                return next(guide)
            }
            // The intro has been seen, so the started intent is the World itself.
            return Robolectric.buildActivity(WorldActivity::class.java, next).setup().get()
        }

        /** The row at [position] of [list], scrolled into view. */
        fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
            // list scrolls to [position] and is polled until the holder exists.
            list.scrollToPosition(position)
            idleUntil("row $position shows") { list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position)!!
        }

        /** The word [res] that [view] shows, where a user reads it. */
        fun word(view: View, res: Int): View =
            Browse.all(android.widget.TextView::class.java, view).single { it.isShown && it.text.toString() == view.context.getString(res) }

        /** The dialog view of [type] that [activity] shows over its content. */
        fun <T : View> shown(activity: Activity, type: Class<T>): T {
            // These dialogs are views added to the activity's content frame, not windows, so they
            // are found among its direct children.
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            idleUntil("${type.simpleName} shows") { (0 until content.childCount).any { type.isInstance(content.getChildAt(it)) } }
            // single fails if two dialogs of [type] are open at once.
            return (0 until content.childCount).map(content::getChildAt).filterIsInstance(type).single()
        }

        /** Home -> settings -> sticker store -> redeem [code]: the way a user gets gems here (buying them stays unpaid). */
        fun redeem(home: MainActivity, code: String) {
            (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
            val settings = next<SettingsActivity>(home)
            (settings.bindingHolder.get() as ProfileBinding).textView7.performClick()
            val store = next<StickerStoreActivity>(settings)
            store.bindingHolder.get().bottomText.performClick()
            val dialog = store.bindingHolder.get().codeDialog
            (dialog.binding as EditTextBinding).editText.setText(code)
            (dialog.binding as EditTextBinding).button.performClick()
            // The code dialog removes itself once the code is redeemed, which is the signal that
            // the gems are in the wallet.
            idleUntil("the code is redeemed") { dialog.parent == null }
        }
    }
}
