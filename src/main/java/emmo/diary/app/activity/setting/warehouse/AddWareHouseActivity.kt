/*
 * Sets up the form that creates or edits a sticker pack on top of PackViewModel2. initView reads
 * the mode and pack uuid from the intent and seeds the view model with eight colour tabs, the
 * second one preselected. In mode 1 with a non-empty uuid it switches the view model to edit mode
 * and starts LoadEmojiPackJob. initData2 sends the nameError, selectedTab, tabList and enabled
 * live data to AddWareHouseHandler instances. initObserver applies the saved font and wires the
 * two image clicks, the horizontal font dot list and the name field watcher.
 */
package emmo.diary.app.activity.setting.warehouse

import android.widget.TextView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import listeners2.MultiTypeListener
import coroutines.CoroutineLauncher
import app.binding.StickerEditBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.ColorDotAdapter
import color.ColorDot
import com.chad.library.adapter4.BaseQuickAdapter
import app.diary.media.DiaryUtils
import emmo.diary.app.util.FontHelper
import androidx.core.graphics.Insets
import app.diary.packs.AddWareHouseHandler
import app.pal.ui.FieldWatcher
import activityaction.ForwardingObserver
import app.push.notice.PushUtils
import app.AppBootstrap
import app.view.thumbnail.ProviderFactory
import app.util2.AppUtils
import app.util2.CommonUtils
import app.sync2.LoadEmojiPackJob
import app.sync2.PackViewModel2
import viewmodel.TabItem

/**
 * Screen for creating a sticker pack.
 *
 * When started with mode 1 and a pack uuid, the existing pack is loaded first
 * so that it can be edited in the same form.
 */
class AddWareHouseActivity : BaseActivity<StickerEditBinding, PackViewModel2>() {

    /**
     * Created on first access; initObserver both installs it on the recycler view and sets its
     * item click listener, so both calls refer to the same instance.
     */
    val fontStyleAdapter = lazy { ColorDotAdapter() }
    /**
     * Read from EXTRA_MODE in initView; only 1 triggers loading an existing pack, while any other
     * value, including the default 0 for a missing extra, leaves the form empty.
     */
    var mode: Int = DEFAULT_MODE
    var packUuid: String? = null
    var isSaving: Boolean = false

    companion object {
        const val EXTRA_MODE = "extra_mode"
        const val EXTRA_PACK_UUID = "extra_pack_uuid"
        const val DEFAULT_MODE = 0
    }

    override fun initView() {
        mode = intent.getIntExtra(EXTRA_MODE, DEFAULT_MODE)
        packUuid = intent.getStringExtra(EXTRA_PACK_UUID)

        viewModel.apply {
            val items = mutableListOf(
                TabItem(1, AppUtils.getColorRes(R.color.add_ware_house_color)),
                TabItem(2, AppUtils.getColorRes(R.color.add_ware_house_color_2)),
                TabItem(3, AppUtils.getColorRes(R.color.add_ware_house_color_3)),
                TabItem(4, AppUtils.getColorRes(R.color.add_ware_house_color_4)),
                TabItem(5, AppUtils.getColorRes(R.color.add_ware_house_color_5)),
                TabItem(6, AppUtils.getColorRes(R.color.add_ware_house_color_6)),
                TabItem(7, AppUtils.getColorRes(R.color.add_ware_house_color_7)),
                TabItem(8, AppUtils.getColorRes(R.color.add_ware_house_color_8))
            )
            // Index 1 is the second tab (id 2), so a fresh form starts on the second colour; the
            // item's flag and selectedTab are set together so the list and the selection agree.
            items[1].isSelected = true
            selectedTab.value = items[1]
            tabList.value = items

            if (mode == 1) { // edit mode: load the existing pack
                // A missing or empty uuid keeps the create form even in mode 1, so the title, the
                // edit flag and the load are applied only when there is a pack to load.
                packUuid?.takeIf { it.isNotEmpty() }?.let { uuid ->
                    isEditMode = true
                    findViewById<TextView>(R.id.text_view_view).setText(R.string.cmd_edit_pack)
                    // packName is seeded with the uuid itself before the load job runs.
                    packName = uuid
                    // Launched in the view model's scope, so the load is bound to the view model's
                    // lifetime rather than to this activity instance.
                    viewModelScope.launch { LoadEmojiPackJob(this@apply, uuid).run() }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // PackViewModel2 observation
    // -------------------------------------------------------------------------

    override fun initData2() {
        viewModel.apply {
            // Each live data gets its own AddWareHouseHandler built with a distinct second
            // argument, 0 to 3; the image clicks below use 4 and 5.
            nameError.observe(this@AddWareHouseActivity, ForwardingObserver(AddWareHouseHandler(this@AddWareHouseActivity, 0)::invoke, 2))
            selectedTab.observe(this@AddWareHouseActivity, ForwardingObserver(AddWareHouseHandler(this@AddWareHouseActivity, 1)::invoke, 2))
            tabList.observe(this@AddWareHouseActivity, ForwardingObserver(AddWareHouseHandler(this@AddWareHouseActivity, 2)::invoke, 2))
            enabled.observe(this@AddWareHouseActivity, ForwardingObserver(AddWareHouseHandler(this@AddWareHouseActivity, 3)::invoke, 2))
        }
    }

    override fun initListener() { }

    // -------------------------------------------------------------------------
    // UI binding
    // -------------------------------------------------------------------------

    override fun initObserver() {
        // Font setup is wrapped so that a bad stored position or font only logs the error and the
        // rest of the screen is still wired; for example, a stored font_style_pos past the end of
        // the list throws and falls into the catch.
        try {
            val fontList = DiaryUtils.buildFontList(this)
            val savedFont = fontList[AppBootstrap.getInt("font_style_pos", 0)]
            FontHelper.applyFont(bindingHolder.binding.textView, savedFont.path, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        CommonUtils.setClickAction(bindingHolder.binding.firstImage, AddWareHouseHandler(this, 4)::invoke)
        CommonUtils.setClickAction(bindingHolder.binding.secondImage, AddWareHouseHandler(this, 5)::invoke)

        bindingHolder.binding.recyclerView.apply {
            // Orientation 0 is horizontal and not reversed, so the font dots scroll sideways.
            layoutManager = LinearLayoutManager(context, 0, false)
            adapter = fontStyleAdapter.value as ColorDotAdapter
        }
        (fontStyleAdapter.value as ColorDotAdapter).setOnItemClickListener(MultiTypeListener(this, 27) as BaseQuickAdapter.OnItemClickListener<ColorDot>)
        bindingHolder.binding.editText.addTextChangedListener(FieldWatcher(this, 2))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Both the top and bottom system bar insets become padding on the background view.
        PushUtils.applyTopPaddingInset(bindingHolder.binding.background, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.background, insets)
    }
}
