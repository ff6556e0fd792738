/*
 * Keeps app-wide foreground state from activity lifecycle callbacks: a per-activity entry list in
 * ActivityEntryStore, an ordered set of tracked activities, the current activity and a count of
 * started activities. When that count rises from zero, the app counts as returning to the
 * foreground. That return starts sync, promotion and push refreshes, the password lock screen and
 * possibly a splash ad. When the count falls back to zero, the time is stored in backgroundedAt
 * for the next return. Sync and in-app banners are detached from paused or destroyed activities
 * and shown again on resume.
 */
package app.diary.media

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.AppBootstrap
import app.base.BaseActivity
import app.diary.ui.BannerPresenter
import app.diary.ui.BannerState
import app.diary.ui.SyncBannerManager
import app.draw.MainActivityTask
import app.pal.ui.ActivityEntry
import app.pal.ui.ActivityEntryStore
import app.sync.ClearCacheAction
import app.sync.EnableSyncAction
import app.sync.SyncGlobals
import app.util.ActivityStack
import com.yalantis.ucrop.UCropActivity
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.advert.ForegroundSplashActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.login.MailLoginActivity
import emmo.diary.app.activity.login.PhoneLoginActivity
import emmo.diary.app.activity.setting.CheckPwdActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.view.galretec.ui.PuzzleSelectorActivity
import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity
import emmo.diary.app.wxapi.WXEntryActivity
import java.lang.ref.WeakReference
import java.util.UUID
import ads.nativead.AdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.ActivityChecks
import widget.WidgetUpdater

/**
 * The warning comes from viewing activities.items as LinkedHashSet<Activity>; its insertion order
 * serves as recency order because onActivityResumed removes and re-adds elements.
 */
