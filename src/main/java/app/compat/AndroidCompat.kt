/*
 * Collects one-line helpers for typed platform calls: parcelable reads that take a Class, the
 * activity's back-invoked dispatcher, two AccessibilityNodeInfo properties, and back-callback
 * registration. Each helper forwards to a single platform call with no fallback branch.
 */
package app.compat

import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

fun Activity.getBackDispatcher(): OnBackInvokedDispatcher = onBackInvokedDispatcher
fun Bundle.getParcelableCompat(key: String, clazz: Class<*>) = getParcelable(key, clazz)

/**
 * Both list readers return null when the key is absent, so the key must match the one used when
 * the Bundle or Intent was filled.
 */
fun Bundle.getPendingUris(): ArrayList<Uri>? =
    getParcelableArrayList("system_picker.pending_uris", Uri::class.java)
fun Intent.getPhotoResults(): ArrayList<Photo>? =
    getParcelableArrayListExtra("keyOfEasyPhotosResult", Photo::class.java)

fun Intent.getParcelableExtraCompat(key: String, clazz: Class<*>) = getParcelableExtra(key, clazz)
fun AccessibilityNodeInfo.getNodeUniqueId(): String? = uniqueId
fun AccessibilityNodeInfo.isNodeTextSelectable(): Boolean = isTextSelectable

/**
 * The arguments arrive as Any and are cast, so any other type throws ClassCastException.
 * Unregistering needs the same callback instance that was registered.
 */
fun registerBackCallback(dispatcher: Any, callback: Any) {
    val backDispatcher = dispatcher as OnBackInvokedDispatcher
    val cb = callback as OnBackInvokedCallback
    backDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb)
}

fun unregisterBackCallback(dispatcher: Any, callback: Any) {
    val backDispatcher = dispatcher as OnBackInvokedDispatcher
    val cb = callback as OnBackInvokedCallback
    backDispatcher.unregisterOnBackInvokedCallback(cb)
}
