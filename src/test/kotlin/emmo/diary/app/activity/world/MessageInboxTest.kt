/*
 * Robolectric tests drive the app from home through World to the bell's inbox, against the local
 * backend whose base URL backend.BackendServer.start() returns. post calls that backend directly,
 * so a second account can act outside the app's session. views flattens a view tree for lookups by
 * id or text. inbox walks from home into WorldNotificationActivity, passing the world guide when
 * it shows. Each test then waits with LoginSteps.idleUntil for a list row to bind, taps it and
 * checks the screen it opens.
 */
package emmo.diary.app.activity.world

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.HomeWallpaperBinding
import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.MessageCategory
import app.world.MessageListFragment
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.pal.ActivityWebActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Home -> World -> the bell: a comment another user left shows in the inbox, and its tap opens the notice. */
@RunWith(StartTest.Runner::class)
class MessageInboxTest {
    @After
    fun reset() = LoginSteps.forget()

    /** What the backend answers on [path] to the holder of [token]. */
    private fun post(path: String, token: String?, body: JSONObject): JSONObject {
        // The path follows the base URL and "emmoDiary/", so "user/login" is posted to
        // <base>emmoDiary/user/login.
        val http = URL(backend.BackendServer.start() + "emmoDiary/" + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        // Calls made before login pass null and send no token header; addComment sends the second
        // account's token, so the comment comes from that account.
        if (token != null) http.setRequestProperty("token", token)
        http.outputStream.use { it.write(body.toString().toByteArray()) }
        // Reading inputStream throws an IOException on an HTTP error status, so a failed call
        // fails the test rather than returning a body.
        return JSONObject(http.inputStream.bufferedReader().readText())
    }

    /**
     * Depth-first, each parent before its children, with the root included; a leaf gives a
     * one-element list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Home -> World -> the bell. */
    private fun inbox(home: MainActivity): WorldNotificationActivity {
        (home.bindingHolder.get() as HomeWallpaperBinding).button9.performClick()
        var shown: android.app.Activity = LoginSteps.next(home)
        // When World opens on its guide, a tap on temperatureText moves on, and the screen after
        // it is then cast to WorldActivity.
        if (shown is GuideWorldActivity) {
            shown.bindingHolder.requireBinding().temperatureText.performClick()
            shown = LoginSteps.next(shown)
        }
        val world = shown as WorldActivity
        // Only shown views count, so the bell is clicked once the feed tab has drawn it; first
        // takes the first match in tree order.
        LoginSteps.idleUntil("the feed tab shows") { views(world.window.decorView).any { it.id == R.id.ivRightIcon && it.isShown } }
        views(world.window.decorView).first { it.id == R.id.ivRightIcon && it.isShown }.performClick()
        return LoginSteps.next(world)
    }

    /** The inbox's first tab: the service announces its campaign; the notice's card is tapped and opens the campaign. */
    @Test
    fun anAnnouncementOpensItsCampaign() {
        val inbox = inbox(LoginSteps.signIn())
        var card: View? = null
        LoginSteps.idleUntil("the announcement is listed") {
            // Only a resumed fragment of the SYSTEM category counts, so another tab's list held by
            // the same manager is never taken for it.
            val list = inbox.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().firstOrNull { it.isResumed && it.category == MessageCategory.SYSTEM }
            // card stays null until the RecyclerView has bound position 0, so the wait repeats
            // until the first row is laid out.
            card = list?.binding?.recyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.item_contact_start_gemma3_container)
            card != null
        }
        assertTrue(card!!.isShown && card!!.height > 0 && views(card!!).any { it is TextView && it.text == "Invite friends" })
        card!!.performClick()
        val page = LoginSteps.next<ActivityWebActivity>(inbox)
        assertEquals("https://www.journal.example/emmoActivity/spring/?activityId=1", shadowOf(page.bindingHolder.binding.webview).lastLoadedUrl)
    }

    @Test
    fun aCommentFromAnotherUserShowsInTheInboxAndOpensItsNotice() {
        val home = LoginSteps.signIn()
        val me = UserSessionManager.currentUser.userId
        // Another user, on their own phone, replies to this user.
        val phone = LoginSteps.newPhone()
        // sendPhone makes the backend record a code for the new phone, which lastCode reads back
        // and user/login accepts, giving a second account.
        post("verification/sendPhone", null, JSONObject().put("phone", phone))
        val token = post("user/login", null, JSONObject().put("phone", phone).put("code", backend.BackendServer.lastCode(phone)))
            .getJSONObject("data").getString("token")
        // replyUserId is the signed-in user, so the comment is addressed to them.
        post("comment/addComment", token, JSONObject().put("emmoId", "7").put("replyUserId", me).put("content", "What a lovely emmo"))

        val inbox = inbox(home)

        val tab = views(inbox.bindingHolder.get().tabs).first { it is TextView && it.text == inbox.getString(R.string.my_notification) }
        (tab.parent as View).performClick()
        // Advances the main looper by one second of fake time, so the tab switch and its list load
        // can proceed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var row: View? = null
        LoginSteps.idleUntil("the comment is listed") {
            val list = inbox.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().firstOrNull { it.isResumed && it.category == MessageCategory.COMMENT }
            // A missing list, adapter or match all give -1, so row stays null and the wait goes
            // on.
            val index = list?.adapter?.currentList?.indexOfFirst { it.content == "What a lovely emmo" } ?: -1
            row = list?.binding?.recyclerView?.findViewHolderForAdapterPosition(index)?.itemView
            row != null
        }
        // row_divider is used as the row's unread mark; a drawn size and a background show it was
        // rendered.
        val unread = row!!.findViewById<View>(R.id.row_divider)
        assertTrue("the unread mark shows", unread.isShown && unread.width > 0 && unread.height > 0 && unread.background != null)
        row!!.performClick()
        val detail = LoginSteps.next<NoticeDetailActivity>(inbox).bindingHolder.requireBinding()
        assertEquals("What a lovely emmo", detail.secondText.text.toString())
    }
}
