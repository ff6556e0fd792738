package app.drawable.state

// Members of ProfileInstallerHelper that are decompiled library internals (fastjson's Time cast, a
// chart value formatter, the profileinstaller diagnostics callback, media3's unsupported-DRM session
// manager, an ObjectBox cursor factory, Kotlin reflection's bound projection, Material's calendar
// item style). Nothing of the app calls them and the library classes they were written against are
// not in the tree, so this file stays on excluded-sources.txt.

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Rect
import android.os.Looper
import android.util.Log
import app.codec.NotebookAnnualSummary
import app.codec.YearCount
import app.delegate.RenderNodeHolder
import app.diary.export.SortComparator
import app.net.result.CodeOption
import attributes.TypeAttr
import callback.SimpleCallback
import app.http.IdentityFactory
import com.google.gson.internal.ObjectConstructor
import convert.CastFunction
import convert.NumberUtil
import db.CursorFactory
import descriptors.TypeParameter
import diagnostics.DiagnosticsCallback
import drm.DrmSessionManager
import drm.EventDispatcher
import drm.SessionException
import drm.SessionReference
import drm.UnsupportedDrmException
import emmo.diary.app.activity.pal.GemstoneActivity
import emmo.diary.app.entity.db.AIMemoryCursor
import enums.OperatorMapper
import app.holder.AppLogger
import kotlin.NoWhenBranchMatchedException
import format.ValueFormatter
import io.objectbox.BoxStore
import io.objectbox.Cursor
import io.objectbox.Transaction
import java.io.Serializable
import java.math.BigDecimal
import java.sql.Time
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentSkipListMap
import json.CastException
import media.Format
import media.MediaInfo
import model.KeyedRecord
import parser.DateScanner
import playback.PlaybackListener
import player.PlayerId
import res.ResourceUtils
import resolve.DescriptorUtils
import styleable.StyleableIds
import timing.TimeAdjuster
import types.ItemStatus
import types.ItemStatusImpl
import types.Mapper
import types.TypeUtils

open class ProfileInstallerHelperLibraryInternals : CastFunction, ValueFormatter, SimpleCallback, PlaybackListener, DrmSessionManager, ObjectConstructor<Any>, DiagnosticsCallback, CursorFactory, TimeAdjuster {
    override fun adjustTime(l: Long): Long = l
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any>()
    /**
     * Converts a value to java.sql.Time. Null, an empty string or "null" in any case yields null;
     * anything ending at zero or negative milliseconds throws CastException.
     */
    override fun apply(o: Any?): Any? {
        if (o == null) return null
        if (o is Time) return o
        if (o is Date) return Time(o.time)
        if (o is Calendar) return Time(o.timeInMillis)
        var millis = when(o) {
            is BigDecimal -> NumberUtil.longValue(o)
            is Number -> o.toLong()
            else -> 0L
        }
        // Strings override the 0 default set above: a numeric string is taken as epoch
        // milliseconds, an "HH:mm:ss" string such as "08:30:00" goes to Time.valueOf, and anything
        // else must parse with DateScanner.
        if (o is String) {
            val strVal = o
            if (strVal.isNullOrEmpty() || "null".equals(strVal, true)) return null
            if (NumberUtil.isNumber(strVal)) millis = strVal.toLong()
            else if (strVal.length == 8 && strVal[2] == ':' && strVal[5] == ':') return Time.valueOf(strVal)
            else {
                val dtf = DateScanner(strVal)
                if (dtf.scanDate(false)) millis = dtf.calendar.time.time
                else throw CastException("can not cast to Timestamp, value : $strVal", 0)
            }
        }
        // Also rejects types not handled above, which leave millis at 0.
        if (millis <= 0) throw CastException("can not cast to Date, value : $o", 0)
        return Time(millis)
    }
    /**
     * Zero-pads single digits: 7 gives "07", 12 gives "12". A non-Int argument throws
     * ClassCastException.
     */
    override fun format(o: Any?): String {
        val i = o as Int
        val n = i.toString()
        return "${if (i < 10) "0" else ""}$n"
    }
    /**
     * 7 maps to 6; every other code maps to 3.
     */
    fun mapResultCode(c: Int): Int = if (c == 7) 6 else 3


