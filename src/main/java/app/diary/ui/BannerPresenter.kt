/*
 * Shows in-app notices one at a time as a card attached to the foreground activity's decor view.
 * showNext reads the queue, drops notices whose session differs from the current one and passes
 * the first match to showBanner. A notice leaves the queue only after its card is attached.
 * showBanner fills the card, wires click and swipe-up handling and starts animateIn, which arms
 * dismissTask. animateOut slides the card away, clears bannerView and calls showNext again, so the
 * queue drains one card after another; bannerView is the one shared reference to the card on
 * screen.
 */
package app.diary.ui

import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.AppBootstrap
import app.binding.CardItemBinding2
import app.diary.media.DiaryUtils
import app.diary.media.ForegroundActivityTracker
import app.diary.media.Session
import app.diary.media.UserSessionManager
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import emmo.diary.app.R
import emmo.diary.app.activity.setting.CheckPwdActivity
import java.text.BreakIterator
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 应用内自绘的顶部胶囊横幅通知。
 *
 * 通知逐条从队列取出，只展示属于当前会话的那条，从上往下滑入；
 * 到时自动收起，也可上滑提前收起。
 */
internal object BannerPresenter {
    // 待展示的通知。
    val queue = ArrayDeque<NoticeSession>()
    val entries = LinkedHashMap<Any, Any>()
    var activeSession: Session? = null
    /**
     * The card currently attached, or null; animateIn and animateOut compare against it so that a
     * replaced card is ignored.
     */
    var bannerView: CardView? = null
    /**
     * Posted on the banner in animateIn after the display time, and removed whenever the banner is
     * taken down or starts hiding.
     */
    val dismissTask = DeferredTask(0)

    /**
     * Ease-out curve for the slide-in and ease-in curve for the slide-out.
     */
    val showInterpolator = PathInterpolator(0f, 0f, 0.58f, 1f)
    val hideInterpolator = PathInterpolator(0.42f, 0f, 1f, 1f)

    fun removeBanner() {
        // The field is cleared before detaching. Cancelling the animation also drops a pending
        // animateOut end action, which runs only when an animation ends normally, so this path
        // triggers no showNext.
        val banner = bannerView ?: return
        bannerView = null
        banner.removeCallbacks(dismissTask)
        banner.animate().cancel()
        (banner.parent as? FrameLayout)?.removeView(banner)
    }

    // 按字素计数：不足 46 个字符的通知停留 3.5s，否则 4.5s。
    fun durationFor(text: String): Long {
        val iterator = BreakIterator.getCharacterInstance(Locale.ROOT)
        iterator.setText(text.trim().toString())
        // After setText the iterator sits at the first boundary, so next(46) is DONE only for
        // fewer than 46 graphemes. A 10-character or empty text gets 3500 ms; 46 or more gets 4500
        // ms.
        return if (iterator.next(46) == BreakIterator.DONE) 3500L else 4500L
    }

    // 逐条取出队列中的通知：不属于当前会话的直接丢弃，展示成功一条即停；
    // 当前不可展示时队列保持不动。
    fun showNext() {
        // Without a usable activity nothing is taken from the queue, so notices wait for a later
        // call.
        val activity = foregroundActivity() ?: return
        val currentSession = UserSessionManager.instance.currentSession()
        while (queue.isNotEmpty()) {
            val queued = queue.first()
            // Compared with equals; notices from another session are discarded for good, not
            // postponed.
            if (queued.session != currentSession) {
                queue.removeFirst()
                continue
            }
            // A false result means the decor is not ready, so the notice stays queued for a later
            // try.
            if (!showBanner(activity, queued)) return
            queue.removeFirst()
            return
        }
    }

    fun foregroundActivity(): Activity? {
        val activity = ForegroundActivityTracker.currentActivity ?: return null
        // Returns null unless the tracked activity is the very same instance as the top activity,
        // the password check screen is not in front, and the privacy_accept flag (false when
        // missing) is true.
        if (activity !== DiaryUtils.getTopActivity()) return null
        if (CheckPwdActivity.isForeground) return null
        if (!AppBootstrap.getBoolean("privacy_accept", false)) return null
        return activity
    }

    /**
     * 实际构造并挂上胶囊横幅。
     *
     * @param session 本次要展示的通知及其会话
     * @return 是否确实展示了横幅：false 表示 decor 不可用
     */
    fun showBanner(activity: Activity, session: NoticeSession): Boolean {
        val decorView = activity.window.decorView as? FrameLayout ?: return false
        // A decor that is not a FrameLayout or not yet attached cannot host the card; returning
        // false keeps the notice queued.
        if (!decorView.isAttachedToWindow) return false
        val notice = session.notice

        val binding = CardItemBinding2.inflate(activity.layoutInflater)

        val icon = activity.applicationInfo.icon
        // A null or blank title falls back to the action_recent string; the title goes into
        // subtitleText and the body into titleText.
        val titleText = notice.title?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.action_recent)
        binding.subtitleText.text = titleText
        // 内容为空白时隐藏内容区。
        val displayBody = notice.content
        binding.titleText.text = displayBody
        binding.titleText.visibility =
            if (displayBody.isNotBlank()) View.VISIBLE else View.GONE

        val bodyColor = AppBootstrap.theme.cardColor
        binding.cardView.setCardBackgroundColor(bodyColor)

