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
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListScreenBinding
import app.AppBootstrap
import app.diary.media.NotificationParser
import app.datastore.preferences.SocialModeManager
import app.diary.media.UserSessionManager
import app.diary.ui.BannerPresenter
import app.diary.ui.NoticeSession
import app.net.result.StickerStoreGroup
import app.util2.AppUtils2
import cn.jpush.android.api.NotificationMessage
import emmo.diary.app.activity.setting.WebviewActivity
import emmo.diary.app.receiver.ForegroundNoticeProvider
import emmo.diary.app.view.theme.ThemeLinearLayout
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.reflect.KFunction

abstract class PushUtils {

    open fun isDismissible(): Boolean = false

    abstract fun onStart()
    abstract fun onStop()
    open fun onReset() {}

    companion object {
        @JvmField
        var audioManager: AudioManager? = null

        @JvmStatic
        fun containsTarget(element: x0.h_2): Boolean {
            // Depth-first search that stops at the first match. Only x0.j nodes are descended
            // into.
            if (element is z0.C_2) return true
            if (element is x0.j) {
                val children = element.b as ArrayList<x0.h_2>
                if (children.isEmpty()) return false
                for (child in children) {
                    if (containsTarget(child)) return true
                }
            }
            return false
        }

        @JvmStatic
        fun openWebview(context: Context, title: String, url: String) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_url", url)
            context.startActivity(intent)
        }

        @JvmStatic
        fun resolveCached(visibility: U9.d0_2): U9.n_2 {
            val cached = da.o_2.d.get(visibility) as U9.n_2?
            if (cached == null) return U9.o_2.f(visibility)
            return cached
        }

        @JvmStatic
        suspend fun callSuspending(action: E1.d_2, owner: F0.z_2): Any? {
            return try {
                Xa.A_2.k(F0.S_2(owner, action, null))
            } catch (e: F0.L_2) {
                // Only the abort raised for this owner is swallowed
                if (e.c != owner.hashCode()) throw e
                null
            }
        }

        @JvmStatic
        fun ThemedContent(
            modifier: x0.m_2,
            policy: D0.c_2?,
            content: D.e_2,
            composer: w.k_2,
            changed: Int,
            defaults: Int,
        ) {
            var currentPolicy = policy
            composer.P(1959221577)
            val dirty = (if (composer.e(modifier)) 4 else 2) or changed
            // When bit 2 of defaults is set, the policy slot is marked as unchanged (0x30) and the
            // policy is replaced by D0.c_2.c.
            val policyDefaulted = defaults and 2
            val dirtyWithPolicy = if (policyDefaulted != 0) dirty or 0x30 else dirty or (if (composer.e(currentPolicy)) 32 else 16)
            if ((dirtyWithPolicy and 0x93) == 146 && composer.v()) {
                composer.J()
            } else {
                if (policyDefaulted != 0) {
                    currentPolicy = D0.c_2.c
                }
                val factory = D0.d_2.b
                composer.O(578571862)
                composer.O(-548224868)
                composer.L()
                if (composer.N) {
                    composer.j(factory)
                } else {
                    composer.Z()
                }
                w.b_2.e(composer, modifier, D0.e_2.e)
                w.b_2.e(composer, currentPolicy, D0.e_2.f)
                content.invoke(composer, 6)
                composer.o(true)
                composer.o(false)
                composer.o(false)
            }
            val finalPolicy = currentPolicy
            val scope = composer.p()
            // The restart lambda receives the caller's original changed and defaults flags
            // together with the resolved policy.
            if (scope != null) {
                scope.d = D0.f_2(modifier, finalPolicy, content, changed, defaults)
            }
        }

        @JvmStatic
        fun PreviewTheme(composer: w.k_2, changed: Int) {
            composer.P(1257244356)
            if (changed == 0 && composer.v()) {
                composer.J()
            } else {
                z0.h0_2.b
                composer.O(-1115894518)
                composer.O(1886828752)
                composer.L()
                if (composer.N) {
                    composer.j(z0.v_2(0, 1))
                } else {
                    composer.Z()
                }
                composer.o(true)
                composer.o(false)
                composer.o(false)
            }
            val scope = composer.p()
            if (scope != null) {
                scope.d = z0.o0_2(changed)
            }
        }

        @JvmStatic
        fun appendQuestionMarks(count: Int, builder: StringBuilder) {
            for (index in 0 until count) {
                builder.append("?")
                if (index < count - 1) builder.append(",")
            }
        }

        @JvmStatic
        fun restorePaddingBottom(layout: ThemeLinearLayout) {
            val tag: Any? = layout.getTag(2131363843)
            val paddingBottom: Int
            if (tag == null) {
                layout.setTag(2131363843, layout.paddingBottom)
                paddingBottom = layout.paddingBottom
            } else {
                paddingBottom = tag as Int
            }
            layout.setPadding(layout.paddingLeft, layout.paddingTop, layout.paddingRight, paddingBottom)
        }

