/*
 * Builds the sticker picker's category list when the object is first accessed, and keeps it in the
 * shared, mutable stickerCategories list. defaultCategories assembles a history category from
 * strings stored in MMKV, plus seven categories loaded from typed-array resources.
 * applyCategoryOrder then reorders that same list in place from a saved key order. Whenever the
 * history category is present it ends up first.
 */
package app.sticker

import android.text.TextUtils
import app.AppBootstrap
import app.content.Remote
import app.content.StickerImageAsset
import app.util2.AppUtils
import com.tencent.mmkv.MMKV
import emmo.diary.app.R
import com.alibaba.fastjson.JSON

object StickerCatalog {
    /**
     * Shared by all callers and rebuilt in place by applyCategoryOrder, so anyone holding this
     * list sees each reordering.
     */
    val stickerCategories = ArrayList<StickerCategoryModel>()

    init {
        // The defaults must be filled in before ordering, because applyCategoryOrder only
        // rearranges what is already in the list.
        defaultCategories().toCollection(stickerCategories)
        applyCategoryOrder()
    }

    /**
     * Wraps each typed-array entry in a StickerImageAsset, in array order. An entry that is not a
     * resource reference becomes id 0 instead of being skipped.
     */
    fun loadIcons(resId: Int): ArrayList<Any> {
        val app = AppBootstrap.getApplication()
        val ta = app.resources.obtainTypedArray(resId)
        val list = ArrayList<Any>()
        for (i in 0 until ta.length()) {
            list.add(StickerImageAsset(ta.getResourceId(i, 0)))
        }
        // Typed arrays must be recycled after use; every id has already been read at this point.
        ta.recycle()
        return list
    }

    fun defaultCategories(): ArrayList<StickerCategoryModel> {
        // history
        val historyName = AppUtils.getFormattedString(R.string.filter_module_history)
        // History is a JSON array of strings. A missing or empty value leaves the history category
        // with no stickers.
        val historyListString = MMKV.defaultMMKV().getString("sticker_history", "")
        val historyList = ArrayList<Any>()
        if (!TextUtils.isEmpty(historyListString)) {
            val historyArray = JSON.parseArray(historyListString, String::class.java)
            for (item in historyArray) {
                if (item.startsWith("http://", false) || item.startsWith("https://", false)) {
                    historyList.add(Remote(item))
                } else {
                    // bundled stickers are stored by their mipmap resource name
                    val context = AppBootstrap.getApplication()
                    val resId = context.resources.getIdentifier(item, "mipmap", context.packageName)
                    // A name with no matching mipmap (getIdentifier returns 0) is dropped rather
                    // than added as an empty asset.
                    if (resId != 0) {
                        historyList.add(StickerImageAsset(resId))
                    }
                }
            }
        }
        // The trailing flag is requiresVip. History, weather and sticker leave it false, and the
        // other five categories set it true.
        val historyCategory = StickerCategoryModel("history", historyName, R.mipmap.more_history_n, historyList, false)

        // weather
        val weatherCategory = StickerCategoryModel(
            "weather",
            AppUtils.getFormattedString(R.string.filterkit_more_nature),
            R.mipmap.more_nature_n,
            loadIcons(R.array.weather)
        )

        // sticker
        val stickerCategory = StickerCategoryModel(
            "sticker",
            AppUtils.getFormattedString(R.string.filterkit_more_sticker),
            R.mipmap.more_sticker_n,
            loadIcons(R.array.sticker)
        )

        // plant
        val plantCategory = StickerCategoryModel(
            "plant",
            AppUtils.getFormattedString(R.string.filter_module_plant),
            R.mipmap.ic_flower,
            loadIcons(R.array.plant),
            true
        )

        // fruit
        val fruitCategory = StickerCategoryModel(
            "fruit",
            AppUtils.getFormattedString(R.string.filter_module_fruit),
            R.mipmap.more_fruit_icon,
            loadIcons(R.array.fruit),
            true
        )

        // animal
        val animalCategory = StickerCategoryModel(
            "animal",
            AppUtils.getFormattedString(R.string.filter_module_animal),
            R.mipmap.ic_sticker_small,
            loadIcons(R.array.animal),
            true
        )

        // shape
        val shapeCategory = StickerCategoryModel(
            "shape",
            AppUtils.getFormattedString(R.string.filter_module_shape),
            R.mipmap.ic_shape,
            loadIcons(R.array.shape),
            true
        )

        // cute
        val cuteCategory = StickerCategoryModel(
            "cute",
            AppUtils.getFormattedString(R.string.filter_module_cute),
            R.mipmap.ic_cute,
            loadIcons(R.array.cute),
            true
        )

        // This is the order used when no saved order exists. Saved orders refer to these keys, so
        // the keys must stay stable.
        return arrayListOf(
            historyCategory,
            weatherCategory,
            stickerCategory,
            plantCategory,
            fruitCategory,
            animalCategory,
            shapeCategory,
            cuteCategory
        )
    }

    fun applyCategoryOrder() {
        val orderString = MMKV.defaultMMKV().getString("sticker_category_order", "")
        if (orderString == null || orderString.isBlank()) {
            return
        }
        val orderArray = JSON.parseArray(orderString, String::class.java)
        // History is pulled out here so the saved order can never move it.
        val historyCategory = stickerCategories.find { it.key == "history" }
        val restList = ArrayList<StickerCategoryModel>()
        for (item in stickerCategories) {
            if (item.key != "history") {
                restList.add(item)
            }
        }
        val orderedList = ArrayList<StickerCategoryModel>()
        // Saved keys with no matching category are ignored.
        for (key in orderArray) {
            val category = restList.find { it.key == key }
            if (category != null) {
                orderedList.add(category)
            }
        }
        // Categories missing from the saved order keep their current relative order. Example: a
        // saved order of ["fruit","weather"] applied to the defaults gives history, fruit,
        // weather, sticker, plant, animal, shape, cute.
        val orderedKeys = orderArray.toSet()
        val remaining = ArrayList<StickerCategoryModel>()
        for (item in restList) {
            if (item.key !in orderedKeys) {
                remaining.add(item)
            }
        }
        val remoteCategories = ArrayList<StickerCategoryModel>()
        for (item in remaining) {
            // Keys with the "remote:" prefix are split off so that unsorted remote categories go
            // ahead of the saved order. None of the default keys have this prefix.
            if (item.key.startsWith("remote:", false)) {
                remoteCategories.add(item)
            }
        }
        val localRemaining = ArrayList<StickerCategoryModel>()
        for (item in remaining) {
            if (!item.key.startsWith("remote:", false)) {
                localRemaining.add(item)
            }
        }
        // history first, then unsorted remote categories, then the saved order, then the rest
        stickerCategories.clear()
        historyCategory?.let { stickerCategories.add(it) }
        remoteCategories.toCollection(stickerCategories)
        orderedList.toCollection(stickerCategories)
        localRemaining.toCollection(stickerCategories)
    }
}
