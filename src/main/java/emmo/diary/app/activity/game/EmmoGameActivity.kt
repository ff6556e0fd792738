/*
 * Hosts a bundled HTML game in a WebView and exchanges state with it in both directions.
 * loadGamePage builds a script preamble from saved records, settings, locale and theme, injects it
 * with a host script and stylesheet into the page's head, and loads the game URL. The page reports
 * back through handleBridgeMessage, which tracks readiness, round start and finish, score
 * submission, storage writes, settings and haptics. The generation counter, ready flag, current
 * session and the viewModel's pending round are shared by both paths. Lifecycle callbacks push
 * visibility and safe-area values back into the page through evaluateScript.
 */
package emmo.diary.app.activity.game

import analytics.AppScopes
import analytics.GameScores
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.content.res.Configuration
import android.os.Build
import android.os.SystemClock
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BaseActivity
import app.binding.WebContentBinding
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.diary.ui.BackPressedHandler
import app.diary.ui.ContentDialogDismissListener
import app.gamerank.ClipboardCallback
import app.gamerank.EmmoGameActionHandler
import app.gamerank.GameChromeClient
import app.gamerank.GameType
import app.gamerank.GameLongClickListener
import app.gamerank.GameViewClickListener
import app.gamerank.MultiWebViewClient
import app.push.notice.NoticeRunnable
import app.util2.setClickAction
import app.ui2.BackgroundStyles
import app.ui2.GradientStyle
import app.ui2.ImageStyle
import app.ui2.SolidStyle
import app.ui.EditTextStyler
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ContentDialog
import app.sync2.GameBestScoreSnapshot
import app.sync2.ProfileLoader
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

class EmmoGameActivity : BaseActivity<WebContentBinding, ProfileLoader>() {
    /**
     * Resolved on first access by invoking the handler with selector 2 and casting the result; a
     * result of another type throws ClassCastException at that access.
     */
    val config by lazy { EmmoGameActionHandler(this, 2).invoke() as GameType }
    /**
     * Every record and settings read or write in this class goes through this instance, resolved
     * lazily in the same way with selector 3.
     */
    val prefs by lazy { EmmoGameActionHandler(this, 3).invoke() as SharedPreferences }

    /**
     * Set only by the "ready" bridge message and cleared by loadGamePage and showPlaceholder; it
     * gates the toolbar buttons and pushing the best score into the page.
     */
    var ready = false
    var resumed = false
    /**
     * Set first in onDestroy so that evaluateScript and applyBestScore stop touching the WebView
     * afterwards.
     */
    var destroyed = false
    var loading = false
    /**
     * Set before the dialog shows, so that updateNativeVisibility already reports the page as
     * hidden.
     */
    var dialogShowing = false
    var contentDialog: ContentDialog? = null
    /**
     * Mirrors the page's own report of its settings or restart screen; while true the header and
     * action button are hidden and "haptic" messages are ignored.
     */
    var settingsVisible = false
    /**
     * Bumped by each loadGamePage and passed to the page; bridge messages stamped with any other
     * value are dropped, so a message from an earlier page cannot change state.
     */
    var generation = 0
    var suspended = false
    /**
     * elapsedRealtime in ms of the last vibration, used to allow at most one vibration per 100 ms.
     */
    var lastVibrationTime = 0L
    /**
     * The session captured by the last load; onResume reloads when it differs, and applyBestScore
     * only accepts snapshots for it.
     */
    var session: Session? = null
    /**
     * Per-side maximum of system bar and cutout insets in pixels, reused for layout and the page's
     * safe area.
     */
    var insets: Insets = Insets.NONE
    /**
     * The assembled page with style and script injected into its head, encoded as UTF-8, which is
     * Kotlin's toByteArray default.
     */
    var htmlBytes = ByteArray(0)
    var exiting = false

    /** Set while the rank screen is being opened, so a second tap opens it once; cleared on resume. */
    var openingRank = false
    val game: GameType get() = config
    val gameLoaded: Boolean get() = ready
    /** The placeholder shows after a failed load. */
    val loadFailed: Boolean get() = bindingHolder.get().bodyLayout.isVisible

    /**
     * Goes through the dispatcher so the BackPressedHandler registered in initObserver handles it.
     */
    fun handleBackPressed() = onBackPressedDispatcher.onBackPressed()

