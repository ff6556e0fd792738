/*
 * Helpers that pick an image source and load it into an ImageView through Coil's singleton loader,
 * group placed furniture items into list entries, open a fullscreen ad screen, apply like changes
 * to a list item and count processing progress. resolveImagePath and resolveImageModel turn a
 * path, a fallback and a type into what Coil loads, and the diary and emoji loaders all go through
 * them. groupFurnitureInstances selects items by placement filter and hands them to
 * groupFurnitureItems. showFullscreenAd keeps its callbacks in PendingCallbacks under a random id
 * until the ad screen takes them.
 */
package app.util5

import app.sync.ActionFunction
import ads.Callback
import ads.PendingCallbacks
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.EmjWork
import app.diary.media.AppEvent
import common.ChangeEvent
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import emmo.diary.app.entity.db.Diary
import app.diary.net2.NetDiaryItem
import emmo.diary.app.entity.db.Emj
import app.net.result.CategoryType
import app.net.result.PWFurnitureListEntry
import app.net.result.PWPlacedItem
import app.net.result.PhotoType
import entity.PlacementFilter
import app.diary.export.SortComparator
import app.net.result.FurniturePlacement as PlacementType
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.dispose
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.holder.AppLogger
import app.sync2.DiaryRecord
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.allowHardware
import screens.LiveDataJob
import coil3.request.target
import java.io.File
import java.util.Calendar
import java.util.UUID

object ImageUtils {

@Suppress("UNCHECKED_CAST")
fun handleRecyclerViewResult(viewModel: BillingViewModel, liveData: MutableLiveData<*>) {
    val transform = ActionFunction(3)
    // UNDISPATCHED runs the block in the caller's thread up to its first suspension, before launch
    // returns, and viewModelScope cancels the job when the view model is cleared.
    viewModel.viewModelScope.launch(
        start = CoroutineStart.UNDISPATCHED,
        block = LiveDataJob(liveData, transform, null) as suspend CoroutineScope.() -> Unit
    )
}

@Suppress("UNCHECKED_CAST")
fun handleRecyclerViewResultBlock(viewModel: BillingViewModel, liveData: MutableLiveData<*>) {
    val transform = ActionFunction(4)
    viewModel.viewModelScope.launch(
        start = CoroutineStart.UNDISPATCHED,
        block = LiveDataJob(liveData, transform, null) as suspend CoroutineScope.() -> Unit
    )
}

fun resolveImagePath(path: String, fallback: String): String {
    if (path.length > 0) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        val file = File(path)
        if (file.exists() && file.length() > 0L) {
            return path
        }
    }
    if (fallback.length > 0) {
        return fallback
    }
    return path
}

/**
 * Returns true only for a ChangeEvent with a non-blank emoticonId equal to the item's emmoId on an
 * item whose isAd is not 1. The like flag is stored as "1" or "0" and a negative count such as -3
 * is stored as "0".
 */
fun getDecision(event: AppEvent, progressMessage: EmjWork): Boolean {
    if (event is ChangeEvent) {
        if (!event.emoticonId.isBlank() && progressMessage.isAd != 1) {
            val text = event.emoticonId
            if (progressMessage.emmoId == text) {
                progressMessage.isLike = if (event.isLiked) "1" else "0"
                val value = event.value
                progressMessage.likeCount = (if (value >= 0) value else 0).toString()
                return true
            }
        }
    }
    return false
}

/**
 * Type 0 treats path as a number and picks the image for that mood and the month of timeMillis,
 * where Calendar.MONTH counts January as 0. Text that can't be parsed is logged and read as mood
 * 0. Every other type goes through resolveImagePath.
 */
fun resolveImageModel(context: Context, path: String, fallback: String, type: Int, timeMillis: Long): Any {
    if (type == 0) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        val month = calendar.get(Calendar.MONTH)
        val moodId = try {
            Integer.parseInt(path)
        } catch (e: Exception) {
            AppLogger.instance.log("NumberParser: $e")
            0
        }
        return EmjUtil.getEmjImgInArray(context, moodId, month)
    }
    return resolveImagePath(path, fallback)
}