        val avatarView = binding.imageView
        val avatar = notice.herAvatar
        if (!avatar.isNullOrBlank()) {
            // The app icon stands in while the avatar loads and if loading fails.
            avatarView.load(avatar) {
                placeholder(icon)
                error(icon)
            }
        } else {
            avatarView.setImageResource(icon)
        }

        val banner = binding.root
        banner.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        banner.setOnClickListener {
            // Only ids that parse to a positive number are marked read: "42" is marked, "0" or
            // "abc" is not.
            if ((notice.noticeId.toLongOrNull() ?: 0L) > 0L) {
                SessionControlState.markRead(notice)
            }
            emmo.diary.app.NotificationDeepLinkController.hideNotice({ DispatchTask(activity, session.session, notice, 0)() }, null)
            if (it.context is Activity) {
                AppBootstrap.configureBackupGuarder("notify")
            }
        }

        val density = activity.resources.displayMetrics.density
        val touchSlop = ViewConfiguration.get(banner.context).scaledTouchSlop
        // Example at density 2: dismissDistance is 48 px, so a 60 px upward drag dismisses and a
        // 30 px drag springs back.
        val dismissDistance = 24 * banner.resources.displayMetrics.density
        // 上滑超过 dismissDistance 即收起，否则回弹。
        var dragState = 0
        // dragState 0 means undecided and 1 means the card follows an upward drag; these vars live
        // in this closure, one set per card.
        var pointerId = 0
        var downY = 0f
        var dragOffset = 0f
        banner.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    pointerId = event.getPointerId(0)
                    downY = event.rawY
                    dragOffset = 0f
                    dragState = 0
                    // Returning false on down lets the card's own click handling still see the
                    // gesture.
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (event.findPointerIndex(pointerId) < 0) {
                        false
                    } else {
                        val dy = event.rawY - downY
                        // Only upward movement beyond the touch slop starts a drag; a downward or
                        // small move keeps returning false.
                        if (dragState == 0 && -dy > touchSlop) dragState = 1
                        if (dragState == 1) {
                            // Clamped to at most 0, so the card follows the finger up but can
                            // never be pulled below its place.
                            dragOffset = minOf(0f, dy)
                            banner.translationY = dragOffset
                            true
                        } else {
                            false
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val dragged = dragState == 1
                    dragState = 0
                    if (dragged) {
                        if (-dragOffset > dismissDistance) {
                            animateOut(null)
                        } else {
                            banner.animate().translationY(0f).start()
                        }
                    }
                    // Consuming the up or cancel event after a drag keeps the click listener from
                    // firing.
                    dragged
                }

                else -> false
            }
        }

        // Example at density 3 with an 80 px top inset: margin is 48, so the card sits 80 + 24 =
        // 104 px from the top with 48 px side margins.
        val margin = (16 * density).roundToInt()
        // 顶部让出状态栏与刘海高度。
        val statusTop = ViewCompat.getRootWindowInsets(decorView)
            ?.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
            ?.top ?: 0
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        ).apply { topMargin = statusTop + margin / 2; setMargins(margin, topMargin, margin, 0) }
        decorView.addView(banner, params)
        bannerView = banner

        // 先 alpha、待首次 layout（取到真实位置）再启动滑入。
        banner.alpha = 0f
        if (banner.isLaidOut && !banner.isLayoutRequested) {
            animateIn(banner, displayBody)
        } else {
            // 尚未完成布局时，待布局后再滑入。
            banner.addOnLayoutChangeListener(LayoutChangeListener(0, banner, notice))
        }
        return true
    }

    internal fun animateIn(banner: View, body: String) {
        // Skips a card that has been replaced or is already hiding, which means it is disabled.
        if (banner === bannerView && banner.isEnabled) {
            // Starting at -bottom puts the whole card, top margin included, above the window top
            // before it slides down.
            banner.translationY = -banner.bottom.toFloat()
            banner.animate().alpha(1f).translationY(0f).setDuration(280).setInterpolator(showInterpolator).start()
            // 入场后按文字长度启动自动收起计时。
            banner.postDelayed(dismissTask, durationFor(body))
        }
    }

    // 收起当前横幅（手动上滑或到时自动）。
    @JvmStatic
    fun animateOut(callback: DismissCallback?) {
        val banner = bannerView ?: return
        // isEnabled doubles as a hiding flag, so a second call while the exit animation runs
        // returns early.
        if (!banner.isEnabled) return
        banner.isEnabled = false
        banner.removeCallbacks(dismissTask)
        banner.animate().cancel()
        // Example: a 200 px card at density 2 moves up by 280 px, clear of the top edge.
        val hiddenOffset = -(banner.height + (40 * banner.resources.displayMetrics.density))
        banner.animate()
            .translationY(hiddenOffset)
            .alpha(0f)
            .setDuration(220)
            .setInterpolator(hideInterpolator)
            .withEndAction {
                (banner.parent as? FrameLayout)?.removeView(banner)
                // Clears the field only if no newer card has replaced it in the meantime.
                if (bannerView === banner) {
                    bannerView = null
                }
                callback?.onDismissed()
                // Calling showNext here brings up the next queued notice once this one is gone.
                showNext()
            }
            .start()
    }
}
