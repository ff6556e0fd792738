/*
 * Hosts one web activity page in a WebView and answers the page's bridge calls. initObserver
 * checks the root and start URLs, configures the WebView and registers a web message listener.
 * Each message goes through handleMessage, which parses a JSON request and starts a coroutine for
 * checkSession, runPurchase or runShare, stored by request id in pendingCallbacks. Every reply
 * returns to the page as a script call built by sendBridgeResponse. The generation counter,
 * advanced through pageLoadCount by the web client, tags each request so that replies meant for an
 * earlier page are dropped; the purchasing flag and shareJob keep a purchase and a share from
 * overlapping.
 */
package emmo.diary.app.activity.pal

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.base.BaseActivity
import app.diary.media.InvitationLink
import app.diary.media.UrlUtils
import app.diary.media.UserSessionManager
import app.binding.WebLoadingBinding
import emmo.diary.app.R
import emmo.diary.app.view.dialog.PurchaseDialog
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import app.util.ArrayUtils.showToast
import app.sync2.InviteRewardClient
import app.gamerank.MultiWebViewClient

class ActivityWebActivity : BaseActivity<WebLoadingBinding, InviteRewardClient>() {

    /**
     * A missing extra becomes an empty string, so later URL checks get "" rather than null.
     */
    val rootUrl = lazy { intent.getStringExtra("activity_root") ?: "" }
    val activityId = lazy { intent.getStringExtra("activity_id") ?: "" }
    var generation = 0
    var destroyed = false
    private var webMessageListenerAdded = false

    /**
     * Running bridge calls keyed by request id; cleanup cancels every job here and empties the
     * map.
     */
    val pendingCallbacks = linkedMapOf<String, Job>()
    private var purchaseDialog: PurchaseDialog? = null
    var purchasing = false
    var pending = false
    /**
     * Non-null only while a share chooser is open; runPurchase refuses to start while it is set,
     * and runShare refuses to start while purchasing is true.
     */
    var shareJob: CompletableDeferred<Boolean>? = null

