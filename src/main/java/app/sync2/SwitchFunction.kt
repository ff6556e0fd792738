/*
 * A single function object whose invoke runs one of several small bodies chosen by kind. Most
 * kinds cast the argument to a network result wrapper and return true when its list is null or
 * empty. Other kinds set options on a JSON builder, append resize and quality steps to a
 * CompressionSpec, read one field of the argument, or return Unit. Each branch casts without
 * checking, so the argument must be of the type its kind expects.
 */
package app.sync2

import app.content.User
import app.imaging.BoundedImageResizer
import app.imaging.CompressionSpec
import app.imaging.QualityImageCompressor
import app.net.result.BlockListResult
import app.net.result.EmmoListResult
import app.net.result.EmmoOrDiaryListResult
import app.net.result.EmmoRankListResult
import app.net.result.HomesteadResult
import app.net.result.MemberProductListWrapper
import app.net.result.NewUserListResult
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PalCosmeticListWrapper
import app.net.result.PalEmailDetailResponse
import app.net.result.PromotionHistoryResult
import app.net.result.StickerStoreItemsWrapper
import app.net.result.StickerStorePageWrapper
import app.widget.data.MoodRecord
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.entity.db.EmjPack
import kotlinx.serialization.json.JsonBuilder

// Shared body for many small single-argument lambdas; [kind] selects which one runs.
class SwitchFunction(
    @JvmField val kind: Int
) : (Any?) -> Any? {
    /**
     * A wrong argument type throws ClassCastException. Any kind outside 0 to 28 treats the
     * argument as a Sequence and returns its iterator.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as PalEmailDetailResponse).item.content.isBlank()
        1 -> {
            // A null list counts as empty, so the check is true when no owned worlds exist.
            val list = (p1 as PWPlacedItemListWrapper).worldInfo.ownedWorlds
            list == null || list.isEmpty()
        }
        2 -> (p1 as PalCosmeticListWrapper).resolveList().isEmpty()
        3 -> (p1 as PalCosmeticListWrapper).resolveList().isEmpty()
        4 -> (p1 as PromotionHistoryResult).list.records.isEmpty()
        5 -> (p1 as StickerStorePageWrapper).list.records.isEmpty()
        6 -> (p1 as StickerStoreItemsWrapper).list.isEmpty()
        7 -> (p1 as BlockListResult).blockList.isEmpty()
        8 -> (p1 as MemberProductListWrapper).list.isEmpty()
        // Returns Unit whatever the argument is, for callers that need a function that does
        // nothing.
        9 -> Unit
        // True for any pack type other than zero.
        10 -> (p1 as EmjPack).type != 0
        11 -> (p1 as EmjPack).index
        12 -> {
            val list = (p1 as EmmoOrDiaryListResult).emmoList.records
            list == null || list.isEmpty()
        }
        // copy returns a new User with only isHandled set to -1; the argument itself is not changed.
        13 -> (p1 as User).copy(isHandled = -1)
        14 -> {
            val list = (p1 as HomesteadResult).records
            list == null || list.isEmpty()
        }
        15 -> {
            val list = (p1 as EmmoOrDiaryListResult).emmoList.records
            list == null || list.isEmpty()
        }
        16 -> {
            val list = (p1 as EmmoListResult).emmoList.records
            list == null || list.isEmpty()
        }
        17 -> {
            val list = (p1 as EmmoRankListResult).emmoList
            list == null || list.isEmpty()
        }
        18 -> {
            val list = (p1 as NewUserListResult).userList.records
            list == null || list.isEmpty()
        }
        19 -> {
            val list = (p1 as EmmoListResult).emmoList.records
            list == null || list.isEmpty()
        }
        20 -> {
            val list = (p1 as NewUserListResult).userList.records
            list == null || list.isEmpty()
        }
        21 -> {
            val list = (p1 as EmmoOrDiaryListResult).emmoList.records
            list == null || list.isEmpty()
        }
        22 -> {
            val list = (p1 as EmmoOrDiaryListResult).emmoList.records
            list == null || list.isEmpty()
        }
        23 -> {
            // Json { ... } builder options
            val builder = p1 as JsonBuilder
            // Kind 23 sets four options. Kind 24 sets only two, leaving coerceInputValues and
            // isLenient at the builder's defaults.
            builder.ignoreUnknownKeys = true
            builder.coerceInputValues = true
            builder.isLenient = true
            builder.encodeDefaults = true
            Unit
        }
        24 -> {
            val builder = p1 as JsonBuilder
            builder.ignoreUnknownKeys = true
            builder.encodeDefaults = true
            Unit
        }
        25 -> {
            val moodRecord = p1 as MoodRecord
            moodRecord.dateKey
        }
        26 -> {
            EmjDrawActivity.INITIAL_STATE
            Unit
        }
        27 -> {
            // Appends the steps in this order: a resize bounded to 800 by 800, then a compressor
            // at quality 90. Kind 28 does the same with 700 by 700 and 85.
            val builder = p1 as CompressionSpec
            val boundedImageResizer = BoundedImageResizer(800, 800)
            val list = builder.steps
            list.add(boundedImageResizer)
            list.add(QualityImageCompressor(90))
            Unit
        }
        28 -> {
            val builder = p1 as CompressionSpec
            val boundedImageResizer = BoundedImageResizer(700, 700)
            val list = builder.steps
            list.add(boundedImageResizer)
            list.add(QualityImageCompressor(85))
            Unit
        }
        else -> {
            val sequence = p1 as Sequence<*>
            sequence.iterator()
        }
    }
}
