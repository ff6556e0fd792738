/*
 * Handles push notices and window insets. shouldShowNotice either passes a JPush message straight
 * to offerNoticeWithTimeout in the main process or sends it through the content provider.
 * offerNoticeWithTimeout runs offerNotice on the main looper and waits up to 750 ms for it.
 * offerNotice drops duplicates within 30 seconds, then shows an in-app banner through
 * BannerPresenter or queues it. The padding and margin helpers store a view's first-seen value in
 * a view tag, so repeated inset passes add to that base instead of stacking, and related helpers
 * share the same tags.
 */
package app.push.notice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import databinding.ActivityStickerStoreDetailBinding as ListScreenBinding
import app.AppBootstrap
import app.diary.media.NotificationParser
import androidx.core.graphics.Insets
import app.diary.media.SocialModeManager
import app.diary.media.UserSessionManager
import app.diary.ui.BannerPresenter
import app.diary.ui.NoticeSession
import app.net.result.StickerStoreGroup
import app.util2.AppUtils2
import cn.jpush.android.api.NotificationMessage
import emmo.diary.app.activity.setting.WebviewActivity
import emmo.diary.app.receiver.ForegroundNoticeProvider
import emmo.diary.app.view.theme.ThemeLinearLayout
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import emmo.diary.app.R

/**
 * Subclasses must supply onStart and onStop; isDismissible defaults to false and onReset does
 * nothing.
 */
abstract class PushUtils {

    open fun isDismissible(): Boolean = false

    abstract fun onStart()
    abstract fun onStop()
    open fun onReset() {}

    companion object {
        @JvmField
        var audioManager: AudioManager? = null

        /**
         * Starts WebviewActivity and passes the title and URL as extras under the keys
         * "extra_title" and "extra_url".
         */
        @JvmStatic
        fun openWebview(context: Context, title: String, url: String) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_url", url)
            context.startActivity(intent)
        }

        /**
         * Appends count placeholders with commas only between them; count 3 gives "?,?,?", and
         * zero or a negative count appends nothing. Anything already in the builder is kept.
         */
        @JvmStatic
        fun appendQuestionMarks(count: Int, builder: StringBuilder) {
            for (index in 0 until count) {
                builder.append("?")
                if (index < count - 1) builder.append(",")
            }
        }

        /**
         * Resets the bottom padding to the base stored under push_tag_2, the same tag
         * applyBottomPaddingInset uses, so it undoes any inset added there. If no base is stored
         * yet, the current padding becomes the base and stays as it is.
         */
        @JvmStatic
        fun restorePaddingBottom(layout: ThemeLinearLayout) {
            val tag: Any? = layout.getTag(R.id.push_tag_2)
            val paddingBottom: Int
            if (tag == null) {
                layout.setTag(R.id.push_tag_2, layout.paddingBottom)
                paddingBottom = layout.paddingBottom
            } else {
                paddingBottom = tag as Int
            }
            layout.setPadding(layout.paddingLeft, layout.paddingTop, layout.paddingRight, paddingBottom)
        }

        /**
         * Counts elements for each key of the grouping; a key appears only if at least one element
         * maps to it.
         */
        @JvmStatic
        fun <T, K> countByKey(grouping: Grouping<T, K>): Map<K, Int> {
            return grouping.eachCount()
        }

        /**
         * Shares the push_original_bottom tag with applyBottomMarginInset, so both start from the
         * same first-seen margin. A view whose layout params carry no margins is left untouched.
         */
        @JvmStatic
        fun setBottomMarginOverride(group: ViewGroup, margin: Int, extra: Int) {
            if (group.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = group.layoutParams as ViewGroup.MarginLayoutParams
                val originalBottom: Any? = group.getTag(R.id.push_original_bottom)
                val bottomMargin: Int
                if (originalBottom == null) {
                    group.setTag(R.id.push_original_bottom, params.bottomMargin)
                    bottomMargin = params.bottomMargin
                } else {
                    bottomMargin = originalBottom as Int
                }
                // A margin of zero restores the stored original. Any other value replaces the
                // original outright rather than adding to it; margin 10 with extra 5 gives 15
                // whatever the original was.
                if (margin == 0) {
                    params.bottomMargin = bottomMargin
                } else {
                    params.bottomMargin = margin + extra
                }
                // Reassigning the params requests a new layout, so the change takes effect.
                group.layoutParams = params
            }
        }

