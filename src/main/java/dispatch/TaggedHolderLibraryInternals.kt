/*
 * Extension and factory functions that give TaggedHolder several roles, each treating its value
 * field as a different type and its flag field as a different guard. The factories wrap an
 * EventSink or a DirectionAlgorithm with tags 6 and 7. As an EventSink holder, the forwarding
 * calls act only while flag is set. As a SparseBooleanArray builder, append and build work until
 * build sets flag. As a toolbar callback, flag stops closePanel from re-entering. For billing, a
 * set flag skips the log.
 */
package dispatch

// Roles of TaggedHolder that are decompiled library internals (a media3 flag-set builder and playback event
// sink, an appcompat toolbar menu callback, a Play hsdp service factory, Play Billing's logger, androidx bidi
// heuristics). No app caller builds these kinds, so they stand here as extensions/factories of TaggedHolder
// (it implemented ItemStatus, SessionListener, zzg and MenuCallback for them); the library classes they were
// written against are not in the tree, so this file stays on excluded-sources.txt.

import android.content.Context
import android.util.SparseBooleanArray
import appbar.ToolbarMenuCallback
import bidi.DirectionAlgorithm
import bidi.DirectionHeuristics
import checks.Checks
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzji
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory
import events.BillingLogEntry
import menu.ConstraintsContainer
import playback.AppInfo
import playback.PlaybackSource
import playback.Sticker
import session.ConfirmDialog2
import session.SessionClock
import session.SessionOptions
import sink.EventSink
import tracking.TrackerHolder

fun TaggedHolder(playbackSource: PlaybackSource, clock: SessionClock, options: SessionOptions, dialog: ConfirmDialog2): TaggedHolder =
    TaggedHolder(EventSink(playbackSource, clock, options, dialog), 6)

fun TaggedHolder(algorithm: DirectionAlgorithm, z: Boolean): TaggedHolder = TaggedHolder(algorithm, z, 7)

/**
 * Works only once: checkState fails when flag is already set, and setting it here also makes any
 * later append fail.
 */
fun TaggedHolder.build(): Sticker {
    Checks.checkState(!this.flag)
    this.flag = true
    val sparseBooleanArray = this.value as SparseBooleanArray
    return Sticker(sparseBooleanArray)
}

fun TaggedHolder.closePanel(menu: ConstraintsContainer?, isExternal: Boolean) {
    // flag guards against re-entry: a call made while a close is under way returns at once, until
    // flag is cleared at the end.
    if (this.flag) {
        return
    }
    this.flag = true
    val callback = this.value as ToolbarMenuCallback
    val menuView = callback.actionBar.toolbar.menuView
    if (menuView != null) {
        val presenter = menuView.mPresenter
        if (presenter != null) {
            presenter.hideOverflowMenu()
            val buttonPopup = presenter.actionButtonPopup
            if (buttonPopup != null && buttonPopup.isShowing()) {
                buttonPopup.popup.dismiss()
            }
        }
    }
    callback.windowCallback.onPanelClosed(108, menu)
    this.flag = false
}

fun TaggedHolder.openPanel(menu: ConstraintsContainer?): Boolean {
    (this.value as ToolbarMenuCallback).windowCallback.onMenuOpened(108, menu)
    return true
}

fun TaggedHolder.flush() {
    if (this.flag) {
        (this.value as EventSink).flush()
    }
}

fun TaggedHolder.drain() {
    if (this.flag) {
        (this.value as EventSink).drain()
    }
}

fun TaggedHolder.onEvent(trackedSession: AppInfo?, timeoutMicros: Long) {
    if (this.flag) {
        (this.value as EventSink).onEvent(trackedSession, timeoutMicros)
    }
}

fun TaggedHolder.handle(trackedSession: AppInfo?) {
    if (this.flag) {
        (this.value as EventSink).handle(trackedSession)
    }
}

fun TaggedHolder.stop() {
    if (this.flag) {
        (this.value as EventSink).stop()
    }
}

fun TaggedHolder.zza(): Any? {
    return HsdpDeepLinkServiceFactory.`_lambda$createInternal$0`(this.value as Context?, this.flag)
}

/**
 * A set flag means the logger did not initialize, so the event is dropped with a message; any
 * failure while logging is caught and only written to the log.
 */
fun TaggedHolder.logBillingEvent(billingResult: zzji?) {
    if (this.flag) {
        zzc.zzn("BillingLogger", "Skipping logging since initialization failed.")
        return
    }
    try {
        (this.value as TrackerHolder).log(BillingLogEntry(billingResult, null))
    } catch (fail: Throwable) {
        zzc.zzn("BillingLogger", "logging failed.")
    }
}

fun TaggedHolder.append(key: Int) {
    Checks.checkState(!this.flag)
    (this.value as SparseBooleanArray).append(key, true)
}

fun TaggedHolder.checkDirectionality(str: CharSequence?, count: Int): Boolean {
    // count must lie between 0 and the text length; null text or a count out of range throws
    // IllegalArgumentException.
    if (str == null || count < 0 || str.length - count < 0) {
        throw IllegalArgumentException()
    }
    if (this.value as DirectionAlgorithm? == null) {
        return isFinished()
    }
    // 0 = right-to-left, 1 = left-to-right, 2 = no strong direction found yet
    var state = 2
    var index = 0
    // Scans the first count characters and stops at the first one with a strong or embedding
    // direction; for "abc", 'a' is left-to-right (0), so state becomes 1 and the result is false.
    while (index < count && state == 2) {
        val directionality = Character.getDirectionality(str[index])
        val defaultHeuristic = DirectionHeuristics.defaultHeuristic
        state = when (directionality.toInt()) {
            0 -> 1
            1, 2 -> 0
            14, 15 -> 1
            16, 17 -> 0
            else -> 2
        }
        index++
    }
    var rtl = true
    // Only state 0 (right-to-left) returns true outright; with no strong character the answer
    // comes from isFinished().
    if (state != 0) {
        rtl = if (state != 1) {
            isFinished()
        } else {
            false
        }
    }
    return rtl
}
