/*
 * Lets the user reorder the sticker categories and keeps the result. categories is filled from
 * StickerCatalog without the "history" entry and shown through a MultiTypeAdapter in a
 * RecyclerView, with an ItemTouchHelper driven by StickerCategoryDragCallback for dragging.
 * Leaving by the title bar's left icon or the back key runs saveOrder, which stores the keys in
 * MMKV, asks StickerCatalog to apply them and finishes.
 */
package emmo.diary.app.activity.diary

import listeners2.MultiTypeListener
import app.diary.edit.MultiTypeAdapter
import app.diary.edit.StickerCategoryDragCallback
import app.sticker.StickerCatalog
import app.sticker.StickerCategoryModel
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.mmkv.MMKV
import app.binding.BackgroundListBinding
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import app.diary.media.DiaryUtils

/**
 * 表情分类排序
 */
class StickerCategorySortActivity : AppCompatActivity() {

    companion object {
        const val NO_FLAG = 0
    }

    /**
     * Whatever order this list holds when saveOrder runs is the order that gets stored.
     */
    val categories = ArrayList<StickerCategoryModel>()
    val adapter = MultiTypeAdapter(this, NO_FLAG)
    lateinit var binding: BackgroundListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarStyle = DiaryUtils.getNightModeTheme(resources)
        val navigationBarStyle = DiaryUtils.getNightModeTheme(resources)
        enableEdgeToEdge(statusBarStyle, navigationBarStyle)

        binding = BackgroundListBinding.inflate(layoutInflater)
        setContentView(binding.globalBackground)
        val listener = MultiTypeListener(this, 11)
        ViewCompat.setOnApplyWindowInsetsListener(binding.globalBackground, listener)

        // 历史分类不参与排序
        categories.addAll(StickerCatalog.stickerCategories.filter { it.key != "history" })

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        val itemTouchHelper = ItemTouchHelper(StickerCategoryDragCallback(this))
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        binding.titleBar.setLeftIconClick { saveOrder() }
    }

    fun saveOrder() {
        val categoryOrder = categories.map { it.key }
        // The keys are stored as one JSON array string, so keys a, b, c in that order become
        // ["a","b","c"]; "history" is never among them.
        MMKV.defaultMMKV().putString("sticker_category_order", JSON.toJSONString(categoryOrder))
        // Runs after the write, so the catalog applies the order just stored.
        StickerCatalog.applyCategoryOrder()
        finish()
    }

    /**
     * Back goes through saveOrder, which calls finish() itself, in place of the default handling.
     */
    override fun onBackPressed() = saveOrder()

    /** Reloads the sortable categories (all but "history") from StickerCatalog. */
    fun refreshCategories() {
        // Cleared first so that reloading does not append a second copy of every category.
        categories.clear()
        categories.addAll(StickerCatalog.stickerCategories.filter { it.key != "history" })
        adapter.notifyDataSetChanged()
    }
}