fun groupFurnitureItems(
    items: List<PWPlacedItem>,
    category: String,
    placement: PlacementType,
    includeAll: Boolean,
): ArrayList<PWFurnitureListEntry> {
    // A LinkedHashMap keeps groups in the order their first item appears after sorting, so the
    // list follows the sort.
    val groups = LinkedHashMap<String, MutableList<PWPlacedItem>>()
    val filtered = items.asSequence()
        .filter { includeAll || it.isPlacedInWorld }
        .filter { category == CategoryType.ALL.value || it.item.cateType.cateType == category }
    val comparator = SortComparator(12)
    val sortComparator = comparator as Comparator<PWPlacedItem>
    val sorted = filtered.toMutableList()
    sorted.sortWith(sortComparator)
    for (item in sorted) {
        // TEXT items each form a group of their own, keyed by instance id, while all other items
        // with the same furniture id share one group.
        val key = if (item.item.actionTypeValue == PhotoType.TEXT) {
            "instance:" + item.id
        } else {
            "furniture:" + item.item.id
        }
        groups.getOrPut(key) { ArrayList() }.add(item)
    }
    // Without includeAll, every entry is marked PLACED_VISIBLE whatever placement was passed.
    val targetPlacement = if (includeAll) placement else PlacementType.PLACED_VISIBLE
    val entries = groups.values.map { group -> PWFurnitureListEntry(group.toList(), targetPlacement) }
    val result = ArrayList<PWFurnitureListEntry>()
    for (entry in entries) {
        if (entry.countItems() > 0) {
            result.add(entry)
        }
    }
    return result
}

/**
 * The place-item list's page for [filter]: the items of [category] in that placement state, grouped
 * as [groupFurnitureItems] does. Visitors ([isOwner] false) see placed items only.
 */
fun groupFurnitureInstances(
    items: List<PWPlacedItem>,
    category: String,
    filter: PlacementFilter,
    isOwner: Boolean,
): ArrayList<PWFurnitureListEntry> {
    val picked = when (filter) {
        PlacementFilter.ALL -> items
        PlacementFilter.PLACED -> items.filter { it.isPlacedInWorld }
        PlacementFilter.UNPLACED -> items.filterNot { it.isPlacedInWorld }
    }
    // Owner pages take the includeAll path. A visitor's UNPLACED page keeps only unplaced items,
    // and then groupFurnitureItems drops them for not being placed, so the visitor gets an empty
    // list.
    val placement = if (filter == PlacementFilter.UNPLACED) PlacementType.UNPLACED else PlacementType.PLACED_VISIBLE
    // On the owner's "all" page a group is marked by where its items are: none or all of them in the world. A partly placed
    // group is listed twice, its items in the world (as on the placed page) and the rest (PLACED_HIDDEN), whose counts add up to the group's.
    if (filter == PlacementFilter.ALL && isOwner) return groupFurnitureItems(picked, category, PlacementType.UNPLACED, true).flatMapTo(ArrayList()) {
        // For example, a group of 4 with 4 visible instances becomes one PLACED_VISIBLE entry, and
        // one with 0 stays UNPLACED as groupFurnitureItems built it.
        when (it.countVisibleInstances()) { 0 -> listOf(it); it.items.size -> listOf(it.copy(placement = PlacementType.PLACED_VISIBLE))
            else -> listOf(it.copy(it.items.filter { i -> i.isPlacedInWorld && !i.isHidden }, PlacementType.PLACED_VISIBLE), it.copy(placement = PlacementType.PLACED_HIDDEN)) }
    }
    return groupFurnitureItems(picked, category, placement, isOwner)
}

