/*
 * Builds a fixed, ordered list of sticker categories once, when the object is first used, with a
 * recently used history as the first category. Every other category's stickers come from a typed
 * array resource of ids. addHistoryItem updates the in-memory history list and mirrors it to MMKV
 * as a JSON array of resource entry names. localHistory turns those names back into ids when the
 * object is set up. Both copies follow the same move-to-front rule, capped at 20 entries.
 */
package emmo.diary.app.util.sticker

import androidx.annotation.ArrayRes
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import android.text.TextUtils
import emmo.diary.library.expand.loadStringRes
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.StickerCategoryModel

object StickerCategoryManager {
    /**
     * Backing list for categoryList. Order matters because addHistoryItem assumes the history
     * category sits at index 0.
     */
    private val mutableCategoryList = ArrayList<StickerCategoryModel>()

    val categoryList: List<StickerCategoryModel>
        get() = mutableCategoryList

    init {
        // Must stay first. Both branches of localHistory return an ArrayList, which is what lets
        // addHistoryItem cast this category's list to MutableList and edit it in place.
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_history), R.mipmap.ic_sticker_history, localHistory))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_weather), R.mipmap.s_weather_1, getIdList(R.array.s_weather)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_sticker), R.mipmap.s_sticker_1, getIdList(R.array.s_sticker)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_plant), R.mipmap.s_plant_1, getIdList(R.array.s_plant)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_fruit), R.mipmap.s_fruit_8, getIdList(R.array.s_fruit)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_cute), R.mipmap.s_cute_1, getIdList(R.array.s_cute)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_happy), R.mipmap.s_happy_1, getIdList(R.array.s_happy)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_shape), R.mipmap.s_shape_51, getIdList(R.array.s_shape)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_summer), R.mipmap.s_summer_11, getIdList(R.array.s_summer)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_graffiti), R.mipmap.s_graffiti_4, getIdList(R.array.s_graffiti)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_animal), R.mipmap.s_animal_1, getIdList(R.array.s_animal)))
        mutableCategoryList.add(StickerCategoryModel(loadStringRes(R.string.sticker_emjoy), R.mipmap.s_emjoy_9, getIdList(R.array.s_emjoy)))
    }

    /**
     * Reads each entry of the typed array as a resource id; an entry that is not a resource
     * reference yields the default 0. The array is recycled only after every id has been copied
     * out.
     */
    private fun getIdList(@ArrayRes arrayId: Int): List<Int> {
        val typedArray = F.applicationContext.resources.obtainTypedArray(arrayId)
        val ints = ArrayList<Int>()
        for (i in 0 until typedArray.length()) {
            ints.add(typedArray.getResourceId(i, 0))
        }
        typedArray.recycle()
        return ints
    }

    /**
     * Moves resId to the front of the history, both in memory and in storage. Removing it first
     * keeps a repeated sticker from being duplicated. With 20 entries and resId already present,
     * remove leaves 19 and the insert brings it back to 20. With 20 entries and a new id, the last
     * entry is dropped before the insert.
     */
    fun addHistoryItem(resId: Int) {
        val listHistory: MutableList<Int> = categoryList[0].list as MutableList<Int>
        listHistory.remove(resId)
        if (listHistory.size < 20) listHistory.add(0, resId) else {
            listHistory.removeAt(listHistory.lastIndex)
            listHistory.add(0, resId)
        }
        // 记录存储
        val resName = F.applicationContext.resources.getResourceEntryName(resId)
        // A missing or empty value starts a fresh one-element list. Otherwise the stored array
        // gets the same move-to-front, cap-20 treatment as the in-memory list.
        val historyJsonString = MMKV.defaultMMKV().getString("sticker_history", "")
        val list = ArrayList<String>()
        if (TextUtils.isEmpty(historyJsonString)) {
            list.add(0, resName)
        } else {
            val historyJsonArray = JSON.parseArray(historyJsonString, String::class.java)
            historyJsonArray.remove(resName)
            if (historyJsonArray.size < 20) historyJsonArray.add(0, resName) else {
                historyJsonArray.removeAt(historyJsonArray.lastIndex)
                historyJsonArray.add(0, resName)
            }
            list.addAll(historyJsonArray)
        }
        MMKV.defaultMMKV().putString("sticker_history", JSON.toJSONString(list))
    }

    /**
     * Getter-only, so it has no backing field and can be read from init even though it is declared
     * later. Each stored name is looked up as a mipmap in this package.
     */
    private val localHistory: List<Int>
        get() {
            val jsonString = MMKV.defaultMMKV().getString("sticker_history", "")
            if (TextUtils.isEmpty(jsonString)) {
                return ArrayList()
            } else {
                val jsonArray = JSON.parseArray(jsonString, String::class.java)
                val list = ArrayList<Int>()
                for (str in jsonArray) {
                    list.add(F.applicationContext.resources.getIdentifier(str, "mipmap", F.applicationContext.packageName))
                }
                return list
            }
        }
}
