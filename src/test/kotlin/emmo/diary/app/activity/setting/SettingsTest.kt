package emmo.diary.app.activity.setting

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import android.view.ViewGroup
import android.widget.TextView
import android.graphics.Color
import android.graphics.Rect
import androidx.appcompat.app.AppCompatDelegate
import app.AppBootstrap
import app.diary.media.AppConfig
import app.diary.media.AppearanceMode
import app.diary.media.FontCache
import app.diary.media.FontFileManager
import app.sync2.TextEditorViewModel
import app.task.AppUtils
import app.ui2.BackgroundStyles
import com.tencent.mmkv.MMKV
import diary.fontsettings.FontSettingsFragment
import diary.fontsettings.WallpaperEditorHost
import emmo.diary.app.view.dialog.AppearanceDialog
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.RedeemCodeDialog3
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import theme.AppTheme
import java.io.File
import java.net.URL
import java.time.Duration
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.content.User
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.diary.media.switchUser
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.activity.sync.SyncIntroActivity
import app.sync.SyncQueueManager
import emmo.diary.app.activity.user.EditProfileActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job F: the settings hub, reached from the home screen; each row opens its screen or hands its link to the system. */
@RunWith(StartTest.Runner::class)
class SettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        UserSessionManager.currentUser = User()
        UserSessionManager.saveUserInfo()
        NoticeRouter.quaternaryRouter.switchUser("")
        // The night mode a test chose is static: left set, the next test's first screen is recreated under it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out: $what")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** Signs a new user in from the launcher, then touches home -> settings. */
    private fun signInAndOpenSettings(): SettingsActivity {
        val home = LoginSteps.signIn()
        LoginSteps.touch((home.bindingHolder.get() as HomeWallpaperBinding).button4)
        return next(home)
    }

    /** A finger's tap on [view], once a swipe brought it into the window. */
    private fun scrollAndTouch(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        LoginSteps.touch(view)
    }

    @Test
    fun eachRowOpensItsScreenOrHandsItsLinkOn() {
        val settings = signInAndOpenSettings()
        val b = settings.bindingHolder.binding as ProfileBinding
        fun tap(row: View): Intent {
            row.performClick()
            return shadowOf(settings).nextStartedActivity
        }
        val screens = linkedMapOf<View, Class<*>>(
            b.linearLayout13 to OtherActivity::class.java,
            b.linearLayout2 to VipActivity::class.java,
            b.linearLayout3 to EditProfileActivity::class.java,
            b.linearLayout4 to EmmoWarehouseActivity::class.java,
            b.linearLayout6 to PreferenceActivity::class.java,
            b.linearLayout7 to PrivacySettingActivity::class.java,
            b.linearLayout8 to BackupActivity::class.java,
            b.linearLayout10 to WorldNotificationSettingActivity::class.java,
            b.linearLayout11 to ThemeActivity::class.java,
            b.textView7 to StickerStoreActivity::class.java,
        )
        for ((row, screen) in screens) assertEquals(screen.name, tap(row).component?.className)
        // Cloud sync: its intro until the user turned it on, then the sync screen.
        val sync = if (SyncQueueManager.getOnboardingState() == "enabled") SyncActivity::class.java else SyncIntroActivity::class.java
        assertEquals(sync.name, tap(b.linearLayout9).component?.className)
        // The user guide and the community page open in the in-app web page, on the backend's site.
        val base = backend.BackendServer.start()
        for ((row, url) in listOf(b.linearLayout12 to base + "site/guide.html", b.textView10 to base)) {
            val page = tap(row)
            assertEquals(WebviewActivity::class.java.name, page.component?.className)
            assertEquals(url, page.getStringExtra(CommonKeys.url))
        }
        // Outside links go to the system as views of their address: rate us in the store, Instagram, Xiaohongshu.
        for ((row, scheme) in listOf(b.linearLayout16 to "market", b.linearLayout14 to "https", b.linearLayout17 to "https")) {
            val link = tap(row)
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(scheme, link.data?.scheme)
        }
        // The other apps' rows open their store pages.
        b.moreAppsLayout.getChildAt(0).performClick()
        assertEquals("market://details?id=em.logus", shadowOf(settings).nextStartedActivity.dataString)
    }

    @Test
    fun theOffersOpenTheCampaignPageAndTheInviteView() {
        // Each offer is touched on its word: the campaign page the remote config names, then the invite view with the user's code.
        val settings = signInAndOpenSettings()
        val page = settings.findViewById<View>(android.R.id.content)
        idleUntil("the remote config names the campaign page") { AppConfig.promotionUrl.value != null }
        scrollAndTouch(page.reading(settings.getString(R.string.settings_free_membership))!!)
        val campaign = shadowOf(settings).nextStartedActivity
        assertEquals(MembershipPromotionActivity::class.java.name, campaign?.component?.className)
        assertEquals(AppConfig.promotionUrl.value, campaign.getStringExtra("promotion_url"))
        scrollAndTouch(page.reading(settings.getString(R.string.settings_invite_reward))!!)
        val invite = checkNotNull(settings.inviteView) { "no invite view" }
        assertTrue(invite.isShown && invite.reading(UserSessionManager.currentUser.invitationCode!!) != null)
        // Its Close word closes it.
        LoginSteps.touch(invite.reading(settings.getString(R.string.close))!!)
        idleUntil("the invite view closes") { invite.parent == null }
    }

    /**
     * A member touches each word of the settings' tools and Back, and the Close of a friend's code's entry: each does
     * what its picture does. Native graphics: a word is as wide as it is drawn (the words lay beside their pictures, where
     * a touch reached the page, which copies the invitation code).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsWordsDoWhatTheirControlsDo() {
        val phone = LoginSteps.newPhone()
        val home = LoginSteps.signIn(phone)
        backend.BackendServer.grantMembership(phone)
        LoginSteps.touch((home.bindingHolder.get() as HomeWallpaperBinding).button4)
        val settings = next<SettingsActivity>(home)
        val page = settings.findViewById<View>(android.R.id.content)
        val word = { res: Int -> page.reading(settings.getString(res))!! }
        LoginSteps.idleUntil("the settings read the membership") { AppBootstrap.isVip() }
        idleUntil("a member's settings show Charts") { word(R.string.settings_tool_charts).let { it.isShown && it.width > 0 } }
        for ((res, screen) in listOf(R.string.settings_tool_export to DiaryExportActivity::class.java,
                R.string.settings_tool_notebook to DiaryNotebookActivity::class.java, R.string.settings_tool_charts to ChartsActivity::class.java)) {
            scrollAndTouch(word(res))
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity?.component?.className)
        }
        // The words count's entry (the user is new): the friend's code.
        scrollAndTouch((settings.bindingHolder.binding as ProfileBinding).textView8)
        val redeem = (page as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt) }.filterIsInstance<RedeemCodeDialog3>().single()
        LoginSteps.touch(redeem.reading(settings.getString(R.string.close))!!)
        idleUntil("the code's entry closes") { redeem.parent == null }
        scrollAndTouch(word(R.string.btn_back))
        assertTrue(settings.isFinishing)
    }

    /** Types [code] on the set-passcode keypad, as the keys show their digits. */
    private fun SetPwdActivity.type(code: String) {
        val b = bindingHolder.binding
        val keys = listOf(b.tagLabel, b.contentText, b.topImage, b.bottomImage, b.nameLabel, b.valueLabel, b.dateLabel, b.timeLabel, b.moodLabel, b.weatherLabel)
        code.forEach { keys[it - '0'].performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun CheckPwdActivity.type(code: String) {
        val b = bindingHolder.requireBinding()
        val keys = listOf(b.digit0, b.digit1, b.digit2, b.digit3, b.digit4, b.digit5, b.digit6, b.digit7, b.digit8, b.digit9)
        code.forEach { keys[it - '0'].performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Builds the screen [from] started for a result, and hands [from] its result once the screen closed. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> forResult(from: Activity, use: (T) -> Unit) {
        val started = shadowOf(from).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<T>, started.intent).setup()
        val screen = controller.get()
        use(screen)
        assertTrue(screen.isFinishing)
        // Finished, the screen goes away as the system would take it down (the lock screen keeps a static "in front" flag).
        controller.pause().stop().destroy()
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).resultCode, null)
    }

    // Native graphics: a word is as wide as it is drawn, so a finger on it lands where the user reads it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePasscodeIsSetTwiceAlikeAndClearedWithTheRightCodeOnly() {
        val settings = signInAndOpenSettings()
        val box = (settings.bindingHolder.binding as ProfileBinding).checkBox
        assertFalse(box.isChecked)
        box.performClick()
        forResult<SetPwdActivity>(settings) { set ->
            // A mistyped last digit is taken back with a touch on Delete.
            set.type("129")
            LoginSteps.touch(emmo.diary.app.activity.diary.Browse.all(TextView::class.java, set.window.decorView).single { it.text.toString() == "Delete" })
            set.type("34")
            set.type("5678")
            assertFalse("a second entry that differs is refused", set.isFinishing)
            assertEquals("", AppBootstrap.getString2("set_pwd", ""))
            set.type("1234")
        }
        assertEquals("1234", AppBootstrap.getString2("set_pwd", ""))
        assertTrue(box.isChecked)
        // Turning the lock off asks for the code first; a wrong one is refused.
        box.performClick()
        forResult<CheckPwdActivity>(settings) { check ->
            check.type("9999")
            assertFalse(check.isFinishing)
            assertEquals(0, (check.viewModel as TextEditorViewModel).textBuffer.length)
            check.type("1234")
        }
        assertEquals("", AppBootstrap.getString2("set_pwd", ""))
        assertFalse(box.isChecked)
    }

    /** Turning the lock off, the user changes their mind: the system back key closes the code screen and the lock stays. */
    @Test
    fun theBackKeyLeavesTheCodeScreenAndKeepsThePasscode() {
        val settings = signInAndOpenSettings()
        val box = (settings.bindingHolder.binding as ProfileBinding).checkBox
        box.performClick()
        forResult<SetPwdActivity>(settings) { set -> set.type("1234"); set.type("1234") }
        box.performClick()
        // The system's back key lands in onBackPressed.
        forResult<CheckPwdActivity>(settings) { check -> check.onBackPressed() }
        assertEquals("1234", AppBootstrap.getString2("set_pwd", ""))
        assertTrue(box.isChecked)
    }

    @Test
    fun eachBehaviourSwitchIsStoredAndReadByTheApp() {
        val settings = signInAndOpenSettings()
        (settings.bindingHolder.binding as ProfileBinding).linearLayout6.performClick()
        val prefs = next<PreferenceActivity>(settings)
        val b = prefs.bindingHolder.binding
        listOf(b.optionSeven, b.optionTwo, b.optionFour, b.optionThree, b.optionSix, b.optionFive, b.optionOne).forEach { it.performClick() }
        val stored = listOf("set_vibrate_v2" to true, "set_holiday_anim" to true, "set_greeting" to true, "set_home_as_calendar" to false,
            "EMMO.timeMachine.isEnabled" to true, "EMMO.palFeature.isEnabled" to true, "emmo.play.enabled" to true)
        for ((key, before) in stored) assertEquals(key, !before, AppBootstrap.getBoolean2(key, before))
        // What the app reads: its flags, and the home screen without the play and time-machine buttons.
        assertEquals(listOf(false, false, false, true), listOf(AppBootstrap.vibrateEnabled, AppBootstrap.holidayAnim, AppBootstrap.greetingEnabled, AppBootstrap.homeAsCalendar))
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()
        val homeBinding = home.bindingHolder.get() as HomeWallpaperBinding
        assertFalse(homeBinding.button3.isShown)
        val minigameWords = ArrayList<View>().also { home.window.decorView.findViewsWithText(it, app.getString(R.string.play_minigame), View.FIND_VIEWS_WITH_TEXT) }
        assertFalse("the Minigame word hides with its control", minigameWords.any { it.isShown })
        assertFalse(homeBinding.button10.isShown)
        // Night mode: the appearance row's dialog, "dark".
        b.contentLayout.performClick()
        val dialog = prefs.appearanceDialog as AppearanceDialog
        dialog.binding.linearLayout.getChildAt(AppearanceMode.modes.indexOf(AppearanceMode.DARK)).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", MMKV.defaultMMKV().decodeString("EMMO.appearanceMode"))
        assertEquals(prefs.getString(AppUtils.getLabelResId(AppearanceMode.DARK)), b.descriptionText.text.toString())
    }

    /** The text in this view that reads [word], as a user finds it. */
    private fun View.reading(word: String): View? =
        if (this is TextView && text.toString() == word) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).reading(word) } }

    @Test
    fun byTouchATextColourAndSizeArePickedAFreeFontIsAppliedAPaidOneAsksForMembershipAndAThemeIsKept() {
        // Everything on the theme screen is tapped with a finger, where the screen shows it.
        val settings = signInAndOpenSettings()
        scrollAndTouch((settings.bindingHolder.binding as ProfileBinding).linearLayout11)
        val theme = next<ThemeActivity>(settings)
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil("font page") { theme.supportFragmentManager.fragments.any { it is FontSettingsFragment && it.view != null } }
        val fonts = theme.supportFragmentManager.fragments.filterIsInstance<FontSettingsFragment>().single()
        // A border colour (the row says so): its swatch takes the check, and the preview's colour is kept.
        assertTrue(fonts.binding.root.reading(theme.getString(R.string.font_border_color))!!.isShown)
        val swatches = fonts.binding.colorSelect
        scrollAndTouch(swatches.getChildAt(3))
        assertEquals(listOf(false, false, false, true), (0..3).map { swatches.getChildAt(it).findViewById<View>(R.id.image_view_check).isShown })
        assertEquals(Color.parseColor(swatches.getColors()[3]), AppBootstrap.getInt2("stroke_color_", 0))
        // Larger and Smaller text step the preview's size, shown as its number.
        val size = fonts.binding.titleText.text.toString().toInt()
        scrollAndTouch(fonts.binding.root.reading(theme.getString(R.string.font_size_smaller))!!)
        assertEquals("${size - 1}", fonts.binding.titleText.text)
        scrollAndTouch(fonts.binding.root.reading(theme.getString(R.string.font_size_larger))!!)
        assertEquals("$size", fonts.binding.titleText.text)
        assertEquals(size, AppBootstrap.getInt2("font_size", 0))
        val list = fonts.binding.colorList
        fun tapRow(i: Int) {
            idleUntil("font row $i shown") { list.findViewHolderForAdapterPosition(i) != null }
            scrollAndTouch(list.findViewHolderForAdapterPosition(i)!!.itemView)
        }
        // The paid font asks a member's plan and downloads nothing.
        tapRow(2)
        assertEquals(VipActivity::class.java.name, shadowOf(theme).nextStartedActivity.component?.className)
        assertFalse(FontFileManager.isDownloaded(app, "azppt"))
        // The free font comes from the backend's font host and is applied to the preview.
        tapRow(1)
        idleUntil("font applied") { AppBootstrap.getInt2("font_style_pos", 0) == 1 }
        assertArrayEquals(File("stubs/backend/font/xiaolai").readBytes(), FontFileManager.fileFor(app, "xiaolai").readBytes())
        assertSame(FontCache.typefaceCache["xiaolai"], fonts.binding.diaryItem.textSecondary.typeface)
        // Theme colour: the second (free) page theme is kept and becomes the background everywhere.
        LoginSteps.touch(theme.bindingHolder.binding.tabLayout.reading(theme.getString(R.string.theme_3))!!)
        idleUntil("theme page") { theme.supportFragmentManager.fragments.any { it is WallpaperEditorHost && it.view != null } }
        val themes = theme.supportFragmentManager.fragments.filterIsInstance<WallpaperEditorHost>().single()
        // Its card reads the sample diary over the theme.
        assertEquals(theme.getString(R.string.preview_text), themes.binding.itemBinding.textSecondary.text.toString())
        idleUntil("themes shown") { themes.binding.list.findViewHolderForAdapterPosition(1) != null }
        scrollAndTouch(themes.binding.list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals(AppTheme.THEME_2.ordinal, AppBootstrap.getInt2("theme_index", -1))
        assertEquals(AppTheme.THEME_2.background(), BackgroundStyles.current())
    }

    @Test
    fun clearingTheCacheEmptiesItAfterConfirming() {
        val settings = signInAndOpenSettings()
        // Something the app left in its cache folder.
        File(app.cacheDir, "image_cache").apply { mkdirs() }.resolve("page.png").writeBytes(ByteArray(3 * 1024 * 1024))
        (settings.bindingHolder.binding as ProfileBinding).linearLayout13.performClick()
        val other = next<OtherActivity>(settings)
        val size = { other.bindingHolder.binding.contentText.text.toString().removeSuffix("M").toDouble() }
        idleUntil("cache measured") { size() >= 3.0 }
        val before = size()
        other.bindingHolder.binding.listLayout.performClick()
        val content = other.findViewById<ViewGroup>(android.R.id.content)
        val confirm = (0 until content.childCount).map(content::getChildAt).filterIsInstance<ContentDialog>().single()
        confirm.binding.iconTwo.performClick()
        idleUntil("cache cleared") { size() <= before - 3.0 }
        assertTrue(app.cacheDir.listFiles().isNullOrEmpty())
    }

    @Test
    fun theGuideAndCommunityPagesAreServedByTheBackend() {
        val settings = signInAndOpenSettings()
        val b = settings.bindingHolder.binding as ProfileBinding
        for ((row, title) in listOf(b.linearLayout12 to "User guide", b.textView10 to "Community")) {
            row.performClick()
            val page = next<WebviewActivity>(settings)
            val url = shadowOf(page.bindingHolder.binding.webView).lastLoadedUrl
            val html = URL(url).openStream().use { it.readBytes().toString(Charsets.UTF_8) }
            assertTrue(html, html.contains("<title>$title</title>"))
        }
    }
}