fun showFullscreenAd(
    activity: Activity,
    adType: String,
    onShown: () -> Unit,
    onDismissed: () -> Unit,
    onFailed: (String?) -> Unit,
    onClicked: (() -> Unit)?,
) {
    // The random id is passed as the request_id extra, so the ad screen can look up this request's
    // callbacks in the shared map.
    val requestId = UUID.randomUUID().toString()
    PendingCallbacks.callbacks.put(requestId, Callback(onShown, onDismissed, onFailed, onClicked))
    try {
        activity.startActivity(
            Intent(activity, AdmobFullscreenAdActivity::class.java)
                .putExtra("request_id", requestId)
                .putExtra("ad_type", adType)
        )
    } catch (e: Exception) {
        val message = e.message
        // If the screen can't be started, the callback is taken back out of the map and onFail
        // gets the exception's message, which may be null.
        val callback = PendingCallbacks.callbacks.remove(requestId)
        callback?.onFail?.invoke(message)
    }
}

fun loadDiaryMood(view: ImageView, diary: DiaryRecord) {
    // The record carries the diary's sticker type and path as they are stored.
    loadImage(view, diary.emjType, diary.emjPath, "", diary.date)
}

/**
 * enqueue returns at once, and Coil sets the image on the view through target(view) when it is
 * ready.
 */
fun loadImage(view: ImageView, type: Int, path: String, fallback: String, time: Long) {
    val context = view.context
    val model = resolveImageModel(context, path, fallback, type, time)
    val imageLoader = SingletonImageLoader.get(view.context)
    val builder = ImageRequest.Builder(view.context)
    builder.data(model)
    builder.target(view)
    val request = builder.build()
    (imageLoader as ImageLoader).enqueue(request)
}

fun loadDiaryImage(view: ImageView, diary: Diary) {
    val imageType = diary.emjType
    val imagePath = diary.emjPath
    // A null path becomes empty and no fallback is given, so a non-zero type with a missing file
    // passes an empty or missing path on to Coil.
    loadImage(view, imageType, imagePath ?: "", "", diary.date)
}

/** A feed diary shows the mood image its local form would show. */
fun loadDiaryImage(view: ImageView, diary: NetDiaryItem) = loadDiaryImage(view, diary.toDiary())

fun loadEmojiImage(view: ImageView, emj: Emj, time: Long) {
    val imageType = emj.type
    val imagePath = emj.path
    val path = imagePath ?: ""
    val imageUrl = emj.remoteUrl
    // remoteUrl is the fallback, used when the local path is empty or points to a missing or empty
    // file.
    loadImage(view, imageType, path, imageUrl ?: "", time)
}

suspend fun loadDiaryImageSuspend(view: ImageView, diary: Diary) {
    // Cancels any request still pending on the view, so an earlier enqueued load can't replace the
    // image set below.
    view.dispose()
    val imageLoader = SingletonImageLoader.get(view.context)
    val builder = ImageRequest.Builder(view.context)
    val imageType = diary.emjType
    val imagePath = diary.emjPath
    builder.data(resolveImageModel(view.context, imagePath ?: "", "", imageType, diary.date))
    builder.allowHardware(false)
    val request = builder.build()
    // execute suspends until the result is ready. A failure is rethrown to the caller, and a
    // success without an image fails requireNotNull with IllegalArgumentException.
    val result = (imageLoader as ImageLoader).execute(request)
    if (result is ErrorResult) {
        throw result.throwable
    }
    val image = requireNotNull(result.image)
    view.setImageDrawable(image.asDrawable(view.resources))
}

/**
 * The three IntRefs are shared between calls, so the counts add up. An entry is simple when it has
 * no images or null, or exactly one image when allowSingle is set. For example, one image with
 * allowSingle false counts as grouped.
 */
fun trackEntryProgress(
    refresh: () -> Unit,
    simpleCount: Ref.IntRef,
    groupedCount: Ref.IntRef,
    onProgress: (Int, Int) -> Unit,
    processedCount: Ref.IntRef,
    total: Int,
    images: List<*>?,
    allowSingle: Boolean,
): Boolean {
    refresh.invoke()
    var isSimple = false
    val size = images?.size ?: 0
    if (size == 0 || size == 1 && allowSingle) {
        isSimple = true
    }
    if (isSimple) {
        simpleCount.element++
    } else {
        groupedCount.element++
    }
    // The processed count is raised before it is reported, so the first call reports 1 of total.
    onProgress.invoke(++processedCount.element, total)
    return isSimple
}
}
