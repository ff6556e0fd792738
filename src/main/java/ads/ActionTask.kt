/*
 * Runs one of many small UI, storage and validation actions behind a single Function0, with the
 * mode number choosing the branch and the untyped fields first and second supplying its inputs.
 * Each branch casts first and second to the types it needs, so a caller must pair a mode with
 * matching argument types or invoke fails with a ClassCastException. Most branches act through
 * side effects and return Unit. Mode 19 returns a flower view or null, and the fallback branch
 * returns the number of central directory entries in a zip file. The validating branches (22, 23
 * and the fallback) report failure by throwing, not through a return value.
 */
package ads

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import app.backup.ExportStep
import app.backup.LocalBackupPayload
import app.binding.DiaryEditBinding
import app.binding.WorldListItemBinding2
import app.binding.WorldSquareBinding
import app.binding.WorldUniverseBinding
import app.AppBootstrap
import com.tencent.mmkv.MMKV
import app.util.ArrayUtils
import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmmoContent
import app.content.Remote
import app.content.StickerAsset
import app.content.StickerImageAsset
import app.content.User
import app.db.schema.EmjPackDao
import app.util.DensityUtils
import emmo.diary.app.R
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.EmmoTextView
import emmo.diary.app.view.adapter.HistoryGroupAdapter
import emmo.diary.app.view.dialog.PalInfoDialog
import kotlin.NoWhenBranchMatchedException
import emmo.diary.base.BindingHolder
import java.io.File
import java.io.RandomAccessFile
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import com.alibaba.fastjson.JSON
import listeners.ListenerCallback
import app.reflect.ActivityNavigator
import analytics.EmjRepository
import app.net.result.MessageRecord
import app.net.result.PlantedFlower
import app.sticker.StickerCatalog
import text.StringUtils
import app.util2.AppUtils
import app.util2.CommonUtils
import app.sync2.DiaryListViewModel2
import app.sync2.DiaryViewModel3
import app.world.FeedFragment
import app.world.FlowerFragment
import app.world.MessageListFragment
import app.world.ProfileListFragment

/**
 * The primary constructor takes the mode and both operands as given, and nothing checks that they
 * fit together until invoke casts them.
 */
class ActionTask(val mode: Int, val first: Any?, val second: Any?) : Function0<Any?> {
    /**
     * Builds a mode 8 task, storing the context in first and the callback in second, the order in
     * which the mode 8 branch casts them.
     */
    constructor(callback: Function0<*>, context: Context) : this(8, context, callback)