        @JvmStatic
        fun jvmSignature(descriptor: U9.t_2, flags: Int): String {
            val withReturnType = (flags and 1) != 0
            val withName = (flags and 2) != 0
            val builder = StringBuilder()
            if (withName) {
                val s: String
                if (descriptor is U9.i_2) {
                    s = "<init>"
                } else {
                    s = (descriptor as X9.n_2).name.b()
                }
                builder.append(s)
            }
            builder.append("(")
            val receiver = descriptor.V()
            val mode = Sa.d_2.d
            if (receiver != null) {
                builder.append(L8.l3_2.u(receiver.type, la.p_2.k, mode) as la.j)
            }
            for (parameter in descriptor.K()) {
                builder.append(L8.l3_2.u((parameter as X9.T).type, la.p_2.k, mode) as la.j)
            }
            builder.append(")")
            if (withReturnType) {
                if (descriptor !is U9.i_2) {
                    val returnType = descriptor.returnType!!
                    if (R9.i_2.D(returnType, R9.n_2.d) && !Ja.Y.e(descriptor.returnType!!) && descriptor !is X9.J_2) {
                        builder.append("V")
                    } else {
                        builder.append(L8.l3_2.u(descriptor.returnType!!, la.p_2.k, mode) as la.j)
                    }
                } else {
                    builder.append("V")
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun getJvmSignature(descriptor: U9.b_2): String? {
            if (!va.d_2.o(descriptor)) {
                val container = descriptor.h_4()
                val classDescriptor: U9.e_2? = if (container is U9.e_2) container else null
                if (classDescriptor != null && !classDescriptor.name.c) {
                    val original = descriptor.a()
                    val property: X9.L_2? = if (original is X9.L_2) original else null
                    if (property != null) {
                        return P5.l_2.k0(classDescriptor, jvmSignature(property, 3))
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun <T, K> countByKey(grouping: Grouping<T, K>): Map<K, Int> {
            return grouping.eachCount()
        }

        @JvmStatic
        fun setBottomMarginOverride(group: ViewGroup, margin: Int, extra: Int) {
            if (group.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = group.layoutParams as ViewGroup.MarginLayoutParams
                val originalBottom: Any? = group.getTag(2131363841)
                val bottomMargin: Int
                if (originalBottom == null) {
                    group.setTag(2131363841, params.bottomMargin)
                    bottomMargin = params.bottomMargin
                } else {
                    bottomMargin = originalBottom as Int
                }
                if (margin == 0) {
                    params.bottomMargin = bottomMargin
                } else {
                    params.bottomMargin = margin + extra
                }
                group.layoutParams = params
            }
        }

        @JvmStatic
        fun applyBottomPaddingInset(view: View, insets: V.c_2) {
            val tag = view.getTag(2131363843)
            val paddingBottom: Int
            if (tag == null) {
                view.setTag(2131363843, view.paddingBottom)
                paddingBottom = view.paddingBottom
            } else {
                paddingBottom = tag as Int
            }
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom + insets.d)
        }

        @JvmStatic
        fun applyBottomMarginInset(view: View, insets: V.c_2) {
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                val originalBottom: Any? = view.getTag(2131363841)
                val bottomMargin: Int
                if (originalBottom == null) {
                    view.setTag(2131363841, params.bottomMargin)
                    bottomMargin = params.bottomMargin
                } else {
                    bottomMargin = originalBottom as Int
                }
                params.bottomMargin = bottomMargin + insets.d
                view.layoutParams = params
            }
        }

        @JvmStatic
        fun applyTopPaddingInset(view: View, insets: V.c_2) {
            val tag = view.getTag(2131363844)
            val paddingTop: Int
            if (tag == null) {
                view.setTag(2131363844, view.paddingTop)
                paddingTop = view.paddingTop
            } else {
                paddingTop = tag as Int
            }
            view.setPadding(view.paddingLeft, paddingTop + insets.b, view.paddingRight, view.paddingBottom)
        }

        @JvmStatic
        fun applyTopMarginInset(view: View, insets: V.c_2) {
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                val originalTop: Any? = view.getTag(2131363842)
                val topMargin: Int
                if (originalTop == null) {
                    view.setTag(2131363842, params.topMargin)
                    topMargin = params.topMargin
                } else {
                    topMargin = originalTop as Int
                }
                params.topMargin = topMargin + insets.b
                view.layoutParams = params
            }
        }

        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                audioManager = null
            }
            val cached = audioManager
            if (cached != null) return cached
            val myLooper = Looper.myLooper()
            if (myLooper == null || myLooper == Looper.getMainLooper()) {
                // On the main looper, or on a thread without a looper, the service is fetched
                // inline and cached for later calls.
                val systemService = applicationContext.getSystemService("audio") as AudioManager
                audioManager = systemService
                return systemService
            }
            // Off the main looper the lookup runs on a background executor and is awaited
            val condition = S0.e_2()
            S0.a_2.E().execute(A2.f_2(16, applicationContext, condition))
            // Blocks until the background lookup signals. The cached field is then expected to be
            // set, which the non-null assertion relies on.
            condition.b()
            return audioManager!!
        }

        @JvmStatic
        fun getBackingField(property: L9.r_2): Field? {
            val impl = O9.v0_2.c(property) ?: return null
            return (impl.k as Lazy<*>).value as Field?
        }

        @JvmStatic
        fun getJavaMethod(function: KFunction<*>): Method? {
            val impl = O9.v0_2.a(function)
            val caller = impl?.l()
            val member = caller?.b()
            if (member is Method) return member
            return null
        }

        @JvmStatic
        fun guessMimeType(s: String): String? {
            if (Ua.m_2.p0(s)) return null
            val s1 = Ua.m_2.K0(Ua.m_2.K0(s, '#'), '?')
            val extension = Ua.m_2.G0('.', Ua.m_2.G0('/', s1, s1), "")
            if (Ua.m_2.p0(extension)) return null
            // Locale.ROOT keeps extension matching independent of the device locale. The local
            // table is consulted before MimeTypeMap.
            val lowercase = extension.lowercase(Locale.ROOT)
            val known = g3.k_2.a.get(lowercase) as String?
            if (known == null) {
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowercase)
            }
            return known
        }

        @JvmStatic
        fun getOrCreateViewHelper(view: View): b3.v_2 {
            val tag: Any? = view.getTag(2131362288)
            val existing: b3.v_2? = if (tag is b3.v_2) tag else null
            if (existing == null) {
                var manager: b3.v_2? = null
                // Checked again under the view's monitor so that concurrent callers share one
                // helper. The attach-state listener is then registered only once per view.
                synchronized(view) {
                    val currentTag: Any? = view.getTag(2131362288)
                    if (currentTag is b3.v_2) {
                        manager = currentTag
                    }
                    if (manager == null) {
                        val created = b3.v_2(view)
                        view.addOnAttachStateChangeListener(created)
                        view.setTag(2131362288, created)
                        manager = created
                    }
                }
                return manager!!
            }
            return existing
        }

        @JvmStatic
        fun hasInputType(text: EditText): Boolean {
            return text.inputType != 0
        }

        @JvmStatic
        fun getLayoutDirections(manager: LinearLayoutManager): Q3.g_2 {
            val orientation: Boolean = manager.orientation == 1
            val reverseLayout = manager.reverseLayout
            val horizontalReversed: Boolean
            if (orientation) {
                horizontalReversed = manager.layoutDirection == 1
            } else {
                val rtl = manager.layoutDirection == 1
                horizontalReversed = rtl xor reverseLayout
            }
            val horizontal: Int
            if (horizontalReversed) {
                horizontal = 2
            } else {
                horizontal = 1
            }
            val vertical: Int
            if (orientation && reverseLayout) {
                vertical = 2
            } else {
                vertical = 1
            }
            return Q3.g_2(horizontal, vertical)
        }

        @JvmStatic
        fun shouldShowNotice(context: Context, message: NotificationMessage): Boolean {
            val bundle = Bundle()
            bundle.putString("extras", message.notificationExtras)
            bundle.putString("title", message.notificationTitle)
            bundle.putString("body", message.notificationContent)
            bundle.putString("id", message.msgId)
            // The main process carries the package name. Only there can the banner be offered
            // in-process.
            val processName = AppBootstrap.processName()
            val packageName = context.packageName
            if (processName == packageName) return offerNoticeWithTimeout(bundle)

            // Other processes hand the notice to the main process through its provider
            val uri = Uri.parse("content://${context.packageName}.foreground-notice")
            // The bundle keys must match those read in offerNotice. A null reply from the provider
            // counts as accepted.
            val res = context.contentResolver.call(uri, "offer", null, bundle)
            return res?.getBoolean("accepted") ?: true
        }

        @JvmStatic
        fun offerNoticeWithTimeout(bundle: Bundle): Boolean {
            if (SocialModeManager.isActive()) {
                return true
            }
            // On the main thread the offer runs directly. Posting to the main handler and then
            // blocking on it from that same thread would wait out the whole timeout.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return offerNotice(bundle)
            }
            // Work from other threads is posted to the main handler and waited on for at most 750
            // ms. The lock and the cancelled flag decide between a late task and the timeout path:
            // a task that starts after cancellation returns false without showing anything.
            val lock = Any()
            var cancelled = false
            var delivered = false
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
            // Posting fails when the main looper is quitting. The notice is then treated as
            // handled only while social mode is active.
            if (!posted) {
                return SocialModeManager.isActive()
            }
            try {
                return task.get(750L, TimeUnit.MILLISECONDS)
            } catch (e: TimeoutException) {
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
            // Timed out or interrupted: stop the pending task from showing the notice later
            synchronized(lock) {
                cancelled = true
                ForegroundNoticeProvider.mainHandler.removeCallbacks(task)
                return delivered || SocialModeManager.isActive()
            }
        }

        @JvmStatic
        fun offerNotice(bundle: Bundle): Boolean {
            val record = NotificationParser.parse(bundle.getString("extras"), bundle.getString("title"), bundle.getString("body"))
            val pushId = bundle.getString("id")
            // While social mode is active every offer counts as handled, so the caller never falls
            // back to a system notification.
            if (SocialModeManager.isActive()) return true

            val activity: Activity? = BannerPresenter.currentActivity()
            if (activity == null) return false
            val session = UserSessionManager.instance.currentSession()
            if (session == null) return false
            val sameSession = BannerPresenter.currentSession == session
            val recentKeys = BannerPresenter.recentKeys
            // A new session drops the queued banners, the showing banner and the duplicate keys.
            // Notices from one user must never surface in another user's session.
            if (!sameSession) {
                BannerPresenter.queue.clear()
                BannerPresenter.dismissCurrent()
                recentKeys.clear()
                BannerPresenter.currentSession = session
            }
            // This check needs the session's user id, so it must stay after the session lookup. A
            // notice for a different user is consumed (true) but never shown.
            if (!NotificationParser.isForUser(record, session.userId)) return true

            val title = record.title
            // A record with neither a non-blank title nor content is rejected (false).
            if (title != null && !Ua.m_2.p0(title) || !Ua.m_2.p0(record.content)) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val noticeId = record.noticeId
                // The duplicate key prefers the notice id and falls back to the push id. With
                // neither, no key is recorded and the notice is never suppressed.
                var uniqueKey: String? = null
                if (!Ua.m_2.p0(noticeId)) {
                    uniqueKey = "notice:" + record.noticeKey()
                } else if (pushId != null) {
                    uniqueKey = if (Ua.m_2.p0(pushId)) null else "push:".plus(pushId)
                }
                val iterator = recentKeys.entries.iterator()

                // Keys older than 30 seconds no longer suppress duplicates
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (elapsedRealtime - (entry.value as Number).toLong() >= 30000L) {
                        iterator.remove()
                    }
                }
                if (recentKeys.containsKey(uniqueKey)) return true

                val notice = NoticeSession(record, session)
                if (BannerPresenter.currentBanner == null) {
                    if (!BannerPresenter.show(activity, notice)) return false
                } else {
                    val queue = BannerPresenter.queue
                    // The queue holds at most 5 notices. A sixth arriving while a banner shows
                    // evicts the oldest queued one.
                    if (queue.size == 5) {
                        queue.removeFirst()
                    }
                    queue.addLast(notice)
                }

                // The key is recorded only after the notice was shown or queued. A failed show
                // returns false earlier, so a retry is not treated as a duplicate.
                if (uniqueKey != null) {
                    recentKeys.put(uniqueKey, elapsedRealtime)
                }
                return true
            } else {
                return false
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readIntArray(stream: InputStream): oa.a_2 {
            val dataStream = DataInputStream(stream)
            val values = (1..dataStream.readInt()).map { dataStream.readInt() }
            return oa.a_2(*values.toIntArray())
        }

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
            // 17 centers the row and 16 only centers it vertically. Recent rows get a transparent
            // background tint.
            val gravity: Int = if (group.isRecent()) 17 else 16
            val linearLayout: ThemeLinearLayout = binding.llGroup
            linearLayout.gravity = gravity
            val tint: ColorStateList? = if (group.isRecent()) ColorStateList.valueOf(0) else null
            linearLayout.backgroundTintList = tint
            val textRes: Int = if (!group.isRecent()) 2131953336 else if (isFavorite) 2131953887 else 2131953893
            val textView: TextView = binding.tvGroupName
            textView.setText(textRes)
            val iconVisibility: Int = if (isFavorite) 8 else 0
            val icon: ImageView = binding.ivGroupIcon
            icon.visibility = iconVisibility
            val iconRes: Int = if (isRecentClickable) 2131755122 else 2131231386
            icon.setImageResource(iconRes)
            val layoutParams: ViewGroup.LayoutParams = textView.layoutParams
            val marginParams: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            val marginStart: Int = if (isFavorite) 0 else AppUtils2.dp(8)
            marginParams.marginStart = marginStart
            textView.layoutParams = marginParams
            // Recent non-favorite rows are always enabled but never clickable or focusable. Other
            // rows follow z for all three flags.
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
