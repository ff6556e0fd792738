package emmo.diary.app.activity.game

import android.os.Looper
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import app.binding.GameRankCardBinding
import app.binding.HomeWallpaperBinding
import app.gamerank.BannerView
import app.gamerank.GameRankCard
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.view.dialog.ContentDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import android.webkit.ValueCallback
import android.webkit.WebView
import java.time.Duration

/** The mini-games from home's play button: a round's score is the account's best; the weekly rank lists it. */
@RunWith(StartTest.Runner::class)
class GameTest {
    @After
    fun forget() = LoginSteps.forget()

    private fun advanceUntil(what: String, done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /** Home's play button (introduced at its first tap), the games card, its [row]'s game (the first). */
    private fun openGame(home: MainActivity, row: (GameRankCardBinding) -> View = { it.mergeText }): EmmoGameActivity {
        (home.bindingHolder.get() as HomeWallpaperBinding).button3.performClick()
        Browse.all(BannerView::class.java, home.window.decorView).singleOrNull()?.getBinding()?.contentText?.performClick()
        advanceUntil("the games card shows") { Browse.all(GameRankCard::class.java, home.window.decorView).isNotEmpty() }
        row(Browse.all(GameRankCard::class.java, home.window.decorView).single().binding).performClick()
        advanceUntil("the game opens") { shadowOf(home).peekNextStartedActivity() != null }
        val game = next<EmmoGameActivity>(home)
        assertTrue("the page from the assets, with the host script", String(game.htmlBytes).contains("EMMOAndroidHost"))
        return game
    }

    /** What the page's host script sends: prompt("emmo-game", message), answered "ok" when the app takes it. */
    private fun page(game: EmmoGameActivity, type: String, vararg fields: Pair<String, Any>): String? {
        val message = JSONObject(mapOf("type" to type, "generation" to game.generation) + fields)
        val result = JsPromptResult(JsResult.ResultReceiver { })
        val web = game.bindingHolder.get().webView
        shadowOf(web).webChromeClient.onJsPrompt(web, game.buildGameUrl(), "emmo-game", message.toString(), result)
        return result.stringResult
    }

    private fun bestShown(game: EmmoGameActivity) = shadowOf(game.bindingHolder.get().webView).lastEvaluatedJavascript

    private fun play(game: EmmoGameActivity, score: Int) {
        assertEquals("ok", page(game, "ready"))
        assertEquals("ok", page(game, "roundStart", "roundId" to 7L))
        assertEquals("ok", page(game, "roundFinish", "roundId" to 7L, "score" to score))
        advanceUntil("the round's score is the best shown") { bestShown(game) == "window.EMMOAndroidSetBest?.($score)" }
    }

    @Test
    fun theBestScoreIsKeptPerAccount() {
        val home = LoginSteps.signIn()
        play(openGame(home), 42)
        val again = openGame(home)
        page(again, "ready")
        advanceUntil("the account's best comes back") { bestShown(again) == "window.EMMOAndroidSetBest?.(42)" }
        // A round finishing another round's id is refused.
        assertEquals("rejected", page(again, "roundFinish", "roundId" to 8L, "score" to 99))

        LoginSteps.forget()
        val other = openGame(LoginSteps.signIn())
        page(other, "ready")
        advanceUntil("the other account's records were asked for") { other.viewModel.loadJob?.isCompleted == true }
        assertNotEquals("window.EMMOAndroidSetBest?.(42)", bestShown(other))
    }

    @Test
    fun aUserWithoutAPalPlaysJump() = play(openGame(LoginSteps.signIn()) { it.jumpText }, 12)

    /** The word [text] shown in [activity]'s window, touched. */
    private fun touchWord(activity: EmmoGameActivity, text: String) =
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, activity.window.decorView).single { it.isShown && it.text.toString() == text })

    @Test
    @Config(shadows = [AnsweringWebView::class])
    fun backAsksBeforeLeavingTheGame() {
        val game = openGame(LoginSteps.signIn())
        assertEquals("ok", page(game, "ready"))
        touchWord(game, "Back")
        val dialog = Browse.all(ContentDialog::class.java, game.window.decorView).single()
        assertEquals(listOf("Leave the game?", "Your progress is saved when you leave.", "Cancel", "OK"), Browse.texts(dialog))
        touchWord(game, "Cancel")
        advanceUntil("the dialog closes") { Browse.all(ContentDialog::class.java, game.window.decorView).none { it.isShown } }
        assertFalse("Cancel stays in the game", game.isFinishing)
        touchWord(game, "Back")
        touchWord(game, "OK")
        assertTrue("OK saves the game's progress and leaves", game.isFinishing)
    }

    /** The host's WebView runs no script: this one answers each script at once, as the page does once it has run it. */
    @Implements(WebView::class)
    class AnsweringWebView : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            super.evaluateJavascript(script, callback)
            callback?.onReceiveValue(null)
        }
    }

    // Native graphics: a word is as wide as it is drawn, so a finger on it lands where the user reads it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWeeklyRankListsTheScoreSent() {
        val home = LoginSteps.signIn()
        val game = openGame(home)
        play(game, 35)
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, game.window.decorView).single { it.text.toString() == "Leaderboard" })
        val rank = next<GameRankActivity>(game)
        // Read over the whole page: a higher score another test sent this week may hold first place.
        advanceUntil("the rank lists the round") { "35 points" in Browse.texts(rank.window.decorView) }
    }
}