        /** The top and bottom insets added to the view's own top and bottom padding. */
        @JvmStatic
        fun applyInsetsPadding(view: View, insets: Insets) {
            applyTopPaddingInset(view, insets)
            applyBottomPaddingInset(view, insets)
        }

        /** The top and bottom insets added to the view's own top and bottom margins. */
        @JvmStatic
        fun applyInsetsMargin(view: View, insets: Insets) {
            applyTopMarginInset(view, insets)
            applyBottomMarginInset(view, insets)
        }

        /**
         * The first call stores the current bottom padding under push_tag_2, and later calls add
         * the inset to that stored base. With a base of 12 px, an inset of 48 gives 60, and a
         * later inset of 20 gives 32, not 80.
         */
        @JvmStatic
        fun applyBottomPaddingInset(view: View, insets: Insets) {
            val tag = view.getTag(R.id.push_tag_2)
            val paddingBottom: Int
            if (tag == null) {
                view.setTag(R.id.push_tag_2, view.paddingBottom)
                paddingBottom = view.paddingBottom
            } else {
                paddingBottom = tag as Int
            }
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom + insets.bottom)
        }

        /** The view's own bottom padding plus [bottom] and [extra] px (e.g. the keyboard height). */
        @JvmStatic
        fun applyBottomPaddingInset(view: View, bottom: Int, extra: Int) =
            applyBottomPaddingInset(view, Insets.of(0, 0, 0, bottom + extra))

        /** Fills the view with the style's colour. */
        @JvmStatic
        fun applyBackground(view: View, style: theme.BackgroundStyle) = view.setBackgroundColor(style.color)

        /** A rounded card a little lighter than the style's colour. */
        @JvmStatic
        fun applyCardStyle(view: View, style: theme.BackgroundStyle) {
            view.background = android.graphics.drawable.GradientDrawable().apply {
                // Blends the style colour 40% of the way toward white.
                setColor(androidx.core.graphics.ColorUtils.blendARGB(style.color, android.graphics.Color.WHITE, 0.4f))
                // The corner radius is 16 dp converted to pixels, for example 44 px at density
                // 2.75.
                cornerRadius = 16 * view.resources.displayMetrics.density
            }
        }

        /** Drops any background set by [applyBackground] or [applyCardStyle]. */
        @JvmStatic
        fun clearStyle(view: View) {
            view.background = null
        }

        /**
         * Uses the same stored-base scheme as the padding helpers, keyed by push_original_bottom.
         * A view whose layout params carry no margins is skipped.
         */
        @JvmStatic
        fun applyBottomMarginInset(view: View, insets: Insets) {
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                val originalBottom: Any? = view.getTag(R.id.push_original_bottom)
                val bottomMargin: Int
                if (originalBottom == null) {
                    view.setTag(R.id.push_original_bottom, params.bottomMargin)
                    bottomMargin = params.bottomMargin
                } else {
                    bottomMargin = originalBottom as Int
                }
                params.bottomMargin = bottomMargin + insets.bottom
                view.layoutParams = params
            }
        }

        /**
         * Stores the original top padding under push_tag_3, a separate tag from the bottom one, so
         * the top and bottom bases are tracked independently.
         */
        @JvmStatic
        fun applyTopPaddingInset(view: View, insets: Insets) {
            val tag = view.getTag(R.id.push_tag_3)
            val paddingTop: Int
            if (tag == null) {
                view.setTag(R.id.push_tag_3, view.paddingTop)
                paddingTop = view.paddingTop
            } else {
                paddingTop = tag as Int
            }
            view.setPadding(view.paddingLeft, paddingTop + insets.top, view.paddingRight, view.paddingBottom)
        }

        /**
         * Stores the original top margin under push_original_top and adds the top inset to it on
         * each call. Layout params without margins are ignored.
         */
        @JvmStatic
        fun applyTopMarginInset(view: View, insets: Insets) {
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                val originalTop: Any? = view.getTag(R.id.push_original_top)
                val topMargin: Int
                if (originalTop == null) {
                    view.setTag(R.id.push_original_top, params.topMargin)
                    topMargin = params.topMargin
                } else {
                    topMargin = originalTop as Int
                }
                params.topMargin = topMargin + insets.top
                view.layoutParams = params
            }
        }

        /**
         * An input type of 0 is InputType.TYPE_NULL, meaning no keyboard input type is set on the
         * field.
         */
        @JvmStatic
        fun hasInputType(text: EditText): Boolean {
            return text.inputType != 0
        }

        /**
         * The bundle keys set here are the ones offerNotice reads back, whether the bundle is used
         * in this process or sent through the provider.
         */
        @JvmStatic
        fun shouldShowNotice(context: Context, message: NotificationMessage): Boolean {
            val bundle = Bundle()
            bundle.putString("extras", message.notificationExtras)
            bundle.putString("title", message.notificationTitle)
            bundle.putString("body", message.notificationContent)
            bundle.putString("id", message.msgId)
            val processName = AppBootstrap.processName()
            val packageName = context.packageName
            // When running as the package's main process, the offer is made directly without going
            // through the provider.
            if (processName == packageName) return offerNoticeWithTimeout(bundle)

            // Other processes hand the notice to the main process through its provider
            val uri = Uri.parse("content://${context.packageName}.foreground-notice")
            val res = context.contentResolver.call(uri, "offer", null, bundle)
            // A null result from the provider counts as accepted.
            return res?.getBoolean("accepted") ?: true
        }

        @JvmStatic
        fun offerNoticeWithTimeout(bundle: Bundle): Boolean {
            if (SocialModeManager.isNoSocialModeEnabled()) {
                return true
            }
            // On the main looper, waiting for a posted task would block the very thread that must
            // run it, so the offer runs directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return offerNotice(bundle)
            }
            val lock = Any()
            var cancelled = false
            var delivered = false
            // The task and the timeout path hold the same lock. The task therefore either finishes
            // before cancellation is recorded, or sees cancelled and returns false without making
            // the offer. This stops a late run from showing a banner the caller has already given
            // up on.
            val task = FutureTask<Boolean> {
                synchronized(lock) {
                    if (cancelled) {
                        false
                    } else {
                        val isOffered = offerNotice(bundle)
                        delivered = isOffered
                        isOffered
                    }
                }
            }
            val posted = ForegroundNoticeProvider.mainHandler.post(task)
            if (!posted) {
                // If the handler refuses the task, the result falls back to the no-social check
                // alone.
                return SocialModeManager.isNoSocialModeEnabled()
            }
            try {
                return task.get(750L, TimeUnit.MILLISECONDS)
            } catch (e: TimeoutException) {
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that InterruptedException clears, so callers further
                // up can still see it.
                Thread.currentThread().interrupt()
            }
            // Timed out or interrupted: stop the pending task from showing the notice later
            synchronized(lock) {
                cancelled = true
                ForegroundNoticeProvider.mainHandler.removeCallbacks(task)
                return delivered || SocialModeManager.isNoSocialModeEnabled()
            }
        }

        /**
         * Returns true when the notice is dealt with here: shown, queued, a duplicate, not a type
         * match for the user, or suppressed in no-social mode. Returns false with no foreground
         * activity, no session, blank title and content, or a failed showBanner.
         */
        @JvmStatic
        fun offerNotice(bundle: Bundle): Boolean {
            val record = NotificationParser.buildNotice(bundle.getString("extras"), bundle.getString("title"), bundle.getString("body"))
            val pushId = bundle.getString("id")
            if (SocialModeManager.isNoSocialModeEnabled()) return true

            val activity: Activity? = BannerPresenter.foregroundActivity()
            if (activity == null) return false
            val session = UserSessionManager.instance.currentSession()
            if (session == null) return false
            val sameSession = BannerPresenter.activeSession == session
            val recentKeys = BannerPresenter.entries
            // A changed session clears the queue, the current banner and the duplicate keys, so
            // notices from the previous session are not shown in the new one.
            if (!sameSession) {
                BannerPresenter.queue.clear()
                BannerPresenter.removeBanner()
                recentKeys.clear()
                BannerPresenter.activeSession = session
            }
            // A record that does not match the current user's id returns true without showing a
            // banner.
            if (!NotificationParser.isTypeMatch(record, session.userId)) return true

            val title = record.title
            // && binds tighter than ||, so a notice passes if it has either a non-blank title or
            // non-blank content.
            if (title != null && !title.isBlank() || !record.content.isBlank()) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val noticeId = record.noticeId
                var uniqueKey: String? = null
                // A non-blank notice id gives a key built from the record's uniqueKey; otherwise a
                // non-blank push id is used. With neither, there is no key and the notice is never
                // treated as a duplicate.
                if (!noticeId.isBlank()) {
                    uniqueKey = "notice:" + record.uniqueKey()
                } else if (pushId != null) {
                    uniqueKey = if (pushId.isBlank()) null else "push:".plus(pushId)
                }
                val iterator = recentKeys.entries.iterator()

                // Keys older than 30 seconds no longer suppress duplicates
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    // elapsedRealtime keeps counting during deep sleep and ignores wall-clock
                    // changes. A key stored at 10,000 ms is removed at 40,000 ms, so the same
                    // notice can show again.
                    if (elapsedRealtime - (entry.value as Number).toLong() >= 30000L) {
                        iterator.remove()
                    }
                }
                // A duplicate returns true so it is not shown twice.
                if (uniqueKey != null && recentKeys.containsKey(uniqueKey)) return true

                val notice = NoticeSession(record, session)
                if (BannerPresenter.bannerView == null) {
                    if (!BannerPresenter.showBanner(activity, notice)) return false
                } else {
                    val queue = BannerPresenter.queue
                    // At most five notices wait: at five, the oldest is removed before the new one
                    // is added, so the size stays at five.
                    if (queue.size == 5) {
                        queue.removeFirst()
                    }
                    queue.addLast(notice)
                }

                // The key is stored only after the notice was shown or queued, so after a failed
                // showBanner the same notice is not blocked as a duplicate.
                if (uniqueKey != null) {
                    recentKeys.put(uniqueKey, elapsedRealtime)
                }
                return true
            } else {
                return false
            }
        }

        /**
         * Sets up a group row in one of three states. A non-recent group gets push_text, the
         * drawable icon and an 8 dp text margin. A recent group with type "1" gets push_text_2, a
         * hidden icon and no margin. Any other recent group gets push_text_3, the mipmap icon and
         * an 8 dp margin.
         */
        @JvmStatic
        fun bindGroupRow(binding: ListScreenBinding, group: StickerStoreGroup, z: Boolean) {
            val isFavorite: Boolean
            val isRecent: Boolean = group.isRecent()
            if (isRecent) {
                isFavorite = group.type == "1"
            } else {
                isFavorite = false
            }
            val isRecentClickable: Boolean = (group.isRecent() && !isFavorite)
            // Gravity 17 is CENTER and 16 is CENTER_VERTICAL.
            val gravity: Int = if (group.isRecent()) 17 else 16
            val linearLayout: ThemeLinearLayout = binding.llGroup
            linearLayout.gravity = gravity
            // A recent row gets a transparent tint; any other row has its tint cleared.
            val tint: ColorStateList? = if (group.isRecent()) ColorStateList.valueOf(0) else null
            linearLayout.backgroundTintList = tint
            val textRes: Int = if (!group.isRecent()) R.string.push_text else if (isFavorite) R.string.push_text_2 else R.string.push_text_3
            val textView: TextView = binding.tvGroupName
            textView.setText(textRes)
            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
            val iconVisibility: Int = if (isFavorite) 8 else 0
            val icon: ImageView = binding.ivGroupIcon
            icon.visibility = iconVisibility
            val iconRes: Int = if (isRecentClickable) R.mipmap.push_icon else R.drawable.push_icon
            icon.setImageResource(iconRes)
            val layoutParams: ViewGroup.LayoutParams = textView.layoutParams
            val marginParams: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            val marginStart: Int = if (isFavorite) 0 else AppUtils2.dp(8)
            marginParams.marginStart = marginStart
            textView.layoutParams = marginParams
            // For a recent group whose type is not "1", the click view is enabled whatever z is,
            // but it is neither clickable nor focusable. In the other two states, enabled,
            // clickable and focusable all equal z.
            val enabled: Boolean = (isRecentClickable || z)
            val clickView: View = binding.viewClick
            clickView.isEnabled = enabled
            val clickable: Boolean = (!isRecentClickable && z)
            clickView.isClickable = clickable
            val focusable: Boolean = !isRecentClickable && z
            clickView.isFocusable = focusable
        }
    }
}
