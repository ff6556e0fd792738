/*
 * Provides one object for many interfaces; most of its members are empty callbacks, return false,
 * or throw UnsupportedOperationException. The constructor's type value is consulted only by
 * construct. The substantive paths are apply and requestPermissions. apply turns calendars, dates,
 * numbers and strings into java.sql.Timestamp values. requestPermissions sorts requested
 * permissions into groups that still need asking, then hands the first group and an iterator over
 * the rest to PermissionRequester. No member keeps state between calls.
 */
package app.convert

// Members of TimestampConverter that are decompiled library internals (fastjson's Timestamp cast and
// object constructors, XXPermissions' grouped permission request, list-change and paging callbacks,
// an ObjectBox cursor factory). Nothing of the app calls them and the library classes they were
// written against are not in the tree, so this file stays on excluded-sources.txt.

import android.app.Activity
import android.content.Context
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import app.change.ChangeSource
import app.content.CellViewHolder
import app.coroutine.context.ScopeProvider
import app.core.handler.ViewFinder
import app.dispatch.PermissionRequester
import app.dispatch.RequestCallback
import app.extra.ExtraInfo
import app.layout.MediaLayout
import app.list.AuthorState
import strings.ListFactory
import app.list.TextFormats
import app.net.result.ConnectionType
import app.number.NumberUtil
import app.number.ValueConverter
import app.permission.ErrorCallback
import app.permission.PermissionItem
import app.permission.ResultCallback
import app.query.PageOptions
import app.query.PropertyInfo
import app.query.Query
import app.reflect.ActivityNavigator
import app.status.ItemStatus
import app.task.AppUtils
import app.transform.TransformResult
import app.util.DateParser
import app.util4.OrientationUtils
import app.buffer.Chunk
import app.filter.CastException
import com.google.gson.internal.ObjectConstructor
import emmo.diary.app.activity.pal.PalWardrobeActivity
import emmo.diary.app.entity.db.EmjCursor
import io.objectbox.BoxStore
import io.objectbox.Cursor
import io.objectbox.Transaction
import java.math.BigDecimal
import java.sql.Timestamp
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap

class TimestampConverterLibraryInternals(val type: Int) : ValueConverter, ChangeSource, ItemStatus, ObjectConstructor<Any>, ExtraInfo, ScopeProvider, TransformResult, PageOptions, AuthorState {

    override fun bindInfo(info: PropertyInfo) {
        throw UnsupportedOperationException()
    }

    /**
     * type 15 gives a TreeSet, whose elements must be mutually comparable. Any other type gives a
     * ConcurrentHashMap, which rejects null keys and values.
     */
    override fun construct(): Any {
        return when (type) {
            15 ->
                TreeSet<Any?>()
            else ->
                ConcurrentHashMap<Any?, Any?>()
        }
    }

    override fun onChanged(paramSelectable: ListFactory?, status: Boolean) {

    }

