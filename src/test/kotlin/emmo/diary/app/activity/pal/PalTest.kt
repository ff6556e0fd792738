package emmo.diary.app.activity.pal

import app.binding.HomeWallpaperBinding
import app.sync2.None
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.idleUntil
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.sync2.ShowPal
import org.robolectric.Robolectric
import app.comment.ui.CategoryFragment
import app.comment.ui.CommentListFragment
import app.content.CommentRecord
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.view.dialog.PurchaseDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.net.result.EMPal
import emmo.diary.app.adapter.OwnedCardHolder
import androidx.viewpager2.widget.ViewPager2
import androidx.core.view.children
import app.binding.ProfileBinding
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.view.dialog.CosmeticDialogView
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.view.dialog.CurrencyPurchaseDialog
import emmo.diary.app.view.dialog.CenterDialog
import app.pal.ui.PalChatSetBinder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import app.pal.ui.PalOnboardingHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import app.binding.DiaryHomeBinding
import app.binding.TabPagerBinding6
import app.pal.ui.PalItemViewHolder2
import app.world.MainTabsFragment
import app.world.ProfileListFragment
import app.world.UserPostsFragment
import emmo.diary.app.activity.world.WorldTest
import emmo.diary.app.activity.world.WorldUserActivity
import app.binding.WorldListItemBinding
import emmo.diary.base.BindingHolder

/** The pal: hatched from the home's pal panel. A tall screen holds the world's side toolbar whole. */
@RunWith(StartTest.Runner::class)
@Config(qualifiers = "w411dp-h891dp")
class PalTest {
    @After
    fun forget() = LoginSteps.forget()

    /** Waits while the clock moves on: the hatching plays animations. */
    private fun advanceUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    private fun palPanel(home: MainActivity) = (home.bindingHolder.get() as HomeWallpaperBinding).panelFrame

    /** From home's pal panel: the egg, tapped, hatches; the extract result shows the new pal. */
    private fun hatch(home: MainActivity): PalExtractResultActivity {
        idleUntil("the home knows the user has no pal") { home.viewModel.palState.value is None }
        palPanel(home).performClick()
        val egg = next<PalEggActivity>(home)
        egg.bindingHolder.binding.container.performClick()
        val loading = next<PalLoadingActivity>(egg)
        advanceUntil("the pal is hatched and shown") { shadowOf(loading).peekNextStartedActivity() != null }
        return next(loading)
    }

