package emmo.diary.app.activity.diary

import listeners2.MultiTypeListener
import diaryui.ReorderAdapter
import diaryui.ReorderTouchCallback
import app.sticker.StickerCatalog
import app.sticker.StickerCategory
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.mmkv.MMKV
import app.binding.BackgroundListBinding
import androidx.appcompat.app.AppCompatActivity
import serialization.toJson
import app.diary.media.DiaryUtils

/**
 * 表情分类排序
 */
class StickerCategorySortActivity : AppCompatActivity() {

    companion object {
        const val NO_FLAG = 0
    }

    val categories = ArrayList<StickerCategory>()
    val adapter = ReorderAdapter(this, NO_FLAG)
    lateinit var binding: BackgroundListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gt = DiaryUtils.getNightModeTheme(resources)
        val dt = DiaryUtils.getNightModeTheme(resources)
        enableEdgeToEdge(gt, dt)

        binding = BackgroundListBinding.inflate(layoutInflater)
        setContentView(binding.backgroundView)
        val listener = MultiTypeListener(this, 11)
        ViewCompat.setOnApplyWindowInsetsListener(binding.backgroundView, listener)

        // 历史分类不参与排序
        categories.addAll(StickerCatalog.stickerCategories.filter { it.key != "history" })

        val layoutManager = LinearLayoutManager(this)
        binding.listView.layoutManager = layoutManager
        binding.listView.adapter = adapter
        val itemTouchHelper = ItemTouchHelper(ReorderTouchCallback(this))
        itemTouchHelper.attachToRecyclerView(binding.listView)

        binding.titleBar.setLeftIconClick { saveOrder() }
    }

    /**
     * Saves the current category keys as a JSON list under "sticker_category_order", then has
     * StickerCatalog apply it before closing. "history" is never in the list because it was
     * filtered out on load.
     */
    fun saveOrder() {
        val categoryOrder = categories.map { it.key }
        MMKV.defaultMMKV().putString("sticker_category_order", categoryOrder.toJson())
        StickerCatalog.applyCategoryOrder()
        finish()
    }

    /**
     * Both the back press and the title-bar back icon go through saveOrder, so leaving the screen
     * always stores the order.
     */
    override fun onBackPressed() = saveOrder()
}