    /** The game page itself has loaded; it learns its safe area before it reports ready. */
    fun onGamePageLoaded() {
        // The safe area is sent before visibility, so the page has its layout values when it
        // learns it is shown.
        updateSafeArea()
        updateNativeVisibility()
    }

    /** While the page is not ready or an exit is under way, the toolbar buttons stay disabled. */
    fun updateControls() {
        // For example, ready true while exiting is true gives false, and all three buttons are
        // disabled.
        val enabled = ready && !exiting
        bindingHolder.get().run {
            actionButton.isEnabled = enabled
            closeButton.isEnabled = enabled
            shareButton.isEnabled = enabled
        }
    }

    fun initData() {}

    override fun initView() {}

    override fun initData2() {
        // Every loader result, including null, is routed to the Any? overload of applyBestScore.
        viewModel.result.observe(this, ::applyBestScore)
    }

    override fun initListener() {}

    override fun initObserver() {
        // Root and WebView take the theme background, so the area behind and around the page
        // matches it.
        val color = backgroundColor()
        val binding = bindingHolder.get()
        binding.rootFrame.setBackgroundColor(color)
        binding.webView.setBackgroundColor(color)
        val foreground = foregroundColor(color)
        // Night mode uses a fixed light grey; otherwise the icons use the same contrast colour as
        // the text.
        val uiColor = if (isNightMode()) Color.rgb(215, 215, 215) else foreground
        listOf(binding.backButton, binding.closeButton, binding.shareButton).forEach { button ->
            button.setColorFilter(uiColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) EditTextStyler.configureView(button)
        }
        // Paints the icon in uiColor and derives its alpha from the source red channel.
        binding.actionButton.colorFilter = ColorMatrixColorFilter(floatArrayOf(
            0f, 0f, 0f, 0f, Color.red(uiColor).toFloat(),
            0f, 0f, 0f, 0f, Color.green(uiColor).toFloat(),
            0f, 0f, 0f, 0f, Color.blue(uiColor).toFloat(),
            -1.3636364f, 0f, 0f, 0f, 332.72726f
        ))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) EditTextStyler.configureView(binding.actionButton)
        binding.titleText.setTextColor(foreground)
        binding.subtitleText.setTextColor(foreground)
        val density = resources.displayMetrics.density
        // The stroke is at least 1 px, e.g. density 0.75 gives 0.9, truncated to 0 and raised to
        // 1; alpha 140 of 255 softens the outline.
        binding.subtitleText.background = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            cornerRadius = 12 * density
            setStroke((1.2f * density).toInt().coerceAtLeast(1), ColorUtils.setAlphaComponent(foreground, 140))
        }
        // Dark status bar icons are used only in day mode with luminance of at least .175, the
        // same threshold at which foregroundColor stops choosing white.
        WindowInsetsControllerCompat(window, binding.rootFrame).isAppearanceLightStatusBars =
            isNightMode().not() && ColorUtils.calculateLuminance(color) >= .175
        WindowInsetsControllerCompat(window, binding.rootFrame).hide(WindowInsetsCompat.Type.statusBars())
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(this, false, 3))
        // Each control gets the same listener class with a different selector from 0 to 4.
        binding.backButton.setClickAction(GameViewClickListener(this, 0)::invoke)
        binding.closeButton.setClickAction(GameViewClickListener(this, 1)::invoke)
        binding.shareButton.setClickAction(GameViewClickListener(this, 2)::invoke)
        binding.subtitleText.setClickAction(GameViewClickListener(this, 3)::invoke)
        binding.actionButton.setClickAction(GameViewClickListener(this, 4)::invoke)
        // JavaScript and DOM storage are enabled; file and content access, extra windows, scripted
        // pop-ups and mixed content are turned off, and media playback waits for a user gesture.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = false
            mediaPlaybackRequiresUserGesture = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.webView.setOnLongClickListener(GameLongClickListener())
        binding.webView.webViewClient = MultiWebViewClient(this, 0)
        binding.webView.webChromeClient = GameChromeClient(this)
        // Called last, after both clients are attached, so they observe the first load.
        loadGamePage()
    }

    override fun onDestroy() {
        // Flag first, so any script or score callback arriving during teardown is ignored.
        destroyed = true
        contentDialog?.callback?.release()
        bindingHolder.get().webView.run {
            // Loading is stopped and the view is detached from its parent before destroy() is
            // called on it.
            stopLoading()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Cleared before the visibility update, so the page is told it is hidden before it is
        // asked to save progress.
        resumed = false
        updateNativeVisibility()
        // The optional chaining makes this a no-op when the page does not define saveProgress.
        evaluateScript("window.EMMONativeGame?.saveProgress?.()", EmmoGameActionHandler(this, 4))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // State flags are reset before any page call; openingRank is cleared so the rank screen
        // can be opened again.
        resumed = true
        suspended = false
        openingRank = false
        bindingHolder.get().webView.onResume()
        // A different current session, such as after a sign-out or an account switch, reloads the
        // page so the records are scoped to the new account.
        if (session != UserSessionManager.instance.currentSession()) loadGamePage()
        viewModel.load(config.getGameCode(), false)
        updateNativeVisibility()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!destroyed) updateNativeVisibility()
    }

    override fun applyInsets(imeBottom: Int, windowInsets: Insets) {
        val binding = bindingHolder.get()
        // Display cutout insets are merged in as well.
        insets = Insets.max(
            windowInsets,
            ViewCompat.getRootWindowInsets(binding.rootFrame)?.getInsets(WindowInsetsCompat.Type.displayCutout()) ?: Insets.NONE
        )
        // 12 dp of side padding, e.g. 24 px at density 2, is added on top of the insets.
        val horizontalPadding = (12 * resources.displayMetrics.density).toInt()
        binding.headerLayout.setPadding(insets.left + horizontalPadding, insets.top + (8 * resources.displayMetrics.density).toInt(), insets.right + horizontalPadding, 0)
        binding.actionButton.updateLayoutParams<FrameLayout.LayoutParams> {
            leftMargin = insets.left + (7 * resources.displayMetrics.density).toInt()
            bottomMargin = insets.bottom + (6 * resources.displayMetrics.density).toInt()
        }
        // Insets can change after load, so the page receives the new safe area each time.
        updateSafeArea()
    }

    /** The loader's result, which holds a [GameBestScoreSnapshot] or null. */
    fun applyBestScore(snapshot: Any?) = applyBestScore(snapshot as GameBestScoreSnapshot?)

    fun applyBestScore(snapshot: GameBestScoreSnapshot?) {
        // Snapshots are ignored when null, for another game, for a session that differs from the
        // loaded page's or the current one, or after destroy.
        val current = snapshot ?: return
        if (current.gameCode != config.getGameCode()) return
        val snapshotSession = current.session
        if (snapshotSession != session || snapshotSession != UserSessionManager.instance.currentSession() || destroyed) return
        val key = config.getAccountKey()
        // The account-scoped key is read first, then the unscoped one; anything non-numeric,
        // negative or at least 2^53 (the point past which a JavaScript number cannot hold every
        // integer) counts as 0.
        val local = prefs.getString(scopeKey(key), prefs.getString(key, null))
            ?.toLongOrNull()
            ?.takeIf { it >= 0L && it < 9007199254740992L } ?: 0L
        // For example, a local 120 and a server 90 store and push 120; the stored value never goes
        // down here.
        val best = max(local, current.score)
        prefs.edit { putString(scopeKey(config.getAccountKey()), best.toString()) }
        // Before ready the push is skipped; the "ready" handler calls applyBestScore again with
        // the loader's latest value.
        if (ready) evaluateScript("window.EMMOAndroidSetBest?.($best)", null)
    }

    fun evaluateScript(script: String, callback: (() -> Any?)?) {
        // Every page call passes through here and is dropped once destroyed; the optional callback
        // is wrapped in ClipboardCallback.
        if (!destroyed) bindingHolder.get().webView.evaluateJavascript(script, ClipboardCallback(callback, 0))
    }

    fun updateNativeVisibility() {
        // All five conditions must hold, e.g. a lost window focus alone reports false.
        val visible = resumed && hasWindowFocus() && !loading && !dialogShowing && !suspended
        // The same value is written to a global and dispatched as an event, so the page can either
        // read it or listen for it.
        evaluateScript("window.__EMMO_NATIVE_VISIBLE__=$visible;window.dispatchEvent(new CustomEvent('emmo:native-visibility',{detail:{visible:$visible}}));", null)
    }

    /**
     * The same assetName also names the bundled HTML file that loadGamePage reads.
     */
    fun buildGameUrl(): String = "https://games.app.example/" + config.assetName + ".html"

    fun showContentDialog() {
        // Nothing is shown during destroy or load, or while a dialog is already showing.
        if (destroyed || loading || dialogShowing || contentDialog?.isShown == true) return
        // Built once and stored in contentDialog, so later calls reuse the same dialog and its
        // listeners.
        val dialog = contentDialog ?: ContentDialog(this, null).apply {
            setTitle(getString(R.string.ai_remove_watermark_title))
            setContent(getString(R.string.ai_remove_watermark_message_text))
            setContentViewCornerRadius(20 * resources.displayMetrics.density)
            val color = backgroundColor()
            val textColor = foregroundColor(color)
            binding.run {
                subtitleText.setTextColor(textColor)
                titleText.setTextColor(textColor)
                iconOne.setColorFilter(textColor)
                iconTwo.setColorFilter(textColor)
                iconOne.contentDescription = getString(R.string.watermark_cancel_btn_cd)
                iconTwo.contentDescription = getString(R.string.watermark_confirm_btn_cd)
            }
            onCheck = EmmoGameActionHandler(this@EmmoGameActivity, 0)::invoke
            setOnDismissListener(ContentDialogDismissListener(this@EmmoGameActivity, 13))
            contentDialog = this
        }
        // Marked before showing, so the page pauses before the dialog appears.
        dialogShowing = true
        updateNativeVisibility()
        dialog.showContent()
    }

    fun showPlaceholder() {
        // loadFailed reads the visibility of bodyLayout, so this placeholder state is what it
        // reports; isInvisible keeps the WebView's layout space.
        ready = false
        bindingHolder.get().run {
            actionButton.isEnabled = false
            bodyLayout.isVisible = true
            webView.isInvisible = true
        }
    }

    fun loadGamePage() {
        // Incremented first, so the preamble and the delayed runnable carry the new value and
        // messages from the old page are rejected.
        generation++
        session = UserSessionManager.instance.currentSession()
        val viewModel = viewModel
        // A round pending from the previous page is discarded, so its finish cannot submit a
        // score.
        viewModel.pendingId = null
        viewModel.pendingSession = null
        // Buttons stay disabled until the page sends "ready".
        bindingHolder.get().run {
            actionButton.isEnabled = false
            actionButton.isVisible = true
            ready = false
            closeButton.isEnabled = false
            shareButton.isEnabled = false
            settingsVisible = false
            headerLayout.isVisible = true
            bodyLayout.isGone = true
            webView.isVisible = true
        }
        // Any failure while reading assets or parsing saved settings leaves the placeholder
        // instead of a half-built page.
        runCatching {
            val storedRecords = JSONObject()
            // Each allowed storage key is read scoped first, then unscoped; keys with no stored
            // value are left out of the object.
            config.storageKeys.forEach { key -> prefs.getString(scopeKey(key), prefs.getString(key, null))?.let { storedRecords.put(key, it) } }
            val settings = JSONObject(prefs.getString("settings", "{}") ?: "{}")
            val rawLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) resources.configuration.locales[0].toLanguageTag() else resources.configuration.locale.toLanguageTag()
            // Strings are emitted through JSONObject.quote so they are valid JS literals; the
            // background is masked to RGB, e.g. 0xFF1A2B3C becomes "#1A2B3C".
            val preamble = """
                window.__EMMO_ANDROID_GENERATION__=$generation;
                window.__EMMO_NATIVE_CONTROLS__=true;
                window.__EMMO_ANDROID_DARK__=${isNightMode()};
                window.__EMMO_NATIVE_VISIBLE__=false;
                window.__EMMO_NATIVE_LOCALE__=${JSONObject.quote(rawLanguage)};
                window.__EMMO_GAME_BACKGROUND__=${JSONObject.quote(String.format("#%06X", backgroundColor() and 0xffffff))};
                window.__EMMO_PAL_IMAGE__=${intent.getStringExtra("pal")?.let(JSONObject::quote) ?: "null"};
                window.__EMMO_NATIVE_HAPTICS_ALLOWED__=${AppBootstrap.soundEnabled};
                window.__EMMO_GAME_SETTINGS__=$settings;
                window.__EMMO_SAVED_RECORDS__=$storedRecords;
            """.trimIndent()
            val hostScript = assets.open("games/android-host.js").bufferedReader().use { it.readText() }
            val style = assets.open("games/android-settings.css").bufferedReader().use { it.readText() }
            val source = assets.open("games/${config.assetName}.html").bufferedReader().use { it.readText() }
            // Rewriting "</" as "<\/" keeps a "</script>" inside the injected text from closing
            // the inline script element; in JS strings both forms mean the same.
            val injection = (preamble + hostScript).replace("</", "<\\/")
            // Every literal "<head>" receives the block; a head tag written with attributes or
            // different case gets no injection.
            val sanitizedHtml = source.replace("<head>", "<head><style>$style</style><script>$injection</script>")
            htmlBytes = sanitizedHtml.toByteArray()
            bindingHolder.get().webView.loadUrl(buildGameUrl())
            // The runnable carries this load's generation and runs after 15 seconds.
            bindingHolder.get().rootFrame.postDelayed(NoticeRunnable(this, generation, 1), 15_000)
        }.onFailure {
            showPlaceholder()
        }
    }

    fun updateSafeArea() {
        val scale = resources.displayMetrics.density
        // Pixels are converted to dp, and the bottom gets 56 dp extra, e.g. density 2 with a 48 px
        // bottom inset sends 24 + 56 = 80.
        evaluateScript("window.EMMONativeGame?.setSafeArea({top:${insets.top / scale},right:${insets.right / scale},bottom:${(insets.bottom / scale) + 56},left:${insets.left / scale}})", null)
    }

    fun vibrate2() {
        // For example, calls at 1000 and 1050 ms vibrate only once; a call at 1100 ms vibrates
        // again.
        val now = SystemClock.elapsedRealtime()
        if (resumed && AppBootstrap.soundEnabled && now - lastVibrationTime >= 100) {
            lastVibrationTime = now
            (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(8)
        }
    }

    /** Best-score records are kept per account; other keys are shared. */
    fun scopeKey(key: String): String = session?.takeIf { key == config.getAccountKey() }?.let { "account:${it.userId}:$key" } ?: key

    /**
     * The when is exhaustive over the three style types, each providing its own colour.
     */
    private fun backgroundColor(): Int = when (val style = BackgroundStyles.current()) {
        is GradientStyle -> style.color
        is ImageStyle -> style.color
        is SolidStyle -> style.color
    }

    /**
     * For example, luminance 0.1 gives white, 0.3 near-black and 0.6 a dark grey.
     */
    private fun foregroundColor(background: Int): Int {
        val luminance = ColorUtils.calculateLuminance(background)
        return if (luminance < 0.175) {
            Color.WHITE
        } else if (luminance < 0.39) {
            Color.rgb(17, 17, 17)
        } else {
            Color.rgb(62, 62, 59)
        }
    }

    /**
     * Before API 29 this always returns false, whatever the uiMode.
     */
    private fun isNightMode(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    companion object {
        /** Handles the native-web bridge messages. */
        fun handleBridgeMessage(activity: EmmoGameActivity, message: JSONObject): Boolean {
            // A missing generation reads as -1, which never matches because the counter starts at
            // 0 and only counts up.
            if (message.optInt("generation", -1) != activity.generation) return false
            return when (message.optString("type")) {
                "ready" -> {
                    // Enables the controls, hides the placeholder, then sends safe area,
                    // visibility and any best score already loaded.
                    activity.ready = true
                    activity.bindingHolder.get().actionButton.isEnabled = true
                    activity.bindingHolder.get().closeButton.isEnabled = true
                    activity.bindingHolder.get().shareButton.isEnabled = true
                    activity.bindingHolder.get().bodyLayout.isGone = true
                    activity.updateSafeArea()
                    activity.updateNativeVisibility()
                    activity.applyBestScore(activity.viewModel.result.value)
                    true
                }
                "roundStart" -> {
                    // Round ids must be positive; while a round is pending, later starts are
                    // ignored but still reported as handled.
                    val roundId = message.optLong("roundId", -1)
                    if (roundId <= 0) false else {
                        val viewModel = activity.viewModel
                        if (viewModel.pendingId != null) return true
                        viewModel.pendingId = roundId
                        viewModel.pendingSession = UserSessionManager.instance.currentSession()
                        true
                    }
                }
                "roundReset" -> {
                    // The pending round is dropped, so no finish can be submitted until a new
                    // start arrives.
                    val viewModel = activity.viewModel
                    viewModel.pendingId = null
                    viewModel.pendingSession = null
                    true
                }
                "roundFinish" -> {
                    // The score must be a finite whole number from 0 to Int.MAX_VALUE; NaN and
                    // infinities fail the abs test, and 12.5 fails because 12 ≠ 12.5.
                    val number = message.opt("score") as? Number ?: return false
                    val doubleValue = number.toDouble()
                    if (abs(doubleValue) <= Double.MAX_VALUE) {
                        val score = doubleValue.toLong()
                        if (doubleValue == score.toDouble()) {
                            val viewModel = activity.viewModel
                            val roundId = message.optLong("roundId", -1L)
                            val gameCode = activity.config.getGameCode()
                            val pendingId = viewModel.pendingId
                            // The roundId must match the pending one, e.g. pending 5 with a finish
                            // for 4 is rejected and 5 stays pending.
                            if (pendingId == null || roundId != pendingId || score < 0L || score > Int.MAX_VALUE) return false
                            val session = viewModel.pendingSession
                            // Cleared before submitting, so a repeated finish for the same round
                            // is rejected.
                            viewModel.pendingId = null
                            viewModel.pendingSession = null
                            // A score is only submitted if the account that started the round is
                            // still current; otherwise the round is discarded but still reported
                            // as handled.
                            if (session != null && session == UserSessionManager.instance.currentSession()) {
                                // Submission runs in the app-wide scope, while its result is
                                // awaited in viewModelScope and then handed to onScoreSubmitted.
                                val submission = AppScopes.scope.async { GameScores.submit(gameCode, score, session) }
                                viewModel.viewModelScope.launch {
                                    viewModel.onScoreSubmitted(submission.await(), session, gameCode)
                                }
                            }
                            return true
                        }
                    }
                    false
                }
                "settingsVisibility", "restartVisibility" -> {
                    // Both message types share one flag; the header and action button are hidden
                    // while it is true.
                    activity.settingsVisible = message.optBoolean("visible")
                    activity.bindingHolder.get().headerLayout.isVisible = activity.settingsVisible.not()
                    activity.bindingHolder.get().actionButton.isVisible = activity.settingsVisible.not()
                    true
                }
                "settingsChanged" -> {
                    val newSettings = message.optJSONObject("settings") ?: return false
                    val keys = listOf("musicEnabled", "effectsEnabled", "hapticsEnabled")
                    // All three keys must be present as booleans; only those three are stored, so
                    // any extra fields are dropped.
                    if (!keys.all { newSettings.opt(it) is Boolean }) return false
                    val sanitized = JSONObject()
                    for (key in keys) sanitized.put(key, newSettings.getBoolean(key))
                    val previous = JSONObject(activity.prefs.getString("settings", "{}") ?: "{}")
                    activity.prefs.edit { putString("settings", sanitized.toString()) }
                    // Vibrates only when haptics switch from off to on; a missing previous value
                    // counts as on.
                    if (!previous.optBoolean("hapticsEnabled", true) && sanitized.getBoolean("hapticsEnabled")) activity.vibrate2()
                    true
                }
                "storage" -> {
                    val key = message.optString("key")
                    // Only keys listed in storageKeys are written; the value must be a string of
                    // at most 65,536 chars, or JSON null, which removes the entry.
                    if (key !in activity.config.storageKeys) return false
                    val value = message.opt("value")
                    if (value != JSONObject.NULL && (value !is String || value.length > 65_536)) return false
                    val scopedKey = activity.scopeKey(key)
                    activity.prefs.edit {
                        if (value == JSONObject.NULL) remove(scopedKey) else putString(scopedKey, value as String)
                    }
                    true
                }
                "haptic" -> {
                    // Haptics are skipped while settings are open or when saved settings turn them
                    // off; they default to on.
                    if (activity.settingsVisible.not() &&
                        JSONObject(activity.prefs.getString("settings", "{}") ?: "{}").optBoolean("hapticsEnabled", true)
                    ) activity.vibrate2()
                    true
                }
                else -> false
            }
        }
    }
}