    @Test
    fun anEggHatchesThePal() {
        val result = hatch(LoginSteps.signIn())
        val rarity = mapOf("Sprout" to "N", "Comet" to "SR")
        assertEquals(rarity[result.pal!!.skin.name], result.bindingHolder.binding.firstText.text.toString())
        result.bindingHolder.binding.titleText.performClick()
        assertEquals(PalOnboardingActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    /** Taps [view] once the clock has passed the screen's guard against double taps. */
    private fun tapLater(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        view.performClick()
    }

    /** A finger on the word of [control], a picture whose box holds its word. */
    private fun touchWord(control: View) = LoginSteps.touch((control.parent as ViewGroup).children.filterIsInstance<TextView>().single())

    @Test
    fun theOnboardingSendsThePalsConfiguration() {
        val result = hatch(LoginSteps.signIn())
        result.bindingHolder.binding.titleText.performClick()
        val onboarding = next<PalOnboardingActivity>(result)
        val form = onboarding.bindingHolder.binding
        val pages = form.pager.getChildAt(0) as RecyclerView
        tapLater(form.textView)
        // Back steps back a page instead of leaving.
        onboarding.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, onboarding.viewModel.pageState.value)
        assertFalse(onboarding.isFinishing)
        tapLater(form.textView)
        // The comfort and friend pages: one bubble picked on each.
        for (page in 1..2) {
            advanceUntil("page $page shows") { onboarding.viewModel.pageState.value == page && pages.findViewHolderForAdapterPosition(page) != null }
            (pages.findViewHolderForAdapterPosition(page) as PalOnboardingHolder).binding.contentLayout.getChildAt(page).performClick()
            tapLater(form.textView)
        }
        tapLater(form.textView)
        // How the pal calls its user: a blank one can't be sent.
        form.editText.setText(" ")
        assertFalse(form.textView.isEnabled)
        form.editText.setText("Captain")
        tapLater(form.textView)
        advanceUntil("the configuration is saved") { onboarding.viewModel.pageState.value == 5 }
        assertEquals("Captain", onboarding.viewModel.filter!!.userAppellation)
        tapLater(form.textView)
        assertEquals(PalFirstGuideActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
    }

    /** A new user's pal, hatched; home opened anew, its pal panel, the first guide's three pages: the pal's world. */
    private fun world(signedIn: MainActivity = LoginSteps.signIn()): PalWorldActivity {
        hatch(signedIn)
        return enterWorld()
    }

    /** Home opened anew, its pal panel, the first guide's three pages: the pal's world. */
    private fun enterWorld(): PalWorldActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).addFlags(603979776)).setup().get()
        idleUntil("the home shows the pal") { home.viewModel.palState.value is ShowPal }
        palPanel(home).performClick()
        val guide = next<PalFirstGuideActivity>(home)
        repeat(3) { guide.binding.titleText.performClick(); advanceUntil("the page turns") { true } }
        val world = next<PalWorldActivity>(guide)
        advanceUntil("the world loads") { world.isReady && !world.binding.loadingView.isShown }
        return world
    }

    @Test
    fun theFirstGuideLeadsIntoThePalsWorld() {
        val again = placeABoughtItem()
        // The item list's All page counts both, the placed one and the other.
        touchWord(again.binding.iconEleventh)
        val list = next<PalPlaceItemListActivity>(again)
        assertEquals("2 items", list.bindingHolder.binding().secondText.text.toString())
        assertEquals("its tabs name its pages", listOf("All", "Placed", "In inventory"), Browse.texts(list.bindingHolder.binding().tabLayout))
    }

    /** The world's store: two items bought with crystals, one placed and saved; the world opened again shows it. */
    private fun placeABoughtItem(): PalWorldActivity {
        val world = world()

        // The world's store: two items bought with crystals leave the wallet.
        touchWord(world.binding.iconTenth)
        val toStore = shadowOf(world).nextStartedActivity
        val store = Robolectric.buildActivity(PalStoreActivity::class.java, toStore).setup().get()
        advanceUntil("the wallet shows") { store.bindingHolder.binding().primaryText.text.toString() == "100" }
        val page = { store.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().firstOrNull { it.view != null && it.adapter.items.isNotEmpty() } }
        advanceUntil("the store lists its items") { page()?.binding?.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        for (left in listOf("70", "40")) {
            page()!!.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            Browse.all(PurchaseDialog::class.java, store.window.decorView).last().binding.layoutTwo.performClick()
            advanceUntil("the crystals are paid") { store.bindingHolder.binding().primaryText.text.toString() == left }
        }

        // Back in the world, the bought item is placed: edit mode, the item sheet, the item tapped, saved.
        store.onBackPressedDispatcher.onBackPressed()
        shadowOf(world).receiveResult(toStore, shadowOf(store).resultCode, shadowOf(store).resultIntent)
        advanceUntil("the world has the bought item") { (world.viewModel.pendingLive.value as List<*>?)?.isNotEmpty() == true }
        touchWord(world.binding.iconSeventeenth)
        touchWord(world.binding.iconTwentieth)
        // Back closes the item sheet, then leaves edit mode; the world stays.
        world.onBackPressedDispatcher.onBackPressed()
        assertTrue(world.isEditMode && world.binding.frameSecond.visibility == View.GONE)
        world.onBackPressedDispatcher.onBackPressed()
        assertFalse(world.isEditMode || world.isFinishing)
        touchWord(world.binding.iconSeventeenth)
        touchWord(world.binding.iconTwentieth)
        val pages = world.binding.frameSecond.children.filterIsInstance<ViewPager2>().single().getChildAt(0) as RecyclerView
        val cell = { ((pages.findViewHolderForAdapterPosition(0)?.itemView as ViewGroup?)?.getChildAt(0) as RecyclerView?)?.findViewHolderForAdapterPosition(0) }
        advanceUntil("the sheet lists the item") { cell() != null }
        cell()!!.itemView.performClick()
        assertEquals(1, world.pageViews.size)
        world.onBackPressedDispatcher.onBackPressed()
        touchWord(world.binding.iconTwelfth)
        advanceUntil("the world is saved") { !world.isEditMode }
        val again = Robolectric.buildActivity(PalWorldActivity::class.java).setup().get()
        advanceUntil("the item stands in the world") { again.isReady && again.pageViews.size == 1 && !again.binding.loadingView.isShown }
        return again
    }

    /** The running campaign, shown by name in [from]'s [carousel], opens its page at a touch. */
    private fun campaignOpens(from: android.app.Activity, carousel: View) {
        val campaign = { Browse.all(TextView::class.java, carousel).firstOrNull { it.isShown && it.text.toString() == "Invite friends" } }
        advanceUntil("the carousel shows the campaign") { campaign() != null }
        LoginSteps.touch(campaign()!!)
        assertEquals("https://www.journal.example/emmoActivity/spring/?activityId=1", shadowOf(next<ActivityWebActivity>(from).bindingHolder.binding.webview).lastLoadedUrl)
    }

    @Test
    fun theStoresCarouselOpensTheCampaignAndItsHideTakesItAway() {
        val world = world()
        touchWord(world.binding.iconTenth)
        val screen = Robolectric.buildActivity(PalStoreActivity::class.java, shadowOf(world).nextStartedActivity).setup()
        val store = screen.get()
        campaignOpens(store, store.bindingHolder.binding().carousel)
        // Back from the campaign, the store reloads its first page rather than fetching a further one.
        screen.pause().stop().restart().start().resume()
        assertEquals(1, store.viewModel.page)
        advanceUntil("the store lists its items again") { store.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().any { it.adapter.items.isNotEmpty() } }
        LoginSteps.touch(Browse.all(TextView::class.java, store.window.decorView).single { it.isShown && it.text.toString() == "Hide campaigns" })
        assertFalse("the carousel is gone", store.bindingHolder.binding().carousel.isShown)
    }

    /** Two fingers spread from [from] to [to] px apart across the world, below its middle. */
    private fun pinch(world: PalWorldActivity, from: Float, to: Float) {
        val at = IntArray(2).also { world.binding.scrollView.getLocationInWindow(it) }
        val x = at[0] + world.binding.scrollView.width / 2f
        val y = at[1] + world.binding.scrollView.height / 2f + 100
        val start = SystemClock.uptimeMillis()
        val touch = { action: Int, apart: Float, fingers: Int ->
            val ids = Array(fingers) { MotionEvent.PointerProperties().apply { id = it } }
            val points = Array(fingers) { MotionEvent.PointerCoords().apply { this.x = x + (it - 0.5f) * apart; this.y = y } }
            world.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, fingers, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        touch(MotionEvent.ACTION_DOWN, from, 1)
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2)
        for (i in 1..20) touch(MotionEvent.ACTION_MOVE, from + (to - from) * i / 20, 2)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, 2)
        touch(MotionEvent.ACTION_UP, to, 1)
    }

    /** Zoomed in by a pinch, the item list's Locate puts the placed item in the middle of the world's view. */
    @Test
    fun zoomedInLocateCentresThePlacedItem() {
        val world = placeABoughtItem()
        val view = world.binding.scrollView
        pinch(world, 120f, 280f)
        advanceUntil("the world is zoomed in") { view.currentScale > 1.5f }
        touchWord(world.binding.iconEleventh)
        val list = next<PalPlaceItemListActivity>(world)
        val locate = { Browse.all(View::class.java, list.window.decorView).firstOrNull { it.id == R.id.iv_icon && it.isShown } }
        advanceUntil("the item's Locate shows") { locate() != null }
        locate()!!.performClick()
        shadowOf(world).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val item = world.pageViews.values.single()
        val frame = world.binding.zoomableFrame
        assertEquals(view.width / 2f, frame.left - view.scrollX + (item.x + item.width / 2f) * view.currentScale, 2f)
        assertEquals(view.height / 2f, frame.top - view.scrollY + (item.y + item.height / 2f) * view.currentScale, 2f)
    }

    /** The letter button: the world's posts and comments, on the comments tab once its first page is in. */
    private fun letters(world: PalWorldActivity): Pair<PalCommentActivity, () -> CommentListFragment> {
        touchWord(world.binding.iconEighteenth)
        advanceUntil("the comments open") { shadowOf(world).peekNextStartedActivity() != null }
        val page = next<PalCommentActivity>(world)
        page.bindingHolder.binding.pager.currentItem = 1
        val comments = { page.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single() }
        advanceUntil("the comments tab shows") { page.supportFragmentManager.fragments.any { it is CommentListFragment && it.view != null } }
        advanceUntil("the first page of comments is in") { comments().viewModel.loading.value != null && !comments().viewModel.isFetching }
        return page to comments
    }

    private fun listed(comments: CommentListFragment, text: String) = comments.comments.any { (it as? CommentRecord)?.content == text }

    private fun write(comments: () -> CommentListFragment, text: String) {
        comments().binding.editText.setText(text)
        comments().binding.icon.performClick()
        advanceUntil("the comment is listed") { listed(comments(), text) }
    }

    @Test
    fun theWorldTakesCommentsAndSharesItsScreenshot() {
        val world = world()
        // A comment written on the comments tab is listed.
        val comments = letters(world).second
        // An empty comment is not sent.
        comments().binding.editText.setText("  ")
        comments().binding.icon.performClick()
        assertEquals("  ", comments().binding.editText.text.toString())
        write(comments, "What a garden!")

        // The share button: the world's picture, handed to the share sheet as a PNG.
        touchWord(world.binding.iconSixteenth)
        advanceUntil("the screenshot is taken") { shadowOf(world).peekNextStartedActivity() != null }
        val share = next<PalWorldShareActivity>(world)
        share.bindingHolder.binding.bottomContainer.performClick()
        val sheet = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sheet.action)
        assertEquals("image/png", (sheet.getParcelableExtra(Intent.EXTRA_INTENT) as Intent?)!!.type)
    }

    /**
     * A new pal's first letter: the world's tip opens the pal's mail, where the letter shows unread; opened, it reads, and
     * back in the list it reads as read and the world's pal has no unread mail; the world's Mail opens it again, read.
     */
    @Test
    fun thePalsFirstLetterReadsInItsMail() {
        val world = world()
        val tip = world.binding.firstLetterView
        assertEquals(world.getString(R.string.pal_world_first_letter), tip.binding.text.text.toString())
        LoginSteps.touch(tip.binding.text)
        val mail = next<PalMessageActivity>(world)
        val letter = { mail.binding.recyclerView.findViewHolderForAdapterPosition(1) as OwnedCardHolder? }
        advanceUntil("the letter is listed") { letter() != null }
        assertEquals("unread", View.VISIBLE, letter()!!.binding.divider.visibility)
        val title = letter()!!.binding.timeText.text.toString()
        LoginSteps.touch(letter()!!.binding.timeText)
        val opened = next<PalMessageDetailActivity>(mail)
        val paper = opened.binding.textviewSubtitle.binding
        assertEquals(title, paper.titleText.text.toString())
        assertTrue(paper.contentText.text.contains("I'm your pal") && paper.signatureText.text.toString() == "pal")
        opened.onBackPressedDispatcher.onBackPressed()
        assertEquals("read", View.GONE, letter()!!.binding.divider.visibility)
        LoginSteps.touch(mail.binding.titleBar.findViewById(R.id.tvIconText))
        shadowOf(world).receiveResult(mail.intent, shadowOf(mail).resultCode, shadowOf(mail).resultIntent)
        assertEquals(0, (world.viewModel.draftLive.value as EMPal).hasUnreadPalEmail)
        assertEquals(View.GONE, tip.visibility)
        touchWord(world.findViewById(R.id.iconSecondTitlebar2))
        val again = next<PalMessageActivity>(world)
        advanceUntil("the letter is listed, read") { (again.binding.recyclerView.findViewHolderForAdapterPosition(1) as OwnedCardHolder?)?.binding?.divider?.visibility == View.GONE }
    }

    /** Settings' wardrobe row, then the gacha from the wardrobe's title bar. */
    private fun gacha(home: MainActivity): PalGachaActivity {
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = next<SettingsActivity>(home)
        (settings.bindingHolder.get() as ProfileBinding).linearLayout5.performClick()
        val wardrobe = next<PalWardrobeActivity>(settings)
        LoginSteps.touch(wardrobe.bindingHolder.binding.titleBar.findViewById(R.id.tvRightText))
        return next(wardrobe)
    }

    /** The pay dialog a touch on the gacha's Draw opens, settled. */
    private fun payDialog(gacha: PalGachaActivity): CurrencyPurchaseDialog {
        LoginSteps.touch(gacha.bindingHolder.binding.labelOne)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return Browse.all(CurrencyPurchaseDialog::class.java, gacha.window.decorView).single()
    }

    /**
     * The gacha's carousel opens the running campaign; its info, opened and closed by touch, reads; its collection opens and
     * its Back closes it; its pay dialog's Close closes it; its gem price, with no gems, is refused and pays nothing.
     */
    @Test
    fun theGachasInfoReadsAndAGemDrawWithoutGemsIsRefused() {
        val gacha = gacha(LoginSteps.signIn())
        advanceUntil("the wallet and the price show") { gacha.bindingHolder.binding.labelOne.isEnabled }
        campaignOpens(gacha, gacha.bindingHolder.binding.carousel)
        LoginSteps.touch(gacha.bindingHolder.binding.labelFour)
        val collection = next<PalIllustratedActivity>(gacha)
        touchWord(collection.bindingHolder.binding.image)
        assertTrue(collection.isFinishing)
        LoginSteps.touch(gacha.bindingHolder.binding.titleBar.findViewById(R.id.tvRightText))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val info = Browse.all(CenterDialog::class.java, gacha.window.decorView).single()
        assertEquals(listOf(R.string.gacha_info_title, R.string.gacha_info_body, R.string.action_got_it).map(gacha::getString), Browse.texts(info))
        LoginSteps.touch(info.binding.titleText)
        advanceUntil("the info closes") { Browse.all(CenterDialog::class.java, gacha.window.decorView).isEmpty() }
        touchWord(payDialog(gacha).binding.btnClose)
        advanceUntil("the pay dialog closes") { Browse.all(CurrencyPurchaseDialog::class.java, gacha.window.decorView).isEmpty() }
        LoginSteps.touch(payDialog(gacha).binding.tvGemPrice)
        val refused = Browse.all(ConfirmDialogView::class.java, gacha.window.decorView).single()
        assertTrue(gacha.getString(R.string.balance_not_enough, gacha.getString(R.string.currency_gems)) in Browse.texts(refused))
        assertEquals(listOf("100", "0"), listOf(R.id.divider_2, R.id.divider_3).map { gacha.findViewById<android.widget.TextView>(it).text.toString() })
    }

    @Test
    fun aDrawnCosmeticIsWornByThePal() {
        val home = LoginSteps.signIn()
        hatch(home)
        // The gacha: a draw paid in crystals.
        val gacha = gacha(home)
        advanceUntil("the wallet and the price show") { gacha.bindingHolder.binding.labelOne.isEnabled }
        LoginSteps.touch(payDialog(gacha).binding.tvCrystalPrice)
        advanceUntil("the draw shows what it gave") { Browse.all(CosmeticDialogView::class.java, gacha.window.decorView).isNotEmpty() }
        val shown = Browse.all(CosmeticDialogView::class.java, gacha.window.decorView).single()
        val drawn = shown.binding.nameText.text.toString()

        // Decorate: the wardrobe opens on the drawn cosmetic; wearing it dresses the pal.
        shown.binding.decorateButton.performClick()
        val dressing = next<PalWardrobeActivity>(gacha)
        advanceUntil("the wardrobe knows the pal and its things") { dressing.viewModel.pet.value != null && dressing.viewModel.accessoryList.value != null }
        dressing.bindingHolder.binding.textOne.performClick()
        advanceUntil("the wardrobe puts it on") { dressing.viewModel.formSuccess.value == true }
        advanceUntil("the pal wears it") { dressing.viewModel.pet.value.let { it?.skin?.name == drawn || it?.accessories?.name == drawn } }
    }

    /** A draw's result card reads across the screen, wider than its pictures; its close, draw-again and apply buttons carry words. */
    @Test
    fun aDrawsResultCardReadsAndItsButtonsCarryWords() {
        val home = LoginSteps.signIn()
        hatch(home)
        val gacha = gacha(home)
        advanceUntil("the wallet and the price show") { gacha.bindingHolder.binding.labelOne.isEnabled }
        LoginSteps.touch(payDialog(gacha).binding.tvCrystalPrice)
        advanceUntil("the draw shows what it gave") { Browse.all(CosmeticDialogView::class.java, gacha.window.decorView).isNotEmpty() }
        val card = Browse.all(CosmeticDialogView::class.java, gacha.window.decorView).single()
        assertTrue(card.contentView.width > 2 * card.binding.cosmeticImage.width)
        // Close is a picture with its word; apply reads Apply or Wear, as the cosmetic is.
        assertTrue("Close" in Browse.texts(card) && listOf(card.binding.againButton, card.binding.decorateButton).all { it.text.isNotBlank() && it.width > 0 })
        touchWord(card.binding.closeButton)
        advanceUntil("the card closes") { Browse.all(CosmeticDialogView::class.java, gacha.window.decorView).isEmpty() }
    }

    /** Draws paid in crystals, as many as a new user's pay (ten), until [name] shows: the dialog showing it, or null. */
    private fun drawUntil(gacha: PalGachaActivity, name: String): CosmeticDialogView? {
        repeat(10) {
            advanceUntil("the gacha can draw") { gacha.bindingHolder.binding.labelOne.isEnabled && Browse.all(CosmeticDialogView::class.java, gacha.window.decorView).isEmpty() }
            LoginSteps.touch(payDialog(gacha).binding.tvCrystalPrice)
            advanceUntil("the draw shows what it gave") { Browse.all(CosmeticDialogView::class.java, gacha.window.decorView).isNotEmpty() }
            val shown = Browse.all(CosmeticDialogView::class.java, gacha.window.decorView).single()
            if (shown.binding.nameText.text.toString() == name) return shown
            touchWord(shown.binding.closeButton)
        }
        return null
    }

    /** A worn Cap shows on the pal in its world: where the Cap draws itself, the world shows it, not the pal under it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWornCapShowsOnThePalInTheWorld() {
        // A draw gives the Cap one time in three: a new user draws again if ten gave none.
        val (gacha, cap) = generateSequence { LoginSteps.forget(); gacha(LoginSteps.signIn().also { hatch(it) }) }.map { it to drawUntil(it, "Cap") }.first { it.second != null }
        cap!!.binding.decorateButton.performClick()
        val dressing = next<PalWardrobeActivity>(gacha)
        advanceUntil("the wardrobe knows the pal and its things") { dressing.viewModel.pet.value != null && dressing.viewModel.accessoryList.value != null }
        dressing.bindingHolder.binding.textOne.performClick()
        advanceUntil("the pal wears the Cap") { dressing.viewModel.pet.value?.accessories?.name == "Cap" }
        val world = enterWorld()
        val panel = world.binding.includedPanel.root
        val picture = { v: View -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        advanceUntil("the Cap shows on the pal") {
            if (!panel.isShown || panel.width == 0) return@advanceUntil false
            val alone = picture(panel)
            val shown = picture(world.binding.overflowLayoutFirst)
            // The Cap's lowest opaque point, below the pal's Talk.
            val (x, y) = (0 until alone.height).flatMap { y -> (0 until alone.width).map { x -> x to y } }.lastOrNull { (x, y) -> Color.alpha(alone.getPixel(x, y)) == 255 } ?: return@advanceUntil false
            shown.getPixel(panel.x.toInt() + x, panel.y.toInt() + y) == alone.getPixel(x, y)
        }
    }

    @Test
    fun thePalIsRenamedInItsSettings() {
        val world = world()
        touchWord(world.binding.iconThirteenth)
        val card = next<EmmoPalSetActivity>(world)
        idleUntil("the pal's card shows its name") { card.bindingHolder.binding.text5.text.toString() == "pal" }
        card.bindingHolder.binding.contentLayout.performClick()
        val chat = next<EmmoPalChatSetActivity>(card)
        idleUntil("the settings know the pal") { chat.profile != null }
        chat.bindingHolder.binding.secondContainer.performClick()
        val rename = Browse.all(PalChatSetBinder::class.java, chat.window.decorView).single()
        // An empty name is not sent: the dialog stays.
        rename.binding.editText.setText(" ")
        rename.binding.secondImage.performClick()
        assertEquals(rename, Browse.all(PalChatSetBinder::class.java, chat.window.decorView).singleOrNull())
        rename.binding.editText.setText("Bobo")
        rename.binding.secondImage.performClick()
        idleUntil("the pal is renamed") { chat.profile?.name == "Bobo" }
        val again = Robolectric.buildActivity(EmmoPalSetActivity::class.java).setup().get()
        idleUntil("the card shows the new name") { again.bindingHolder.binding.text5.text.toString() == "Bobo" }
    }

    /** A new user's own world: its title opens the user's worlds, the add tile first. */
    private fun ownWorlds(then: (mine: PalWorldActivity, list: PalOwnedWorldListActivity, tile: (Int) -> PalItemViewHolder2?) -> Unit) {
        val mine = world()
        advanceUntil("the world's title is its name") { mine.binding.titleText.text.toString() == "Meadow" }
        mine.binding.titleText.performClick()
        val list = next<PalOwnedWorldListActivity>(mine)
        val grid = list.bindingHolder.binding.recyclerView
        idleUntil("the add tile and both worlds show") { grid.adapter!!.itemCount == 3 && grid.findViewHolderForAdapterPosition(2) != null }
        then(mine, list) { grid.findViewHolderForAdapterPosition(it) as PalItemViewHolder2? }
    }

    /** A neighbour with a pal shares an emmo; the user ([first] on their home) follows them (liking it if [like]) and opens their home from the Homes tab. */
    private fun neighboursWorld(first: (MainActivity) -> Unit = {}, like: Boolean = false, then: (theirs: PalWorldActivity) -> Unit) {
        val neighbour = LoginSteps.newPhone()
        hatch(LoginSteps.signIn(neighbour))
        LoginSteps.forget()
        WorldTest().withSharedEmmo("Over the fence", neighbour, first) { world, feedRow ->
            // Liked, their emmo is among the user's posts.
            if (like) {
                // Read at the row's place: once the like lands the list may bind that place to another holder.
                val list = feedRow.root.parent as RecyclerView
                val at = list.getChildAdapterPosition(feedRow.root)
                feedRow.imageTwo.performClick()
                idleUntil("liked") { list.findViewHolderForAdapterPosition(at)?.itemView?.findViewById<android.widget.TextView>(feedRow.textOne.id)?.text.toString() == "1" }
            }
            val profile = WorldTest().authorOf(world, feedRow).second
            (profile.binding as DiaryHomeBinding).frameBody.performClick()
            idleUntil("followed") { (profile.binding as DiaryHomeBinding).shadowFourth.visibility == View.VISIBLE }
            val tabs = world.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
            ((tabs.binding as TabPagerBinding6).frameSelectedTabFavBrowser.getChildAt(1) as ViewGroup).getChildAt(2).performClick()
            val homes = { tabs.childFragmentManager.fragments.filterIsInstance<ProfileListFragment>().firstOrNull { it.view != null } }
            val row = { homes()?.adapter?.items?.indexOfFirst { it.userId == profile.userInfo!!.userId } ?: -1 }
            idleUntil("the homes list the neighbour's") { row() >= 0 }
            @Suppress("UNCHECKED_CAST")
            val home = (WorldTest.row(homes()!!.binding.recyclerView, row()) as BindingHolder<WorldListItemBinding>).binding
            // A touch on the name opens the neighbour's page; on the rest of the row, their world.
            LoginSteps.touch(home.subtitleText)
            assertEquals(WorldUserActivity::class.java.name, shadowOf(world).nextStartedActivity?.component?.className)
            LoginSteps.touch(home.coverImage)
            then(next(world))
        }
    }

    /** Letters stay on the world they are written on; the posts tab lists the user's (the emmos liked). */
    @Test
    fun lettersStayOnTheWorldTheyAreWrittenOn() {
        lateinit var mine: PalWorldActivity
        neighboursWorld({ mine = world(it); write(letters(mine).second, "From my meadow") }, like = true) { theirs ->
            advanceUntil("their world loads") { theirs.isReady && !theirs.binding.loadingView.isShown }
            val theirLetters = letters(theirs).second
            assertFalse(listed(theirLetters(), "From my meadow"))
            write(theirLetters, "Hello neighbour")
            val (page, myLetters) = letters(mine)
            assertFalse(listed(myLetters(), "Hello neighbour"))
            page.bindingHolder.binding.pager.currentItem = 0
            advanceUntil("the posts list the liked emmo") { page.supportFragmentManager.fragments.filterIsInstance<UserPostsFragment>().single().adapter.itemCount == 1 }
        }
    }

    @Test
    fun theWorldTitleOpensTheUsersOwnWorlds() = ownWorlds { mine, list, tile ->
        val badges = { (0..2).map { tile(it)?.binding?.searchIcon?.visibility } }
        assertEquals(listOf("Add", "Meadow", "Forest"), (0..2).map { tile(it)!!.binding.tvTitle.text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), badges())
        // A long press makes Forest the default world.
        tile(2)!!.itemView.performLongClick()
        idleUntil("Forest is the default") { badges() == listOf(View.GONE, View.GONE, View.VISIBLE) }
        // The add tile opens the user's own world; a tap on Forest, the default, hands it to the world the list came from.
        tile(0)!!.itemView.performClick()
        assertEquals(PalWorldActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        val forest = list.viewModel.items.value!![1].id
        tile(2)!!.itemView.performClick()
        idleUntil("the list closes") { list.isFinishing }
        shadowOf(mine).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        assertEquals(forest, mine.viewModel.currentToken)
    }

    /** Forest, picked in the list past the default-plot hint, is the world the world screen then shows. */
    @Test
    fun aWorldPickedInTheListIsShown() = ownWorlds { mine, list, tile ->
        tile(2)!!.itemView.performClick()
        val hint = Browse.all(ConfirmDialogView::class.java, list.window.decorView).single()
        assertEquals("Not your default plot", hint.binding.text4.text.toString())
        hint.binding.text1.performClick()
        idleUntil("the list closes") { list.isFinishing }
        shadowOf(mine).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        advanceUntil("the world shows Forest") { mine.binding.titleText.text.toString() == "Forest" }
    }

    @Test
    fun aTapWhileAWorldIsMadeTheDefaultIsIgnored() = ownWorlds { _, list, tile ->
        tile(2)!!.itemView.performLongClick()
        tile(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(list.isFinishing)
        idleUntil("Forest is the default") { list.viewModel.items.value?.single { it.defaultWorld == "1" }?.name == "Forest" }
        // The default world opens at once.
        tile(2)!!.itemView.performClick()
        idleUntil("the list closes") { list.isFinishing }
        assertEquals(list.viewModel.items.value!![1].id, shadowOf(list).resultIntent.getStringExtra("current_world_id"))
    }
}