    /**
     * Checks run in a fixed order: null gives null, a Calendar uses its millis, and an existing
     * Timestamp is returned as the same instance. A Date uses its time, and numbers and strings
     * fall through to the millisecond path at the end.
     */
    override fun apply(v: Any?): Timestamp? {
        if (v == null) return null
        if (v is Calendar) {
            val c: Calendar = v
            return Timestamp(c.timeInMillis)
        }
        var sv: String

        if (v is Timestamp) {
            return v
        } else if (v is Date) {
            return Timestamp(v.time)
        }

        // lv is set before the string check. Any value that is neither a number nor a string keeps
        // 0 and comes back as Timestamp(0), the epoch instant.
        var lv: Long = when (v) {
            is BigDecimal -> NumberUtil.toLongValue(v)
            is Number -> v.toLong()
            else -> 0L
        }

        if (v is String) {
            sv = v
            // Only the exact strings "", "null" and "NULL" map to null; other spellings continue
            // to parsing.
            if (sv.isEmpty() || "null" == sv || "NULL" == sv) {
                return null
            }

            // Strips an all-zero fraction of nanoseconds or microseconds
            fun precisely(value: String) = when {
                // Strips trailing zero fractions. "2020-01-02 03:04:05.000000000" loses 10
                // characters and becomes the 19-character "2020-01-02 03:04:05". ".000000" loses
                // 7. The shortened string no longer fits isBasic, so it goes through DateParser
                // instead.
                value.endsWith(".000000000") -> value.substring(0, value.length - 10)
                value.endsWith(".000000") -> value.substring(0, value.length - 7)
                else -> value
            }

            // Matches the fixed layout "yyyy-MM-dd HH:mm:ss.nnnnnnnnn"
            fun isBasic(s: String) = s.length == 29 && s[4] == '-' && s[7] == '-' && s[10] == ' '
                    && s[13] == ':' && s[16] == ':' && s[19] == '.'

            // Reads fixed character positions of a string isBasic accepted. A non-digit in the
            // year turns the whole year into -1, and a non-digit anywhere in the nine fraction
            // digits does the same to the nanoseconds. Month, day, hour, minute and second come
            // from NumberUtil.twoDigits. For example, "2021-03-04 05:06:07.123456789" yields year
            // 2021, month 3, day 4 and nanos 123456789.
            fun parse(s: String): Timestamp {
                var year = -1
                var month = -1
                var day = -1
                var hour = -1
                var minute = -1
                var second = -1
                var fullNano = -1

                var ff = true
                var c = s[0]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> year = c - '0'
                }
                c = s[1]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> year = year * 10 + (c - '0')
                }
                c = s[2]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> year = year * 10 + (c - '0')
                }
                c = s[3]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> year = year * 10 + (c - '0')
                }
                if (!ff) {
                    year = -1
                }
                month = NumberUtil.twoDigits(s[5], s[6])
                day = NumberUtil.twoDigits(s[8], s[9])
                hour = NumberUtil.twoDigits(s[11], s[12])
                minute = NumberUtil.twoDigits(s[14], s[15])
                second = NumberUtil.twoDigits(s[17], s[18])

                ff = true
                c = s[20]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = c - '0'
                }
                c = s[21]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = fullNano * 10 + (c - '0')
                }
                c = s[22]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = fullNano * 10 + (c - '0')
                }
                c = s[23]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = fullNano * 10 + (c - '0')
                }
                c = s[24]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = fullNano * 10 + (c - '0')
                }
                c = s[25]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = fullNano * 10 + (c - '0')
                }
                c = s[26]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = fullNano * 10 + (c - '0')
                }
                c = s[27]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = fullNano * 10 + (c - '0')
                }
                c = s[28]
                when {
                    c < '0' || c > '9' -> ff = false
                    else -> fullNano = fullNano * 10 + (c - '0')
                }
                if (!ff) {
                    fullNano = -1
                }
                // This Timestamp constructor takes the year minus 1900 and a zero-based month, so
                // 2021 and 3 become 121 and 2.
                return Timestamp(year - 1900, month - 1, day, hour, minute, second, fullNano)
            }

            sv = precisely(sv)

            // A 29-character fixed-layout string is parsed by position. Any other string is either
            // treated as epoch milliseconds, when NumberUtil.isNumeric accepts it, or handed to
            // DateParser. A DateParser failure throws CastException carrying the value.
            if (sv.length == 29 && isBasic(sv)) {
                return parse(sv)
            } else when {
                NumberUtil.isNumeric(sv) ->
                    lv = sv.toLong()
                else -> {
                    val matcher = DateParser(sv)
                    when {
                        matcher.tryParse(false) ->
                            lv = matcher.calendar.time.time
                        else ->
                            throw CastException("can not cast to Timestamp, value : $sv", 0)
                    }
                }
            }
        }
        // Reached by numbers, numeric strings and DateParser results; lv holds epoch milliseconds
        // here.
        return Timestamp(lv)
    }

    /**
     * The change, batch and clear callbacks here ignore their arguments.
     */
    override fun onRangeChanged(positionStart: Int, itemCount: Int, fullCount: Int, countChanged: Boolean) {

    }

    override fun onBatch(shard: Int, itemCount: Int, batchStart: Int, batchSize: Int) {

    }

    override fun onClear() {

    }

    /**
     * The requester is built before the empty check; with an empty list the method returns without
     * calling finish().
     */
    fun requestPermissions(activity: Activity, items: ArrayList<PermissionItem>, callback: ResultCallback,
                           layout: MediaLayout, errorCallback: ErrorCallback?) {
        val requester = PermissionRequester(activity, items, callback, this, layout, errorCallback)
        if (items.isEmpty()) {
            return
        }
        // One pass over items. A permission whose name is already in allPermissions is skipped. So
        // is one whose minSdkVersion is above the device's SDK level, or one already granted. An
        // ungrouped permission is asked on its own; a grouped one gathers every later applicable,
        // ungranted item with the same group name.
        val groupPermissions = ArrayList<List<PermissionItem>>(items.size)
        val allPermissions = ArrayList<PermissionItem>(items.size)
        run {
            var i = 0
            while (i < items.size) {
                val permission = items[i]
                if (!AppUtils.containsSameNameItem(allPermissions, permission)) {
                    allPermissions.add(permission)
                    if (permission.minSdkVersion() <= Build.VERSION.SDK_INT) {
                        if (!permission.isGranted(activity, true)) {
                            val grpPrm = permission.groupName()
                            if (TextUtils.isEmpty(grpPrm)) {
                                groupPermissions.add(AppUtils.newArrayList(permission))
                            } else {
                                var permissionGroup: MutableList<PermissionItem>? = null
                                // j starts at i, so the permission that opened the group is its
                                // first member.
                                var j = i
                                while (j < items.size) {
                                    val perm = items[j]
                                    if (AppUtils.stringEquals(perm.groupName(), grpPrm)) {
                                        if (perm.minSdkVersion() <= Build.VERSION.SDK_INT) {
                                            if (!perm.isGranted(activity, true)) {
                                                if (permissionGroup == null) {
                                                    permissionGroup = ArrayList()
                                                }
                                                permissionGroup.add(perm)
                                                // Recording group members here makes later outer
                                                // iterations skip them, so each group is gathered
                                                // once, at its first member. With items [P(group G),
                                                // Q(no group), R(group G)], the result is [[P, R],
                                                // [Q]].
                                                if (!AppUtils.containsSameNameItem(allPermissions, perm)) {
                                                    allPermissions.add(perm)
                                                }
                                            }
                                        }
                                    }
                                    j++
                                }
                                // A gathered group is queued only when ViewFinder.isAnyVisible is
                                // false for it; otherwise the whole group is dropped.
                                if (permissionGroup != null && !permissionGroup.isEmpty()
                                        && !ViewFinder.isAnyVisible(activity, permissionGroup)) {
                                    if (!permissionGroup.isEmpty()) {
                                        groupPermissions.add(permissionGroup)
                                    }
                                }
                            }
                        }
                    }
                }
                ++i
            }
        }
        // When nothing still needs asking, the requester finishes at once without any request.
        if (groupPermissions.isEmpty()) {
            requester.finish()
            return
        }

        // The iterator is advanced to the first non-empty group. The same iterator, now positioned
        // past that group, goes to RequestCallback along with the requester's activity, callback
        // and layout.
        var groupArr: List<PermissionItem>? = null
        var groupIt = groupPermissions.iterator()
        while (groupIt.hasNext() && (groupArr == null || groupArr.isEmpty())) {
            groupArr = groupIt.next()
        }

        if (groupArr != null && !groupArr.isEmpty()) {
            val act = requester.activity as Activity
            val cb = requester.callback as ResultCallback
            val l = requester.layout as MediaLayout
            // The activity's orientation is changed through OrientationUtils before the first
            // group is requested.
            OrientationUtils.alterOrientation(act)
            PermissionRequester.requestGroup(act, groupArr, cb, l, RequestCallback(requester, groupIt, act, cb, l))
        } else {
            requester.finish()
        }
    }

    /**
     * Never reports an item as removable.
     */
    override fun isRemovable(paramSelectable: ListFactory?): Boolean {
        return false
    }

    override fun unsupportedOp() {
        throw UnsupportedOperationException()
    }

    override fun onSegment(chunk: Chunk, offset: Long) {

    }

    override fun createQuery(offset: Int, limit: Int): Query {
        throw UnsupportedOperationException()
    }

    /**
     * Codes below 1000 are raised by 1000 before formatting, so 42 becomes 1042, while 1500 stays
     * 1500. A value that is not an Int throws ClassCastException.
     */
    override fun formatLabel(value: Any?): String? {
        val code = value as Int
        return TextFormats.formatCode(if (code < 1000) code + 1000 else code, "")
    }

    /**
     * Always returns an EmjCursor, whatever type was given, built from the supplied transaction,
     * handle and store.
     */
    override fun openCursor(tx: Transaction, cursorHandle: Long, store: BoxStore): Cursor<*> {
        return EmjCursor(tx, cursorHandle, store)
    }

}