    override fun invoke(): Any? {
        when (mode) {
            // Gives haptic feedback on the holder's item view before running the callback held in
            // second.
            3 -> {
                val itemView = (first as BindingHolder<*>).itemView
                CommonUtils.vibrateDevice(itemView.context)
                (second as Function0<*>).invoke()
                return Unit
            }
            4 -> {
                val emmoTextView = first as EmmoTextView
                val text = second as String
                (emmoTextView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("text", text)
                )
                // The clip holds the text from second, and "text" is only its label. The toast
                // confirms that the copy happened.
                ArrayUtils.showToast(emmoTextView.context, R.string.copy_text_success)
                return Unit
            }
            5 -> {
                val assetRef = first as AssetRef
                val binding = (second as WorldListItemBinding2)
                // Chooses the screen by the concrete content type: emmo content opens
                // EmmoDetailActivity with emmo_id, and diary content opens DiaryDetailActivity
                // with diary_id. Any other AssetRef throws NoWhenBranchMatchedException.
                if (assetRef is EmmoContent) {
                    val context = binding.rootLayout.context
                    val bundle = Bundle()
                    bundle.putString("emmo_id", assetRef.work.emmoId)
                    ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                    return Unit
                }
                if (assetRef is DiaryContent) {
                    val context = binding.rootLayout.context
                    val bundle = Bundle()
                    bundle.putString("diary_id", assetRef.diary.getId())
                    ActivityNavigator.start(context, DiaryDetailActivity::class.java, bundle)
                    return Unit
                }
                throw NoWhenBranchMatchedException()
            }
            6 -> {
                // A null or empty user id is ignored without any message. Otherwise the user page
                // opens from the list item's context.
                val userId = first as String?
                if (userId != null && userId.length != 0) {
                    val context = (second as WorldListItemBinding2).rootLayout.context
                    val bundle = Bundle()
                    bundle.putString("user_id", userId)
                    ActivityNavigator.start(context, WorldUserActivity::class.java, bundle)
                    return Unit
                }
                return Unit
            }
            7 -> {
                val stickerAsset = first as StickerAsset
                // Uses only the first category keyed "history". That match updates the in-memory
                // list, the persisted list and the editor, then returns. If no category matches,
                // NoSuchElementException is thrown.
                for (stickerCategory in StickerCatalog.stickerCategories) {
                    if (stickerCategory.key == "history") {
                        val list = stickerCategory.list
                        // Removing first keeps each sticker in the list at most once, so using a
                        // sticker again only moves it to the front. Example: if 20 entries exist
                        // without it, the last entry is dropped and it goes in at index 0, keeping
                        // 20. If it was present, the remove leaves 19 and it is reinserted at the
                        // front.
                        list.remove(stickerAsset)
                        if (list.size < 20) {
                            list.add(0, stickerAsset)
                        } else {
                            list.remove(list.last())
                            list.add(0, stickerAsset)
                        }
                        val isImage = stickerAsset is StickerImageAsset
                        // The persisted key is the drawable entry name for built-in image stickers
                        // and the URL for Remote ones. Any other StickerAsset type throws.
                        val resourceEntryName: String? = if (isImage) {
                            AppBootstrap.application().resources.getResourceEntryName(
                                (stickerAsset as StickerImageAsset).resId
                            )
                        } else {
                            if (stickerAsset !is Remote) {
                                throw NoWhenBranchMatchedException()
                            }
                            stickerAsset.url
                        }
                        val mainMMKV = MMKV.defaultMMKV()
                        // The stored value is a JSON array of those keys, updated with the same
                        // move-to-front rule and 20-entry cap as the in-memory list. An empty or
                        // missing value starts a new one-element list.
                        val storedHistory = mainMMKV.getString("sticker_history", "")
                        val history = ArrayList<String>()
                        if (TextUtils.isEmpty(storedHistory)) {
                            history.add(0, resourceEntryName!!)
                        } else {
                            val stored = JSON.parseArray(storedHistory, String::class.java)
                            stored.remove(resourceEntryName)
                            if (stored.size < 20) {
                                stored.add(0, resourceEntryName)
                            } else {
                                stored.remove(stored.last())
                                stored.add(0, resourceEntryName)
                            }
                            history.addAll(stored)
                        }
                        // The whole list is written again under sticker_history each time a
                        // sticker is used.
                        mainMMKV.putString("sticker_history", JSON.toJSONString(history))
                        val historyGroupAdapter = second as HistoryGroupAdapter
                        // Only the history group's row is refreshed, and only if the adapter
                        // currently holds one.
                        val historyIndex = historyGroupAdapter.items.indexOfFirst { it.key == "history" }
                        if (historyIndex >= 0) {
                            historyGroupAdapter.notifyItemChanged(historyIndex)
                        }
                        val pool = historyGroupAdapter.pool
                        // Without a pool, the sticker is recorded in history but not placed in the
                        // diary.
                        if (pool != null) {
                            // The pool's activity is cast to DiaryEditBinding, so this path
                            // expects the adapter to live inside the diary editor.
                            val editBinding = pool.activity as DiaryEditBinding
                            val contentScroll = editBinding.contentScroll
                            val diaryView = editBinding.diaryView
                            if (isImage) {
                                val stickerImageAsset = stickerAsset as StickerImageAsset
                                val dimension = 80f
                                // Image stickers are placed at a horizontal offset of 80 passed
                                // through DensityUtils.toPx. Vertically they sit the same amount
                                // below the current scroll position, so they land inside the
                                // visible content.
                                val x = DensityUtils.toPx(dimension, 1).toInt()
                                val scrollY =
                                    contentScroll.scrollY + DensityUtils.toPx(dimension, 1).toInt()
                                val stickerLayout = diaryView.binding.stickerLayout
                                val resId = stickerImageAsset.resId
                                // A zero resource id or a failed decode places nothing. The
                                // history has already been updated in either case.
                                if (resId != 0) {
                                    val bitmap = BitmapFactory.decodeResource(
                                        stickerLayout.context.resources,
                                        resId
                                    )
                                    if (bitmap != null) {
                                        stickerLayout.addSticker(
                                            bitmap,
                                            resId,
                                            x,
                                            null,
                                            0,
                                            0,
                                            0,
                                            scrollY,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null
                                        )
                                        return Unit
                                    }
                                    return Unit
                                }
                                return Unit
                            }
                            if (stickerAsset !is Remote) {
                                throw NoWhenBranchMatchedException()
                            }
                            // Remote stickers are placed at 90 instead of 80 horizontally, at the
                            // same vertical position, and are handed to the diary view by URL.
                            val x = DensityUtils.toPx(90f, 1).toInt()
                            val scrollY = contentScroll.scrollY + DensityUtils.toPx(
                                80f,
                                1
                            ).toInt()
                            diaryView.addSticker(x, stickerAsset.url, scrollY, false)
                            return Unit
                        }
                        return Unit
                    }
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            // The callback in second runs before the store activity starts, and the intent carries
            // open_gemstone set to true.
            8 -> {
                (second as Function0<*>).invoke()
                val context = first as Context
                val intent = Intent(context, StickerStoreActivity::class.java)
                intent.putExtra("open_gemstone", true)
                context.startActivity(intent)
                return Unit
            }
            // The dialog is dismissed before the user page starts, and its context is still used
            // for the launch. A null or empty id leaves the dialog open.
            9 -> {
                val userId = first as String
                if (!StringUtils.isNullOrEmpty(userId)) {
                    val palInfoDialog = second as PalInfoDialog
                    palInfoDialog.dismiss()
                    val context = palInfoDialog.context
                    val intent = Intent(
                        palInfoDialog.context,
                        WorldUserActivity::class.java
                    )
                    intent.putExtra("user_id", userId)
                    context.startActivity(intent)
                    return Unit
                }
                return Unit
            }
            16 -> {
                val diaryListViewModel2: DiaryListViewModel2 = (first as MessageListFragment).viewModel
                val listenerCallback = ListenerCallback(27)
                val messageRecord = second as MessageRecord
                // Passes the tapped record to the view model's updateNotice with the flag true.
                diaryListViewModel2.updateNotice(messageRecord, true, listenerCallback)
                return Unit
            }
            17 -> {
                val profileListFragment = first as ProfileListFragment
                val diaryViewModel3 = profileListFragment.viewModel as DiaryViewModel3
                val id = (second as User).userId
                // A user without an id is toggled under the empty string, not skipped.
                diaryViewModel3.toggleItem(id ?: "", true)
                return Unit
            }
            18 -> {
                val feedFragment = first as FeedFragment
                // The icon is rotated only while the fragment has a view, so a call arriving after
                // the view is destroyed changes nothing.
                if (feedFragment.view != null) {
                    (second as WorldSquareBinding).iconView.rotation = 180f
                }
                return Unit
            }
            19 -> {
                val universeView = (((first as FlowerFragment).binding) as WorldUniverseBinding).universeView
                val plantedFlower = second as PlantedFlower
                val flowerViews = universeView.flowerViews
                // Looks up the view for the flower's localId. If there is none, it falls back to
                // the view of the first flower with the same user id. It returns null when the
                // user id is empty or no such flower exists, and the fallback lookup may itself
                // yield null.
                val worldFlowerView = flowerViews[plantedFlower.localId]
                if (worldFlowerView == null) {
                    val userId = plantedFlower.userId
                    if (!StringUtils.isNullOrEmpty(userId)) {
                        val sameUserFlower = universeView.flowers.firstOrNull { it.userId == userId }
                        if (sameUserFlower != null) {
                            return flowerViews[sameUserFlower.localId]
                        }
                    }
                    return null
                }
                return worldFlowerView
            }
            21 -> {
                val emj = first as Emj
                val emjId = emj.id
                val emjRepository = second as EmjRepository
                emjRepository.saveAndSync(
                    if (emjId != 0L) {
                        emjRepository.findActiveById(emj.id).copy(
                            path = emj.path,
                            remoteUrl = emj.remoteUrl,
                            desc = emj.desc,
                            rate = emj.rate,
                            packId = emj.packId,
                        )
                    } else {
                        emj
                    }
                )
                return Unit
            }
            22 -> {
                val packs = EmjPackDao.getPackBox().all
                val activePacks = packs.filter { emjPack -> !emjPack.isDelete }
                val packsById = activePacks.associateBy { it.id }
                val orderedIds = second as ArrayList<Long>
                // The requested order must be a permutation of the ids of all non-deleted packs,
                // meaning the same count and the same set. Duplicates, missing ids or unknown ids
                // therefore fail this check.
                if (orderedIds.size != packsById.size || orderedIds.toSet() != packsById.keys) {
                    throw IllegalStateException("Check failed.")
                }
                // The first id must belong to a pack of type 0, and an empty order also fails
                // here.
                if (orderedIds.isEmpty() || packsById.getValue(orderedIds.first()).type != 0) {
                    throw IllegalStateException("Check failed.")
                }
                orderedIds.forEachIndexed { position, packId ->
                    val emjPack = packsById.getValue(packId)
                    // Type 0 packs and packs already at their position are skipped. Example: for
                    // order [5, 9, 3] where pack 9 has index 2, pack 9 gets index 1 and a new
                    // updateTime. EmjPackDao.existsPack must accept that copy, or the step throws
                    // partway through the list.
                    if (emjPack.type != 0 && emjPack.index != position) {
                        val updatedPack = emjPack.copy(updateTime = System.currentTimeMillis(), index = position)
                        if (!EmjPackDao.existsPack(updatedPack)) {
                            throw IllegalStateException("Check failed.")
                        }
                    }
                }
                return Unit
            }
            23 -> {
                val localBackupPayload = first as LocalBackupPayload
                // The LinkedHashSet drops duplicates, so an asset shared by many diaries appears
                // once.
                val paths = LinkedHashSet<String>()
                for (diary in localBackupPayload.diaries) {
                    for (attachment in diary.attachments) {
                        with(LocalBackupPayload.SafeValidators) { paths.collectAssetPath(attachment.url) }
                    }
                    // Each diary contributes its attachment URLs, its expression URL and its
                    // sticker image names, all passed through collectAssetPath.
                    with(LocalBackupPayload.SafeValidators) { paths.collectAssetPath(diary.expression.url) }
                    for (sticker in diary.stickers) {
                        with(LocalBackupPayload.SafeValidators) { paths.collectAssetPath(sticker.imageName) }
                    }
                }
                for (emotion in localBackupPayload.emotions) {
                    with(LocalBackupPayload.SafeValidators) { paths.collectAssetPath(emotion.url) }
                }
                val localBackupExtras = localBackupPayload.extras
                if (localBackupExtras != null) {
                    val diaries = localBackupExtras.diaries
                    if (diaries != null) {
                        for (jsonObject in diaries.values) {
                            // Raw extra diary JSON may list paths under images and stickerPhotos.
                            // A missing or non-array key is skipped, while an array element that
                            // is not a primitive makes jsonPrimitive throw.
                            for (key in listOf("images", "stickerPhotos")) {
                                val jsonArray = jsonObject.jsonObject.get(key) as? JsonArray
                                if (jsonArray != null) {
                                    for (jsonElement in jsonArray) {
                                        with(LocalBackupPayload.SafeValidators) { paths.collectAssetPath(jsonElement.jsonPrimitive.content) }
                                    }
                                }
                            }
                        }
                    }
                }
                // The collected paths must equal the set in second exactly. Any missing or extra
                // path throws IllegalArgumentException.
                require(paths.toSet() == second as Set<*>)
                return Unit
            }
            // Modes 10-14 and 20 are decompiled library internals, kept in ActionTaskLibraryInternals.kt.
            else -> {
                // Validates the zip end-of-central-directory record and every central directory entry.
                val exportStep = second as ExportStep
                // first is the zip file, and second is called once per central directory entry.
                // use closes the file both on success and when any require throws.
                val randomAccessFile = RandomAccessFile(first as File, "r")
                return randomAccessFile.use {
                    val length = randomAccessFile.length()
                    // 22 bytes is the smallest end record, so a shorter file is rejected before
                    // any read.
                    require(22L <= length && length < 21541945345L)
                    // The end record must occupy exactly the last 22 bytes, which holds only when
                    // the archive comment is empty, as the offset 20 check requires.
                    var directoryEnd: Long = length - 22
                    val endRecord = AppUtils.readBytesAt(length, randomAccessFile, directoryEnd, 22)
                    require(AppUtils.readLittleEndianLong(0, 4, endRecord) == 101010256L)
                    // Disk number zero, together with equal per-disk and total entry counts, rules
                    // out split archives.
                    require(AppUtils.readLittleEndianLong(4, 4, endRecord) == 0L)
                    require(AppUtils.readLittleEndianLong(20, 2, endRecord) == 0L)
                    require(AppUtils.readLittleEndianLong(8, 2, endRecord) == AppUtils.readLittleEndianLong(10, 2, endRecord))
                    var entryCount = AppUtils.readLittleEndianLong(10, 2, endRecord)
                    var directorySize = AppUtils.readLittleEndianLong(12, 4, endRecord)
                    var directoryOffset = AppUtils.readLittleEndianLong(16, 4, endRecord)
                    // A saturated count, size or offset means the real values are in the zip64
                    // records, which must sit directly before the end record. The 20-byte locator
                    // is at length - 42, and the 56-byte zip64 end record is at length - 98.
                    if (entryCount == 65535L || directorySize == 4294967295L || directoryOffset == 4294967295L) {
                        val locator = AppUtils.readBytesAt(length, randomAccessFile, length - 42, 20)
                        require(AppUtils.readLittleEndianLong(0, 4, locator) == 117853008L)
                        require(AppUtils.readLittleEndianLong(4, 4, locator) == 0L)
                        // The locator must report one disk in total. Its 8-byte field gives the
                        // zip64 record offset, which becomes the directory end.
                        require(AppUtils.readLittleEndianLong(16, 4, locator) == 1L)
                        directoryEnd = AppUtils.readLittleEndianLong(8, 8, locator)
                        val zip64Record = AppUtils.readBytesAt(length, randomAccessFile, directoryEnd, 56)
                        require(directoryEnd == length - 98)
                        require(AppUtils.readLittleEndianLong(0, 4, zip64Record) == 101075792L)
                        // The size field counts the record after its first 12 bytes, so 56 - 12 =
                        // 44 is required, which leaves no room for extensible data.
                        require(AppUtils.readLittleEndianLong(4, 8, zip64Record) == 44L)
                        require(AppUtils.readLittleEndianLong(16, 8, zip64Record) == 0L)
                        require(AppUtils.readLittleEndianLong(24, 8, zip64Record) == AppUtils.readLittleEndianLong(32, 8, zip64Record))
                        entryCount = AppUtils.readLittleEndianLong(32, 8, zip64Record)
                        directorySize = AppUtils.readLittleEndianLong(40, 8, zip64Record)
                        directoryOffset = AppUtils.readLittleEndianLong(48, 8, zip64Record)
                    }
                    // The central directory must end exactly where the following record begins, so
                    // its size must equal directoryEnd - directoryOffset. Any gap or overlap
                    // fails.
                    require(entryCount <= 100000L)
                    require(directoryOffset <= directoryEnd)
                    require(directorySize == directoryEnd - directoryOffset)
                    var count = 0
                    // Walks the entries back to back, and exportStep runs before each header is
                    // read.
                    while (directoryOffset < directoryEnd) {
                        exportStep.invoke()
                        val header = AppUtils.readBytesAt(length, randomAccessFile, directoryOffset, 46)
                        // An entry's length is the fixed 46 bytes plus its name, extra-field and
                        // comment lengths. Example: 46 + 10 + 0 + 0 = 56 for a 10-byte name with
                        // no extra field or comment.
                        val headerSize = 46 + AppUtils.readLittleEndianLong(28, 2, header) + AppUtils.readLittleEndianLong(30, 2, header) + AppUtils.readLittleEndianLong(32, 2, header)
                        require(AppUtils.readLittleEndianLong(0, 4, header) == 33639248L)
                        require(AppUtils.readLittleEndianLong(34, 2, header) == 0L)
                        // Each entry must start on disk zero, have neither encryption flag bit
                        // set, and use stored (0) or deflate (8) compression.
                        require((AppUtils.readLittleEndianLong(8, 2, header) and 0x41L) == 0L)
                        require(listOf(0L, 8L).contains(AppUtils.readLittleEndianLong(10, 2, header)))
                        // The upper 16 bits of the external attributes hold a Unix mode. Its
                        // file-type bits must be zero or mark a regular file, which excludes
                        // entries declared as directories or symlinks.
                        require(listOf(0L, 32768L).contains((AppUtils.readLittleEndianLong(38, 4, header) ushr 16) and 0xf000L))
                        // An entry that would run past the directory end fails before the offset
                        // advances.
                        require(headerSize <= directoryEnd - directoryOffset)
                        directoryOffset += headerSize
                        // Caps the walk at 100000 entries, the same limit applied to the declared
                        // count.
                        require(++count <= 100000)
                    }
                    // The walk must reach exactly the declared entry count. That count is the
                    // block's result and so becomes invoke's return value.
                    require(count.toLong() == entryCount)
                    count
                }
            }
        }
    }
}
