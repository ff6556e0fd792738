/*
 * Tests the check-in page reached from home's check-in button, using the LoginSteps helpers to
 * sign in, build the next started activity and poll until a condition holds. One test writes a
 * diary through the task link and checks that claiming its reward moves the wallet from 100 to 105
 * exactly once. Another claims today's day and then a missed day, each through the fullscreen ad.
 * A third calls the campaign page's JavaScript bridge, answers the share chooser and checks that
 * the page hears the result. LoginSteps.forget clears the session after each test.
 */
package emmo.diary.app.activity.pal

import android.view.View
import app.binding.HomeWallpaperBinding
import app.binding.ItemRowBinding2
import app.binding.MediaItemBinding
import app.net.result.CheckInState
import app.net.result.Gem
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import java.util.Calendar
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.idleUntil
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.base.BindingHolder
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.diary.media.UserSessionManager
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Daily check-in and tasks: the page from home's check-in button; days claimed through the rewarded ad; a written diary's task reward reaches the wallet once. */
@RunWith(StartTest.Runner::class)
class DailyCheckInTest {
    @After
    fun forget() = LoginSteps.forget()

    private fun checkIn(home: MainActivity): DailyCheckInActivity {
        (home.bindingHolder.get() as HomeWallpaperBinding).button2.performClick()
        return next(home)
    }

    @Suppress("UNCHECKED_CAST")
    private fun task(page: DailyCheckInActivity): ItemRowBinding2 {
        // Row 0 may not be bound until the list has loaded, so the wait must come before the
        // holder is read.
        val list = page.bindingHolder.binding.secondRecyclerView
        idleUntil("the task shows") { list.findViewHolderForAdapterPosition(0) != null }
        // The unchecked cast relies on this list's adapter binding ItemRowBinding2 holders.
        return (list.findViewHolderForAdapterPosition(0) as BindingHolder<ItemRowBinding2>).binding
    }

    @Test
    fun aWrittenDiaryEarnsItsTaskRewardOnce() {
        val home = LoginSteps.signIn()
        var page = checkIn(home)
        idleUntil("the week, the wallet and the open task show") {
            // A freshly signed-in user starts with a balance of 100 and the task open at 0/1.
            page.checkInDayAdapter.itemCount == 8 && page.bindingHolder.binding.tvBalance.text.toString() == "100" &&
                page.bindingHolder.binding.tvTaskProgress.text.toString() == "0/1"
        }

        // The open task leads to home's new diary: a mood from the panel, then the editor's save.
        task(page).title.performClick()
        // Tapping the open task leads to a new MainActivity, which next builds from the page's
        // started intent.
        val add = next<MainActivity>(page)
        val panel = (add.bindingHolder.get() as HomeWallpaperBinding).emojiPanel
        // `?: 0` keeps polling while no CircleMenu exists yet, not only while one exists but has
        // no children.
        idleUntil("the panel shows moods") { (Browse.all(CircleMenu::class.java, panel).firstOrNull()?.childCount ?: 0) > 0 }
        Browse.all(CircleMenu::class.java, panel).first().getChildAt(0).performClick()
        val editor = next<DiaryEditActivity>(add)
        editor.bindingHolder.get().diaryView.contentEditText.setText("a page for the task")
        // The title bar's right icon is the editor's save; the editor finishing is the signal that
        // the save went through.
        editor.bindingHolder.get().titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
        idleUntil("the editor saves and closes") { editor.isFinishing }

        // The page is opened again so it loads the task's new progress.
        page = checkIn(home)
        // The page shows all it loads (the wallet too) before the claim: a wallet read late must not land after the reward.
        idleUntil("the task waits to be claimed beside the wallet") {
            // Waiting for the balance as well as 1/1 makes sure the initial wallet load has
            // landed, so it cannot overwrite the claimed value afterwards.
            page.bindingHolder.binding.tvTaskProgress.text.toString() == "1/1" && page.bindingHolder.binding.tvBalance.text.toString() == "100"
        }
        task(page).title.performClick()
        // 100 plus the task's reward of 5 gives 105.
        idleUntil("the reward reaches the wallet") { page.bindingHolder.binding.tvBalance.text.toString() == "105" }
        // Claimed: the task is complete and a second tap claims nothing.
        idleUntil("the task is complete") { page.taskAdapter.items.single().status == 2 }
        task(page).title.performClick()
        // The sleep gives any request from the second tap time to return before the balance is
        // checked once more.
        Thread.sleep(300)
        LoginSteps.idleUntil("settled") { true }
        // An unchanged 105 shows that the second tap added nothing.
        assertEquals("105", page.bindingHolder.binding.tvBalance.text.toString())
    }