    val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Completes with true for any result code, so a share that gets a result back always
            // reports completed true.
            shareJob?.complete(true)
        }

    override fun initView() {
        viewModel.targetId = intent.getStringExtra("pal_world_id")
        // When the view model already holds an activity id, the intent values are not applied
        // again.
        if (viewModel.activityId.isNotEmpty()) return
        viewModel.activityId = activityId.value
        // The generation is read only when the extra is present, so an absent extra gives null
        // rather than the -1 default.
        viewModel.sessionGeneration = if (intent.hasExtra("activity_session_generation"))
            intent.getLongExtra("activity_session_generation", -1L)
        else null
        intent.getStringExtra("activity_session")
            ?.takeUnless { it.isBlank() }
            ?.let { viewModel.sessionId = it }
    }

    override fun initObserver() {
        val sessionUrl = intent.getStringExtra("activity_page") ?: getRootUrl()
        // The do/while(false) block acts as a guard block: any break leaves it and reaches
        // finish(), while full setup returns before that.
        setup@ do {
            // Setup goes on only when building the activity URL from the root and the activity id
            // gives back the root unchanged.
            if (UrlUtils.buildActivityUrl(getRootUrl(), activityId.value) != getRootUrl()) break@setup
            if (!UrlUtils.isUrlWithinRoot(sessionUrl, getRootUrl())) break@setup

            // Without message listener support the page could not call the bridge, so the screen
            // closes after a toast.
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                showToast(this, getString(R.string.activity_bridge_unsupported))
                finish()
                return
            }

            bindingHolder.binding.apply {
                loadingView.show(0L)
                webview.apply {
                    // Consuming the insets keeps them away from the page; applyInsets applies
                    // them to root instead.
                    ViewCompat.setOnApplyWindowInsetsListener(this) { _, _ -> WindowInsetsCompat.CONSUMED }
                    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.allowFileAccess = false
                    settings.allowContentAccess = false
                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    settings.setSupportMultipleWindows(false)
                    settings.javaScriptCanOpenWindowsAutomatically = false
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    // Navigation and page events go to MultiWebViewClient, which reaches back into
                    // this activity through handleNavigation, onLoadStarted and pageLoadCount.
                    webViewClient = MultiWebViewClient(this@ActivityWebActivity, 1)
                }
            }

            // The listener is registered only for the one fixed origin in the set; handleMessage
            // also checks that the sender has the same origin as the root URL.
            WebViewCompat.addWebMessageListener(
                bindingHolder.binding.webview,
                "EMMOActivityNative",
                setOf("https://www.journal.example")
            ) webMessageReceived@{ _, message, sourceOrigin, _, _ ->
                val data = message.data
                // Messages that arrive while finishing or after destroy, or that carry no string
                // data, are ignored.
                if (destroyed || isFinishing || data == null) return@webMessageReceived
                handleMessage(
                    data,
                    sourceOrigin.toString(),
                    generation,
                    lifecycleScope
                )
            }
            // Recorded so that onDestroy removes the listener only if it was added.
            webMessageListenerAdded = true

            bindingHolder.binding.webview.loadUrl(
                sessionUrl,
                mapOf(
                    "Cache-Control" to "no-cache"
                )
            )
            return
        } while (false)
        finish()
    }

    override fun onDestroy() {
        // Set first so that late messages and pending replies see the activity as gone before
        // teardown starts.
        destroyed = true
        cleanup()
        bindingHolder.binding.webview.apply {
            stopLoading()
            // The listener is removed and the view detached before destroy(), the final call on
            // the WebView.
            if (webMessageListenerAdded) WebViewCompat.removeWebMessageListener(this, "EMMOActivityNative")
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        super.onDestroy()
    }

    override fun initListener() {}
    override fun initData2() {}

    private fun handleMessage(
        json: String,
        sourceOrigin: String,
        generation: Int,
        scope: CoroutineScope
    ) {
        // The generation passed in is the one read when the message arrived; the launched jobs
        // carry it on to sendBridgeResponse, which compares it again when the reply is ready.
        if (destroyed || isFinishing || generation != this.generation) return
        if (!UrlUtils.isSameOrigin(sourceOrigin, getRootUrl())) return
        // Anything that does not parse as a JSON object is dropped without a reply, because no
        // request id is known.
        val request = runCatching { Json.parseToJsonElement(json) }.getOrNull() as? JsonObject ?: return
        val requestId = getStringParam(request, "requestId")
            ?.takeUnless(String::isEmpty) ?: return
        val method = getStringParam(request, "method")
        // A missing or non-object params value becomes an empty object, so the handlers read
        // absent keys as null.
        val params = request["params"] as? JsonObject ?: JsonObject(mapOf())
        when (method) {
            "activity.v1.checkSession" -> pendingCallbacks[requestId] = scope.launch {
                runCatching { checkSession(this@ActivityWebActivity, params) }
                    .onSuccess {
                        sendBridgeResponse(
                            this@ActivityWebActivity,
                            requestId,
                            generation,
                            result = successResult(
                                this@ActivityWebActivity
                            )
                        )
                    }
                    .onFailure {
                        // Cancellation, for example from cleanup on a new page, is rethrown so
                        // that the cancelled job sends no error reply.
                        if (it is CancellationException) throw it
                        sendBridgeResponse(
                            this@ActivityWebActivity,
                            requestId,
                            generation,
                            error = it.message
                        )
                    }
            }

            "activity.v1.purchase" -> pendingCallbacks[requestId] = scope.launch {
                // runPurchase rejects bad input by throwing, which becomes an error reply here;
                // failures after the checks come back as a result with status "failed".
                runCatching { runPurchase(this@ActivityWebActivity, params) }
                    .onSuccess {
                        sendBridgeResponse(
                            this@ActivityWebActivity,
                            requestId,
                            generation,
                            result = it
                        )
                    }
                    .onFailure {
                        if (it is CancellationException) throw it
                        sendBridgeResponse(
                            this@ActivityWebActivity,
                            requestId,
                            generation,
                            error = it.message
                        )
                    }
            }

            "activity.v1.share" -> pendingCallbacks[requestId] = scope.launch {
                runCatching { runShare(this@ActivityWebActivity, params) }
                    .onSuccess {
                        sendBridgeResponse(
                            this@ActivityWebActivity,
                            requestId,
                            generation,
                            result = it
                        )
                    }
                    .onFailure {
                        if (it is CancellationException) throw it
                        sendBridgeResponse(
                            this@ActivityWebActivity,
                            requestId,
                            generation,
                            error = it.message
                        )
                    }
            }

            else -> sendBridgeResponse(
                this,
                requestId,
                generation
            )
        }
    }

    companion object {
        /**
         * Only a JSON string counts: {"a":"x"} gives "x", while {"a":5} or {"a":null} gives null.
         */
        fun getStringParam(params: JsonObject, key: String): String? =
            (params[key] as? JsonPrimitive)?.takeIf(JsonPrimitive::isString)?.content

        private fun checkSession(
            activity: ActivityWebActivity,
            params: JsonObject
        ) {
            // Called before the session id is compared; anything it throws becomes the error reply
            // for the request.
            activity.viewModel.checkSession()
            // A missing sessionId param is null and never matches a set session id, so the check
            // fails.
            if (getStringParam(params, "sessionId") != activity.viewModel.sessionId)
                throw IllegalStateException(activity.getString(R.string.activity_bridge_session_invalid))
        }

        private fun successResult(activity: ActivityWebActivity): JsonObject =
            JsonObject(
                mapOf(
                    "success" to JsonPrimitive(true)
                )
            )

        private suspend fun runPurchase(
            activity: ActivityWebActivity,
            params: JsonObject,
        ): JsonObject {
            val itemId = getStringParam(params, "itemId").orEmpty()
            // The item id must be 1 to 128 characters long without a NUL character, no purchase or
            // share may be running, and the window must have focus; a 129-character id is refused
            // here.
            if (itemId.isEmpty() || itemId.length > 128 || itemId.contains('\u0000') ||
                activity.purchasing || activity.shareJob != null || !activity.hasWindowFocus()
            )
                throw IllegalStateException(activity.getString(R.string.activity_bridge_purchase_failed))
            // Set before the first suspension so that a second purchase arriving during
            // claimWorldItem is refused; the finally block always clears it.
            activity.purchasing = true
            try {
                val response = activity.viewModel.claimWorldItem(itemId)
                val item = response.first
                val wallet = response.second
                // Focus and finishing are checked again because the activity may have changed
                // while claimWorldItem was suspended.
                if (!activity.hasWindowFocus() || activity.isFinishing)
                    throw IllegalStateException(activity.getString(R.string.activity_bridge_purchase_failed))
                // Completed with the chosen payment by the dialog, or with null when it is left
                val deferred = CompletableDeferred<Pair<String, Int>?>()
                val dialog = PurchaseDialog(activity).apply {
                    PurchaseDialog.bindItem(this, item, wallet, 0)
                    // A CompletableDeferred keeps only its first completion: after a purchase is
                    // chosen, the dismiss in finally calls complete(null), which has no effect.
                    onPurchaseListener = { currency, quantity -> deferred.complete(currency.id to quantity) }
                    onInsufficientBalance = { deferred.complete(null) }
                    setOnDismissListener { deferred.complete(null) }
                    showDialog()
                }
                activity.purchaseDialog = dialog
                // A chosen payment leads to spendCurrency and the status "purchased"; null, from
                // insufficient balance or dismissal, gives the status "cancelled".
                deferred.await()?.let { (secret, price) ->
                    activity.viewModel.spendCurrency(
                        item, wallet, secret, price
                    )
                    return JsonObject(mapOf("status" to JsonPrimitive("purchased")))
                }
                return JsonObject(
                    mapOf(
                        "status" to JsonPrimitive("cancelled")
                    )
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                return JsonObject(
                    mapOf(
                        "status" to JsonPrimitive("failed"),
                        "message" to JsonPrimitive(
                            error.message ?: activity.getString(R.string.activity_bridge_purchase_failed)
                        )
                    )
                )
            } finally {
                // Dismissing here also covers cancellation, so no dialog outlives its request.
                activity.purchaseDialog?.dismiss()
                activity.purchaseDialog = null
                activity.purchasing = false
            }
        }

        private suspend fun runShare(
            activity: ActivityWebActivity,
            params: JsonObject
        ): JsonObject {
            activity.viewModel.checkSession()
            getStringParam(
                params,
                "url"
            )?.let { url ->
                val activityId = activity.activityId.value
                val session =
                    UserSessionManager.currentUser.userId?.trim()
                // A URL outside the root, like every other refused case in this block, falls
                // through to the share-failed error at the end.
                if (!UrlUtils.isUrlWithinRoot(
                        url,
                        activity.getRootUrl()
                    )
                ) return@let
                // Only the invite page of this activity may be shared
                val uri = URI(url)
                val invite = URI(activity.getRootUrl())
                val base =
                    "${invite.rawPath.trimEnd('/')}/invite"
                // Only the root path plus /invite is accepted: with root path /act/, both
                // /act/invite and /act/invite/ pass, but /act/invite/x does not.
                if (uri.rawPath != base && uri.rawPath != "$base/") return@let
                val fields = try {
                    // Any parse failure counts as an unreadable link and refuses the share.
                    InvitationLink.parse(uri)
                } catch (_: Throwable) {
                    null
                }
                // The link must name this activity and the current user as inviter; the trimmed
                // user id is compared exactly.
                if (fields == null || fields.activityId != activityId || fields.inviterId != session ||
                    activity.shareJob != null || activity.purchasing
                ) return@let
                val job = CompletableDeferred<Boolean>()
                activity.shareJob = job
                try {
                    val message = getStringParam(params, "text")
                    val send = Intent(
                        Intent.ACTION_SEND
                    ).apply {
                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_TEXT,
                            if (message.isNullOrBlank()) url else "$message\n$url"
                        )
                        getStringParam(params, "title")?.let {
                            putExtra(
                                Intent.EXTRA_SUBJECT,
                                it
                            )
                        }
                    }
                    activity.shareLauncher.launch(
                        Intent.createChooser(
                            send,
                            activity.getString(R.string.share_title)
                        )
                    )
                    val completed = job.await()
                    // The session is checked again after the chooser returns, so a session that
                    // changed during sharing gives an error instead of a result.
                    activity.viewModel.checkSession()
                    return JsonObject(mapOf("completed" to JsonPrimitive(completed)))
                } finally {
                    // Cleared whether the share completes, throws or is cancelled, so later
                    // purchases and shares are not blocked.
                    activity.shareJob = null
                }
            }
            throw IllegalStateException(activity.getString(R.string.activity_bridge_share_failed))
        }

        private fun sendBridgeResponse(
            activity: ActivityWebActivity,
            requestId: String,
            generation: Int,
            result: JsonObject? = null,
            error: String? = null
        ) {
            // Replies are dropped once the activity or the loaded page has moved on
            if (activity.destroyed || activity.isFinishing || generation != activity.generation) return
            val host = activity.bindingHolder.binding
            // A page that has navigated outside the root gets no reply.
            if (!UrlUtils.isUrlWithinRoot(host.webview.url, activity.getRootUrl())) return
            val resp = JsonObject(
                buildMap<String, JsonElement> {
                    put("requestId", JsonPrimitive(requestId))
                    // A result takes precedence; with neither result nor error the generic error
                    // string is sent.
                    if (result != null) put("result", result)
                    else put(
                        "error",
                        JsonPrimitive(error ?: activity.getString(R.string.activity_bridge_error))
                    )
                }
            )
            // JSONObject.quote turns the JSON text into a quoted script string, so
            // {"requestId":"7"} arrives at receive() as one string argument; the optional call
            // does nothing when the page defines no bridge.
            val payload = "window.EMMOActivityBridge?.receive(${JSONObject.quote(resp.toString())});"
            host.webview.evaluateJavascript(payload, null)
        }

        fun shouldOverrideUrl(
            activity: ActivityWebActivity,
            url: String,
            hasGesture: Boolean
        ): Boolean {
            // Returning false lets the WebView load URLs inside the root itself; every other URL
            // is blocked in the WebView.
            if (UrlUtils.isUrlWithinRoot(url, activity.getRootUrl())) return false
            // Pages outside the activity open in the browser, only over https and on user action
            if (hasGesture && url.toHttpUrlOrNull()?.isHttps == true) {
                // A failure to start the browser, such as no app handling the link, is swallowed
                // and the navigation stays blocked.
                runCatching {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                }
            }
            return true
        }

        @JvmStatic
        fun applyBarColors(
            activity: ActivityWebActivity,
            generation: Int,
            view: WebView,
            url: String,
            color: Int
        ) {
            // A colour sampled for an older page or a different URL is ignored.
            if (activity.destroyed || activity.isFinishing || generation != activity.generation || view.url != url) return
            activity.bindingHolder.binding.apply {
                root.setBackgroundColor(color)
                WindowInsetsControllerCompat(
                    activity.window,
                    root
                ).apply {
                    // Luminance above 0.5 switches the bars to the light appearance, with dark
                    // icons: white (1.0) selects it and black (0.0) does not.
                    val dark = ColorUtils.calculateLuminance(color) > 0.5
                    isAppearanceLightStatusBars = dark
                    isAppearanceLightNavigationBars = dark
                }
                // The page becomes visible only after the first accepted colour, which also hides
                // the loading view shown during setup.
                webview.visibility = View.VISIBLE
                loadingView.hide()
            }
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        with(bindingHolder.binding) {
            // The root takes the top and bottom insets as padding, since the WebView consumes its
            // own.
            root.applyTopPaddingInset(insets)
            root.applyBottomPaddingInset(insets)
        }
    }

    fun cleanup() {
        // A copy of the jobs is cancelled so that the map is not changed while it is iterated.
        pendingCallbacks.values.toList().forEach { it.cancel(null) }
        pendingCallbacks.clear()
        purchaseDialog?.dismiss()
        purchaseDialog = null
    }

    fun getRootUrl(): String = rootUrl.value

    /** Page starts counted by the web client; the same count tags each page's bar-colour sample. */
    var pageLoadCount: Int
        get() = generation
        set(value) { generation = value }

    fun startUrl(): String = getRootUrl()

    fun handleNavigation(url: String, hasGesture: Boolean): Boolean = shouldOverrideUrl(this, url, hasGesture)

    /** A new page drops the bridge calls and the dialog of the previous one. */
    fun onLoadStarted() = cleanup()
}
