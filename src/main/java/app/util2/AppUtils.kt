/*
 * Holds stateless helpers in a companion object, next to an abstract callback contract for
 * enabled, active, reset, progress and cancel events. Several helpers read resources through
 * AppBootstrap.appContext(). copyWithLimit and sha256Hex work on 256 KiB chunks and call a
 * caller-supplied op before each read, so that callback can stop the loop by throwing.
 * checkSelfAppOp passes the current process's identity to checkAppOpPermission, and maxSizeFor
 * gives a byte ceiling of the kind copyWithLimit takes as maxOutputLen.
 */
package app.util2

import android.app.AppOpsManager
import android.app.AppOpsManager.MODE_ALLOWED
import android.app.AppOpsManager.MODE_IGNORED
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import app.AppBootstrap
import androidx.core.content.ContextCompat
import app.content.AssetRef
import app.content.EmmoContent
import app.diary.ui.BlendMode
import emmo.diary.app.R
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.CancellationException

/**
 * 应用基础工具助手类
 */
abstract class AppUtils {

    /**
     * Default does nothing, so subclasses override it only when they react to the enabled state.
     */
    open fun onEnabledChanged(enabled: Boolean) {
        // 无操作
    }

    abstract fun onActiveChanged(enabled: Boolean)

    abstract fun onReset()

    abstract fun onProgressChanged(percent: Int)

    abstract fun onCancel()

    companion object {
        // Marks a start time that is not set
        private const val TIME_UNSET = -9223372036854775807L

        // Month and day are not zero-padded, and Calendar.MONTH is zero-based, hence the +1. In a
        // Gregorian calendar the AD era is 1, so 5 March 2021 gives "1-2021-3-5".
        fun formatDate(timestamp: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            val era = calendar[Calendar.ERA]
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DATE]
            return era.toString() + "-" + year + "-" + month + "-" + day
        }

        fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?): String {
            return AppBootstrap.appContext().getString(resId, *formatArgs)
        }

        // Returns the dimension in pixels for the current density, possibly fractional.
        fun getDimensionRes(@DimenRes resId: Int): Float {
            return AppBootstrap.appContext().resources.getDimension(resId)
        }

        /** The surface colour a themed view keeps under its theme_background tag; DARKEN's colour when untagged. */
        @JvmStatic
        fun getTaggedColor(view: android.view.View): Int =
            view.getTag(emmo.diary.app.R.id.theme_background) as? Int
                ?: app.reflect.ActivityNavigator.colorFor(app.diary.ui.BlendMode.DARKEN)

        /** Tints [view]'s background with [color]. */
        @JvmStatic
        fun tintBackgroundColor(view: android.view.View, color: Int) {
            // The single-colour state list applies the same tint in every view state and replaces
            // any earlier tint list.
            view.backgroundTintList = android.content.res.ColorStateList.valueOf(color)
        }

        fun getColorRes(@ColorRes resId: Int): Int {
            return ContextCompat.getColor(AppBootstrap.appContext(), resId)
        }

        fun getStringArrayRes(@ArrayRes resId: Int): Array<String> {
            return AppBootstrap.appContext().resources.getStringArray(resId)
        }

        fun checkSelfAppOp(context: Context, permission: String): Int {
            // Result codes are those of checkAppOpPermission: 0 granted, -1 permission or package
            // missing, -2 op not allowed.
            return checkAppOpPermission(context, permission, Process.myPid(), Process.myUid(), context.packageName)
        }

        /** The largest size a backup archive entry may have: 16 MiB for the manifest, 256 MiB for data, 2 GiB for an asset. */
        fun maxSizeFor(entryName: String): Long = when (entryName) {
            "manifest.json" -> 16777216L
            "data.json" -> 268435456L
            else -> 2147483648L
        }

        // Copies until end of stream. If op throws, the copy stops, and bytes already written stay
        // in output.
        fun copyWithLimit(
            input: FileInputStream,
            output: OutputStream,
            maxOutputLen: Long,
            op: () -> Unit
        ) {
            val buffer = ByteArray(262144)
            var copied = 0L
            while (true) {
                op.invoke()
                val read = input.read(buffer)
                if (read < 0) {
                    break
                }
                // Compares against the remaining budget rather than adding copied + read, which
                // avoids overflow. Example: limit 16777216, copied 16777116, read 262144 exceeds
                // the 100 left, so it throws before the chunk is written.
                if (read.toLong() > maxOutputLen - copied) {
                    throw IllegalArgumentException("Backup exceeds size limit")
                }
                output.write(buffer, 0, read)
                copied += read.toLong()
            }
        }

        // The stream is closed by use even when op or a read throws.
        fun sha256Hex(file: File, op: () -> Unit): String {
            val digest = MessageDigest.getInstance("SHA-256")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(262144)
                while (true) {
                    op.invoke()
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().toHex()
        }

        private fun ByteArray.toHex(): String {
            // Formatter treats a negative Byte as unsigned, so each byte gives two lowercase hex
            // digits and a SHA-256 digest yields 64 characters.
            return joinToString("") { "%02x".format(it) }
        }

        // Appends each asset unless result already holds an item of the same runtime class and id.
        // Items that are EmmoContent with work.isAd == 1 are always appended and are never matched
        // against. Because result grows as items are added, duplicates within assets are dropped
        // too.
        fun addUniqueItems(result: ArrayList<AssetRef>, assets: ArrayList<AssetRef>) {
            assets@ for (asset in assets) {
                val content = asset as? EmmoContent
                val work = content?.work
                if ((work == null || work.isAd != 1) && result.isNotEmpty()) {
                    for (old in result) {
                        val content2 = old as? EmmoContent
                        val work2 = content2?.work
                        if (content2 != null && work2 != null && work2.isAd == 1) {
                            continue
                        }
                        if (old.javaClass == asset.javaClass) {
                            if (old.id == asset.id) {
                                continue@assets
                            }
                        }
                    }
                }
                result.add(asset)
            }
        }

        // preferredForce, when given, overrides the DARKEN default.
        fun isForceDarkApplied(view: View, blendMode: BlendMode, preferredForce: Boolean?): Boolean {
            val force = if (preferredForce != null) preferredForce else blendMode == BlendMode.DARKEN
            val configuration = view.resources.configuration
            val darkModeActive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            // The repeated SDK check also guards isForceDarkAllowed, which needs API 29.
            if (!force || !darkModeActive || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
            var current: View? = view
            while (current != null) {
                if (!current.isForceDarkAllowed) return false
                // The walk ends at the first parent that is not a View, so every View ancestor
                // must allow force dark for a true result.
                current = current.parent as? View
            }
            return true
        }

        fun readLittleEndianLong(startIndex: Int, length: Int, value: ByteArray): Long {
            var result = 0L
            var offset = 0
            while (offset < length) {
                // Byte at offset is shifted by 8 × offset. Masking with 0xff stops sign extension.
                // Example: bytes 0x34, 0x12 with length 2 give 0x1234 = 4660.
                result = result or ((value[startIndex + offset].toLong() and 0xffL) shl (offset * 8))
                offset += 1
            }
            // Throws IllegalArgumentException when the sign bit ends up set, for example with
            // eight bytes whose last is 0x80 or more.
            require(result >= 0)
            return result
        }

        // Throws when the key is absent or holds something other than a Bundle.
        fun requireBundle(bundle: Bundle, key: String): Bundle {
            return bundle.getBundle(key)
                ?: throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
        }

        // Returns null when no activity resolves the image-picker action.
        fun resolvePickImagesActivity(context: Context): ResolveInfo? {
            return context.packageManager
                .resolveActivity(Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112)
        }

        fun checkAppOpPermission(
            context: Context,
            permission: String,
            pid: Int,
            uid: Int,
            packageName: String?
        ): Int {
            // A denied runtime permission short-circuits before any app-op check.
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }

            fun checkProxyOp(appOps: AppOpsManager?, op: String, packageName: String): Int {
                // The !! throws NullPointerException when the AppOpsManager service is
                // unavailable.
                return appOps!!.noteProxyOpNoThrow(op, packageName)
            }

            fun checkOp(appOps: AppOpsManager, op: String, uid: Int, packageName: String): Int {
                return appOps.checkOpNoThrow(op, uid, packageName)
            }

            val op = AppOpsManager.permissionToOp(permission)
            // Permissions with no associated app op count as allowed.
            val mode = if (op == null) {
                MODE_ALLOWED
            } else {
                // Without a package name, the uid's first package is used, and -1 is returned if
                // the uid has none.
                val packageNameToUse = packageName ?: context.packageManager.getPackagesForUid(uid)
                    ?.takeIf { it.isNotEmpty() }?.get(0) ?: return -1
                val appOps = context.getSystemService(AppOpsManager::class.java)

                // On Q and later, the check for this process asks the Binder calling uid first and
                // only then this uid under opPackageName. A missing AppOpsManager yields
                // MODE_IGNORED, which maps to -2.
                if (Process.myUid() == uid && Objects.equals(context.packageName, packageNameToUse)) {
                    val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val callerMode = appOps?.let {
                            checkOp(
                                it, op, Binder.getCallingUid(), packageNameToUse
                            )
                        } ?: MODE_IGNORED
                        if (callerMode == MODE_ALLOWED) {
                            appOps?.let {
                                checkOp(
                                    it, op, uid,
                                    context.opPackageName
                                )
                            } ?: MODE_IGNORED
                        } else {
                            callerMode
                        }
                    } else {
                        checkProxyOp(appOps, op, packageNameToUse)
                    }
                    mode
                } else {
                    checkProxyOp(appOps, op, packageNameToUse)
                }
            }
            return if (mode == MODE_ALLOWED) 0 else -2
        }

        fun readBytesAt(fileSize: Long, file: RandomAccessFile, offset: Long, length: Int): ByteArray {
            // The subtraction form avoids overflow in offset + length. A negative length passes
            // this check but fails when the array is allocated.
            require(offset >= 0 && offset <= fileSize && length <= fileSize - offset)
            file.seek(offset)
            // readFully throws EOFException if the file holds fewer bytes than fileSize claims.
            return ByteArray(length).also(file::readFully)
        }

        fun clamp(value: Int, min: Int, max: Int): Int {
            // If min exceeds max, values below min return min. Example: clamp(5, 0, 3) returns 3.
            if (value < min) {
                return min
            } else return if (value > max) {
                max
            } else value
        }

        // Compare two nullable `Comparable` items assuming that `null` is less than non-null value.
        @JvmStatic
        fun <R : Comparable<R>> compareNullable(lhs: R?, rhs: R?): Int {
            // Identity also covers both being null, returning 0.
            if (lhs === rhs) {
                return 0
            }
            if (lhs == null) {
                return -1
            }
            if (rhs == null) {
                return 1
            }

            return lhs.compareTo(rhs)
        }

        fun combineValidators(
            vararg validators: (Any?) -> Boolean
        ): (Any?) -> Boolean {
            // all stops at the first validator that returns false.
            require(validators.isNotEmpty())
            return { value -> validators.all { it(value) } }
        }

        fun containsLetterOrNonAscii(value: String): Boolean {
            // An empty string returns false. Any character with code 128 or more counts, whether
            // or not it is a letter.
            return value.any { char -> char.code >= 128 || char.isLetter() }
        }

    }
}