@Suppress("UNCHECKED_CAST")
class ForegroundActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Wall-clock millis when the started count last dropped to zero; 0 means no background period
     * yet in this process.
     */
    var backgroundedAt: Long = 0L

    /**
     * After recreation, the id saved in onActivitySaveInstanceState finds the old entry, which
     * only gets its weak reference pointed at the new instance and keeps its place; otherwise a
     * new entry is appended under the saved id or a random UUID.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val savedEntryId =
            savedInstanceState?.getString("pal.world.backStack.entryId")
        val entries = ActivityEntryStore.entries
        val existing = entries.firstOrNull { it.id == savedEntryId }
        if (existing != null) {
            existing.activity = WeakReference(activity)
            return
        }
        val id = savedEntryId ?: UUID.randomUUID().toString()
        val reference = WeakReference(activity)
        val entry = ActivityEntry(id = id, activity = reference)
        entries.add(entry)
    }

    /**
     * On a configuration change the entry stays with a cleared reference so the recreated instance
     * can reclaim it in onActivityCreated; otherwise it is removed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        (activities.items as LinkedHashSet<Activity>).remove(activity)
        val entries = ActivityEntryStore.entries
        val entry = entries.firstOrNull { it.activity.get() === activity }
        if (entry != null) {
            if (activity.isChangingConfigurations) {
                entry.activity.clear()
            } else {
                entries.remove(entry)
            }
        }
        if (currentActivity === activity) {
            currentActivity = null
        }
        // The sync banner is fully reset only when its host activity is destroyed; pausing merely
        // detaches it.
        if (SyncBannerManager.activity === activity) {
            SyncBannerManager.removeBanner()
            SyncBannerManager.banner = null
            SyncBannerManager.bannerBinding = null
            SyncBannerManager.activity = null
        }
    }

    /**
     * Clears currentActivity and detaches both banners. The sync banner keeps its state, so
     * onActivityResumed can show it again.
     */
    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
        if (SyncBannerManager.activity === activity) {
            SyncBannerManager.removeBanner()
        }
        // The bannerView null check stops the case of no banner and no decor view, where both
        // sides are null, from calling removeBanner.
        if (BannerPresenter.bannerView?.parent === activity.window.peekDecorView() &&
            BannerPresenter.bannerView != null
        ) {
            BannerPresenter.removeBanner()
        }
    }

    /**
     * Moves this activity's store entry and tracked-set element to the end, so the last element of
     * each is the most recently resumed activity.
     */
    override fun onActivityResumed(activity: Activity) {
        val entries = ActivityEntryStore.entries
        val entry = entries.firstOrNull { it.activity.get() === activity }
        if (entry != null) {
            entries.remove(entry)
            entries.add(entry)
        }
        currentActivity = activity
        val tracked = activities.items as LinkedHashSet<Activity>
        // Re-adds only when it was already tracked, so activities left out in onActivityStarted
        // stay out.
        if (tracked.remove(activity)) {
            tracked.add(activity)
        }
        // The banner stays hidden on DiaryEditActivity and SyncActivity. Elsewhere it is shown
        // again when its state is not HIDDEN, it is attached nowhere, and it is either not SYNCING
        // or syncPending is set.
        SyncBannerManager.activity = activity
        if (activity is DiaryEditActivity || activity is SyncActivity) {
            SyncBannerManager.removeBanner()
        } else if (
            SyncBannerManager.state != BannerState.HIDDEN &&
            SyncBannerManager.banner?.parent == null &&
            (SyncBannerManager.state != BannerState.SYNCING || SyncBannerManager.syncPending)
        ) {
            SyncBannerManager.showBanner(SyncBannerManager.state, SyncBannerManager.message)
        }
        if (BannerPresenter.bannerView == null) {
            BannerPresenter.showNext()
        }
    }

    /**
     * Stores the entry id under the key that onActivityCreated reads back, linking a recreated
     * activity to its existing entry.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val entry = ActivityEntryStore.entries.firstOrNull { it.activity.get() === activity }
        if (entry != null) {
            outState.putString("pal.world.backStack.entryId", entry.id)
        }
    }

    /**
     * Only isMainActivity screens follow the locale layout direction; all others are forced
     * left-to-right.
     */
    override fun onActivityStarted(activity: Activity) {
        val baseActivity = activity as? BaseActivity<*, *>
        val mainActivity = baseActivity != null && baseActivity.isMainActivity()
        activity.window.peekDecorView()?.layoutDirection =
            if (mainActivity) {
                activity.resources.configuration.layoutDirection
            } else {
                View.LAYOUT_DIRECTION_LTR
            }
        // Zero only for the first activity started after all were stopped, or at process start.
        if (resumedCount == 0) {
            val adManager = AdHelper.pendingSet
            // True when ads are pending now or were pending at the last background; the flag is
            // cleared so it counts once.
            val adPending = (adManager.value.isNotEmpty() || adManager.flag).also {
                adManager.flag = false
            }
            AppConfig.fetchPromotion()
            SyncGlobals.appScope.launch(block = EnableSyncAction(2, null) as suspend CoroutineScope.() -> Unit)
            PushBindingHolder.emitRefresh()
            if (
                activity !is GreetingActivity &&
                activity !is CheckPwdActivity &&
                activity !is VipActivity &&
                activity !is ForegroundSplashActivity
            ) {
                val now = System.currentTimeMillis()
                val elapsed = now - backgroundedAt
                // Gaps of one second or less are ignored. Example: stopped at 10000 ms and started
                // at 10800 ms gives elapsed 800, so wasBackgrounded is false.
                val wasBackgrounded = backgroundedAt > 0 && elapsed > 1000L
                // The splash ad is shown only after more than two minutes in the background
                val showAdOnReturn = wasBackgrounded &&
                        !adPending &&
                        !isLoginScreen(activity) &&
                        !isPhotoEditorScreen(activity) &&
                        elapsed > 2 * 60_000L &&
                        AdHelper.shouldShowAd()

                // Set when the lock screen is launched here. The splash ad is then held back, and
                // the ad choice goes to CheckPwdActivity through show_splash_after_unlock.
                var unlocking = false
                // A non-empty set_pwd means a lock is set; no second lock screen is started while
                // one is already in front.
                if (!TextUtils.isEmpty(AppBootstrap.getString2("set_pwd", ""))) {
                    if (!CheckPwdActivity.isForeground) {
                        val intent = Intent(activity, CheckPwdActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("start_check", true)
                        intent.putExtra("show_splash_after_unlock", showAdOnReturn)
                        activity.startActivity(intent)
                        unlocking = true
                    }
                }
                // Widget, user-data and enable-state refreshes run only after a real background
                // gap, not at process start.
                if (wasBackgrounded) {
                    if (ActivityChecks.shouldRefresh(activity)) {
                        WidgetUpdater.scheduleUpdate(activity)
                    }
                    ReminderManager.syncUserData(false, null)
                    val setEnabledAction =
                        SetEnabledAction(true, null)
                    AppConfig.scope.launch(block = setEnabledAction as suspend CoroutineScope.() -> Unit)
                    if (showAdOnReturn && !unlocking) {
                        // Re-checks that no splash is active and that the launching activity is
                        // still alive before starting the ad in a new task without animation.
                        if (!ForegroundSplashActivity.active && !activity.isFinishing) {
                            if (!activity.isDestroyed) {
                                if (!ForegroundSplashActivity.active) {
                                    val intent = Intent(activity, ForegroundSplashActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    activity.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Greeting, password and login screens never join the tracked set, so onActivityResumed
        // never reorders them into it.
        if (activity is BaseActivity<*, *>) {
            if (activity !is GreetingActivity) {
                if (activity !is CheckPwdActivity) {
                    if (!isLoginScreen(activity)) {
                        (activities.items as LinkedHashSet<Activity>).add(activity)
                    }
                }
            }
        }
        // Counted for every started activity, tracked or not, to match the unconditional decrement
        // in onActivityStopped.
        resumedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        (activities.items as LinkedHashSet<Activity>).remove(activity)
        // When the lock or splash screen stops over a current MainActivity, a MainActivityTask is
        // posted to run later on that activity's UI thread.
        if (activity is CheckPwdActivity || activity is ForegroundSplashActivity) {
            val mainActivity = currentActivity as? MainActivity
            mainActivity?.let {
                it.window.decorView.post(MainActivityTask(it, 8))
            }
        }
        // The last stop marks the app as backgrounded. Queued and shown banners are dropped, a
        // cache clear is launched, the time is stored, and the flag remembers whether ads were
        // still pending.
        resumedCount--
        if (resumedCount == 0) {
            BannerPresenter.queue.clear()
            BannerPresenter.removeBanner()
            SyncGlobals.appScope.launch(block = ClearCacheAction(2, null) as suspend CoroutineScope.() -> Unit)
            backgroundedAt = System.currentTimeMillis()
            val adManager = AdHelper.pendingSet
            adManager.flag = adManager.value.isNotEmpty()
            if (adManager.value.isEmpty() &&
                !isLoginScreen(activity) &&
                !isPhotoEditorScreen(activity) &&
                AdHelper.shouldShowAd() &&
                activity !is GreetingActivity &&
                activity !is CheckPwdActivity &&
                activity !is ForegroundSplashActivity
            ) {
                AdHelper.shouldShowAd()
            }
        }
    }

    companion object {
        /**
         * Activities started but not yet stopped; zero means the app is in the background.
         */
        var resumedCount = 0
        /**
         * Last resumed activity; null between its pause or destruction and the next resume.
         */
        var currentActivity: Activity? = null

        val activities = ActivityStack(17)

        /**
         * Covers the join, phone and mail login screens, the Wx entry activity, and two sign-in
         * activities matched by class name string.
         */
        fun isLoginScreen(activity: Activity): Boolean {
            val allowed = arrayOf(
                "com.tencent.tauth.AuthActivity",
                "com.tencent.connect.common.AssistActivity"
            )
            val loginClasses = allowed.toSet()
            return activity is JoinActivity ||
                    activity is PhoneLoginActivity ||
                    activity is MailLoginActivity ||
                    activity is WXEntryActivity ||
                    activity.javaClass.name in loginClasses
        }

        /**
         * Photo picking, preview, puzzle and crop screens, matched by type or by class name; the
         * splash ad is not shown on a return to one of these.
         */
        fun isPhotoEditorScreen(activity: Activity): Boolean =
            activity.javaClass.name == "emmo.diary.app.view.galretec.ui.EasyPhotosActivity" ||
                    activity is SystemPhotoPickerActivity ||
                    activity.javaClass.name == "emmo.diary.app.view.galretec.ui.PreviewActivity" ||
                    activity.javaClass.name == "emmo.diary.app.view.galretec.ui.PuzzleActivity" ||
                    activity is PuzzleSelectorActivity ||
                    activity is UCropActivity
    }
}
