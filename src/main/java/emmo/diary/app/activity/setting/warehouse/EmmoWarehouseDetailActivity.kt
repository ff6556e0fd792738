/*
 * Shows the stickers of the pack named by the pack_uuid extra in a three-column grid that supports
 * drag reordering. initView asks WarehouseRepository to load that pack's previews and emoji list.
 * initData2 observes the repository's per-pack live data and the view model's search result for
 * the same uuid, and hands both to EmmoWarehouseDetailHandler instances. initObserver wires the
 * image clicks, the adapter, an ItemTouchHelper with a touch listener, and the sticker menu whose
 * dialog onDestroy dismisses.
 */
package emmo.diary.app.activity.setting.warehouse

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.base.BaseActivity
import app.binding.LoadStateListBinding2
import emmo.diary.app.adapter.EmojiListAdapter
import emmo.diary.app.view.dialog.OptionListDialog
import androidx.core.graphics.Insets
import app.diary.packs.EmmoWarehouseDetailHandler
import app.diary.packs.WarehouseDetailDragCallback
import app.diary.packs.WarehouseTouchListener
import app.diary.lambdas.MultiLambda
import menus.TrackerHolder
import activityaction.ForwardingObserver
import app.push.notice.PushUtils
import app.view.thumbnail.ProviderFactory
import analytics.WarehouseRepository
import app.diary.ui.ColorPickerPresenter
import app.util2.CommonUtils
import app.sync2.EmojiViewModel

class EmmoWarehouseDetailActivity : BaseActivity<LoadStateListBinding2, EmojiViewModel>() {

    @JvmField
    val adapter = lazy { EmojiListAdapter() }
    var packUuid: String? = null
    var isLoading = false
    var isSelectionMode = false
    var stickers: List<Any>? = null
    lateinit var stickerMenu: TrackerHolder
    var emptyView: View? = null
    var itemTouchHelper: ItemTouchHelper? = null

    companion object { const val DEFAULT_MODE = 0 }

    override fun initView() {
        packUuid = intent.getStringExtra("pack_uuid")
        val uuid = packUuid
        WarehouseRepository.loadPackPreviews(uuid)
        WarehouseRepository.loadEmojiList(uuid)
    }

    override fun initData2() {
        // A missing uuid becomes the empty key here, while initView passes the null itself to the
        // repository.
        val uuid = packUuid ?: ""
        // one shared live data per pack, created on first use
        val packLiveData = WarehouseRepository.packLiveDataByKey.getOrPut(uuid) { MutableLiveData() }
        packLiveData.observe(this, ForwardingObserver(EmmoWarehouseDetailHandler(this, 0)::invoke, 3))
        viewModel.search(packUuid).observe(this, ForwardingObserver(EmmoWarehouseDetailHandler(this, 1)::invoke, 3))
    }

    override fun initListener() {}

    override fun initObserver() {
        CommonUtils.setClickAction(bindingHolder.binding.imageBottom, EmmoWarehouseDetailHandler(this, 2)::invoke)
        CommonUtils.setClickAction(bindingHolder.binding.imageTop, EmmoWarehouseDetailHandler(this, 3)::invoke)
        bindingHolder.binding.list.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@EmmoWarehouseDetailActivity.getAdapter()
        }
        // Kept in a field because RowDragger.startDrag reaches it later; until this line runs it
        // is null and startDrag does nothing.
        itemTouchHelper = ItemTouchHelper(WarehouseDetailDragCallback(this))
        itemTouchHelper!!.attachToRecyclerView(bindingHolder.binding.list)
        bindingHolder.binding.list.addOnItemTouchListener(WarehouseTouchListener(this, 0))
        // stickerMenu is lateinit and assigned only here, so onDestroy expects initObserver to
        // have run.
        stickerMenu = TrackerHolder(this, viewModel)
        getAdapter().styleSource = MultiLambda(this, 12)
        getAdapter().longClickListener = ColorPickerPresenter(this, 3)
    }

    override fun onDestroy() {
        // Dismisses the menu's dialog, if one exists, so that it closes along with the activity.
        stickerMenu.let { (it.dialog as OptionListDialog?)?.dismiss() }
        super.onDestroy()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

    /**
     * The lazy adapter is created on the first call; initObserver installs that same instance on
     * the grid and sets its style source and long-click listener.
     */
    fun getAdapter(): EmojiListAdapter = adapter.value as EmojiListAdapter

    /** The long-pressed sticker view (the same field the touch listener drags). */
    var anchorView: View?
        get() = emptyView
        set(value) { emptyView = value }

    /** Drags the list row that holds a view. */
    fun dragHelper() = RowDragger(this)

    class RowDragger(private val activity: EmmoWarehouseDetailActivity) {
        fun startDrag(view: View) {
            // findContainingViewHolder returns null when the view is not inside the grid, and then
            // no drag starts.
            val holder = activity.bindingHolder.binding.list.findContainingViewHolder(view) ?: return
            activity.itemTouchHelper?.startDrag(holder)
        }
    }
}