    /** Today's check-in, then a missed day's make-up (none is missed on a Monday), plays the rewarded ad; the day's reward reaches the wallet. */
    @Test
    fun theDaysAreClaimedThroughTheRewardedAd() {
        val page = checkIn(LoginSteps.signIn())
        val week = page.bindingHolder.binding.recyclerView
        val wallet = page.bindingHolder.binding.tvBalance
        idleUntil("the week and the wallet show") { page.checkInDayAdapter.itemCount == 8 && wallet.text.toString() == "100" }
        // Holds the expected wallet as each day's reward is added on top of the starting 100.
        var balance = 100
        // Days are claimed in order, today first, so the make-up day is checked against a balance
        // that already includes today's reward.
        for (state in listOf(CheckInState.TODAY, CheckInState.MAKE_UP)) {
            val day = page.checkInDayAdapter.items.indexOfFirst { it.state == state }
            if (day < 0 && Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) break
            // single() and the Gem cast require each day to pay exactly one Gem reward. For
            // example, 100 plus a day of 10 expects 110.
            balance += (page.checkInDayAdapter.items[day].rewards.single() as Gem).amount
            idleUntil("the day shows") { week.findViewHolderForAdapterPosition(day) != null }
            // The day's subtitle must read as the amount followed by "crystals", such as "10
            // crystals".
            assertEquals("the day names the crystals it pays", "${(page.checkInDayAdapter.items[day].rewards.single() as Gem).amount} crystals", MediaItemBinding.bind(week.findViewHolderForAdapterPosition(day)!!.itemView).subtitle.text.toString())
            week.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
            val ad = next<AdmobFullscreenAdActivity>(page)
            // The reward is checked only after the ad screen has finished.
            idleUntil("the ad is watched to its end and closes") { ad.isFinishing }
            idleUntil("the day's reward reaches the wallet and the day shows claimed") {
                // Either claimed state passes, since today's day and a past day end in different
                // states.
                wallet.text.toString() == "$balance" && page.checkInDayAdapter.items[day].state in setOf(CheckInState.CLAIMED, CheckInState.TODAY_CLAIMED)
            }
        }
    }

    @Test
    fun aCampaignPageSharesItsInvitationThroughTheApp() {
        val page = checkIn(LoginSteps.signIn())
        // Child 0 of a ViewPager2 is its inner RecyclerView; the first banner page is its first
        // child once it is laid out.
        val pages = page.getBanner().viewPager2.getChildAt(0) as RecyclerView
        idleUntil("the campaign's banner shows") { pages.childCount > 0 }
        pages.getChildAt(0).performClick()
        val campaign = next<ActivityWebActivity>(page)
        val web = campaign.bindingHolder.binding.webview
        assertEquals("https://www.journal.example/emmoActivity/spring/?activityId=1", shadowOf(web).lastLoadedUrl)

        // The page asks the app to share its invitation: the share sheet opens, and once it is done the page hears so.
        val bridge = shadowOf(web).getJavascriptInterface("EMMOActivityNative")
        val link = "https://www.journal.example/emmoActivity/spring/invite?activityId=1&inviterId=" + UserSessionManager.currentUser.userId
        // Reflection calls postMessage as the page would, and isAccessible lets the call through
        // whatever the method's visibility is.
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"requestId":"r1","method":"activity.v1.share","params":{"url":"$link","text":"Join me"}}""")
        // Peeking leaves the chooser request queued; the next line takes it off the queue.
        idleUntil("the share sheet opens") { shadowOf(campaign).peekNextStartedActivityForResult() != null }
        val share = shadowOf(campaign).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, share.intent.action)
        // Delivering RESULT_OK for the chooser request is what the page is told about as a
        // completed share.
        shadowOf(campaign).receiveResult(share.intent, Activity.RESULT_OK, null)
        // The evaluated script must carry the request id r1 so the page can match the reply to its
        // call.
        idleUntil("the page hears the share completed") { shadowOf(web).lastEvaluatedJavascript?.contains("r1") == true }
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("completed"))
    }
}