    override fun onDiagnosticReceived() { Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED") }
    /**
     * Unknown codes log an empty message. For 6, 7 and 8 the extra must be a Throwable or null, or
     * the cast throws.
     */
    override fun onResultReceived(c: Int, e: Serializable?) {
        val m = when (c) { 1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> "" }
        // Only the failure codes carry a throwable worth logging.
        if (c == 6 || c == 7 || c == 8) Log.e("ProfileInstaller", m, e as Throwable?) else Log.d("ProfileInstaller", m)
    }

    override fun preacquireSession(n: EventDispatcher, p: Format): SessionReference = SessionReference.EMPTY
    /**
     * Formats without DRM init data get no session; formats with it get a holder carrying an
     * unsupported-DRM session error with code 6001.
     */
    override fun acquireSession(n: EventDispatcher, p: Format): RenderNodeHolder? = if (p.drmInitData == null) null else RenderNodeHolder(SessionException(UnsupportedDrmException(), 6001), 25)
    override fun getCryptoType(p: Format): Int = if (p.drmInitData != null) 1 else 0

    /**
     * These player and lifecycle callbacks do nothing.
     */
    override fun setPlayer(l: Looper, cb: PlayerId) {}
    override fun onMediaInfo(w: MediaInfo) {}
    override fun prepare() {}
    override fun stop() {}
    override fun start() {}
    override fun release() {}

    /**
     * Throws when the package is not installed; the returned array can be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        val packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    override fun createCursor(tx: Transaction, id: Long, store: BoxStore): Cursor<*> = AIMemoryCursor(tx, id, store)

    companion object {
        // Non-raw attributes get flexibility 1 first. For ordinals 0 and 1, variance codes 1 and 3
        // take the star branch, 2 yields status 1 with the Nothing type, and other codes throw
        // NullPointerException. Ordinal 2 yields status 1 with the erased bound; anything else
        // throws NoWhenBranchMatchedException.
        @JvmStatic
        fun selectBoundsProjection(proj: TypeParameter, typeAttr: TypeAttr, typeParameterUpperBoundEraser: AppLogger, erasedUpperBound: Mapper): ItemStatus {
            val builtType = if (typeAttr.isRaw) typeAttr else typeAttr.withFlexibility(1)
            when (OperatorMapper.ordinal(builtType.flexibility)) {
                0, 1 -> {
                    val isStar: Boolean
                    when (proj.getVarianceCode()) { 1 -> isStar = true
                        2 -> isStar = false
                        3 -> isStar = true
                        else -> throw NullPointerException() }
                    return if (isStar) {
                        // A parameterised erased bound is kept with status 3; otherwise a star
                        // projection is built.
                        val params = erasedUpperBound.getConstructor().parameters
                        if (params.isNotEmpty()) ItemStatusImpl(3, erasedUpperBound) else TypeUtils.starProjection(proj, builtType)
                    } else ItemStatusImpl(1, DescriptorUtils.getBuiltIns(proj).getNothingType())
                }
                2 -> return ItemStatusImpl(1, erasedUpperBound)
                else -> Unit
            }
            throw NoWhenBranchMatchedException(false)
        }


        @JvmStatic
        fun createItemStyle(context: Context, styleResId: Int): ProfileInstallerHelper {
            // A zero id is rejected before any attribute is read.
            IdentityFactory.checkArgument(
                styleResId != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0"
            )
            val a = context.obtainStyledAttributes(styleResId, StyleableIds.materialCalendarItem)

            // Indices 0 to 3 are start, end, top and bottom; start and end land in the Rect's left
            // and right.
            val marginStart =
                a.getDimensionPixelOffset(0, 0)
            val marginTop =
                a.getDimensionPixelOffset(2, 0)
            val marginEnd =
                a.getDimensionPixelOffset(1, 0)
            val marginBottom =
                a.getDimensionPixelOffset(3, 0)
            val margin = Rect(marginStart, marginTop, marginEnd, marginBottom)

            ResourceUtils.getColorStateList(
                context,
                a,
                4
            )
            ResourceUtils.getColorStateList(
                context,
                a,
                9
            )

            ResourceUtils.getColorStateList(
                context,
                a,
                7
            )

            a.getDimensionPixelSize(8, 0)
            val shapeAppearanceResId =
                a.getResourceId(5, 0)
            val shapeAppearanceOverlayResId = a.getResourceId(6, 0)

            DiaryPage.builder(
                context,
                shapeAppearanceResId,
                shapeAppearanceOverlayResId
            )
                .build()

            // All reads happen before this; the typed array must not be used afterwards.
            a.recycle()

            val style = ProfileInstallerHelper()
            // Checked from the ints already read, so a negative margin throws after recycling.
            IdentityFactory.checkNonNegative(margin.left)
            IdentityFactory.checkNonNegative(margin.top)
            IdentityFactory.checkNonNegative(margin.right)
            IdentityFactory.checkNonNegative(margin.bottom)
            return style
        }
    }
}
