/*
 * Edits a sticker's description, rating and pack choice on top of PackViewModel. initView starts
 * WarehouseInitJob once per view model, guarded by the dirty flag, so a recreated activity keeps
 * the state the view model already holds. initData2 sends errors, messages, loading state, the
 * selected pack, the pack list and saved state to WarehouseEditLambda instances. onCreate restores
 * the typed description, rating and pending warehouse id from the saved bundle before the base
 * class runs, and onSaveInstanceState writes them back.
 */
package emmo.diary.app.activity.setting.warehouse

import androidx.activity.result.contract.ActivityResultContracts
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import backpress.BackPressCallback
import app.base.BaseActivity
import listeners2.MultiTypeListener
import androidx.core.content.ContextCompat
import coroutines.CoroutineLauncher
import app.binding.EditorTitleBinding
import emmo.diary.app.entity.db.Emj
import androidx.core.graphics.Insets
import app.diary.packs.WarehouseEditLambda
import app.diary.packs.WarehouseSaveAction
import activityaction.ForwardingObserver
import app.util2.CommonUtils
import app.sync2.PackViewModel
import app.sync2.WarehouseInitJob
import emmo.diary.app.R

/**
 * Edits a sticker, either a saved one given by [EXTRA_EMOJI_ID] or one passed
 * in [EXTRA_DOWNLOAD_EMJ].
 *
 * The entered description, rating and pending warehouse id survive
 * recreation through the saved instance state.
 */
class WarehouseEditActivity : BaseActivity<EditorTitleBinding, PackViewModel>() {

    /**
     * Created disabled; initObserver adds it to onBackPressedDispatcher, tied to this activity's
     * lifecycle.
     */
    val backCallback = BackPressCallback(false, 3)
    /**
     * Registered as the activity is constructed, because result launchers must be registered
     * before the activity is started; results go to MultiTypeListener.
     */
    val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MultiTypeListener(this, 28)::onActivityResult
    )

    /**
     * These three fields are restored in onCreate from the saved bundle, and all are null on a
     * fresh start.
     */
    var description: String? = null
    var rate: Int? = null
    var warehouseId: String? = null

    companion object {
        const val EXTRA_EMOJI_ID = "emj_id"
        const val EXTRA_DOWNLOAD_EMJ = "download_emj"
        const val DEFAULT_MODE = 0
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun initView() {
        // Falls back to 0 when the extra is absent; the value is passed to the init job together
        // with a downloaded Emj that may be null.
        val emojiId = intent.getLongExtra(EXTRA_EMOJI_ID, 0)
        val downloadEmj = CommonUtils.getParcelableExtraCompat(intent, EXTRA_DOWNLOAD_EMJ, Emj::class.java)
        // The view model outlives configuration changes, so this flag stops the init job from
        // running again after rotation and replacing what it loaded.
        if (viewModel.dirty) return
        viewModel.dirty = true
        viewModel.currentEmoji = downloadEmj
        CoroutineLauncher.launch(viewModel.viewModelScope, null, null,
            WarehouseInitJob(viewModel, downloadEmj, emojiId, null), 3)
    }

    override fun initData2() {
        viewModel.apply {
            errors.observe(this@WarehouseEditActivity, ForwardingObserver(WarehouseEditLambda(this@WarehouseEditActivity, 3), 4))
            messages.observe(this@WarehouseEditActivity, ForwardingObserver(WarehouseEditLambda(this@WarehouseEditActivity, 4), 4))
            isLoading.observe(this@WarehouseEditActivity, ForwardingObserver(WarehouseEditLambda(this@WarehouseEditActivity, 5), 4))
            selectedPack.observe(this@WarehouseEditActivity, ForwardingObserver(WarehouseEditLambda(this@WarehouseEditActivity, 6), 4))
            packs.observe(this@WarehouseEditActivity, ForwardingObserver(WarehouseEditLambda(this@WarehouseEditActivity, 7), 4))
            savedState.observe(this@WarehouseEditActivity, ForwardingObserver(WarehouseEditLambda(this@WarehouseEditActivity, 0), 4))
        }
    }

    override fun initListener() { }

    override fun initObserver() {
        if (intent.hasExtra(EXTRA_DOWNLOAD_EMJ)) {
            bindingHolder.binding.titleBar.title = getString(R.string.warehouse_edit_title)
        }
        // With this activity as owner, the callback is removed automatically when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
        bindingHolder.binding.titleBar.setLeftIconClick(WarehouseSaveAction(this, 0))
        CommonUtils.setClickAction(bindingHolder.binding.toolbarLayout, WarehouseEditLambda(this, 1))
        bindingHolder.binding.titleBar.setRightIconClick(WarehouseSaveAction(this, 1))
        bindingHolder.binding.seekBar.setOnValueChangeListener(WarehouseEditLambda(this, 2))
    }

    override fun onCreate(bundle: Bundle?) {
        description = bundle?.getString("edited_description")
        // getInt returns 0 for a missing key, so a restored bundle without a rate yields 0; only a
        // null bundle leaves rate null.
        rate = bundle?.getInt("edited_rate")
        warehouseId = bundle?.getString("pending_warehouse_id")
        super.onCreate(bundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(
            "edited_description",
            bindingHolder.binding.editText.text?.toString()
        )
        outState.putInt("edited_rate", bindingHolder.binding.seekBar.value)
        outState.putString("pending_warehouse_id", warehouseId)
        super.onSaveInstanceState(outState)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Bottom padding is the larger of the inset and imeBottom, e.g. inset 48 and imeBottom 300 gives 300.
        bindingHolder.binding.root.setPadding(
            insets.left,
            insets.top,
            insets.right,
            Math.max(insets.bottom, imeBottom)
        )
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /** Selects pack [key] again after the pack list was reloaded, when it is still there. */
    fun showWarehouse(key: String?) {
        // Only a non-null key matching a listed pack of non-zero type is selected; a key no longer
        // in the list leaves the current selection unchanged.
        if (key != null && viewModel.packs.value?.any { it.type != 0 && it.uuid == key } == true) {
            viewModel.selectedPack.value = key
        }
    }

    fun updatePackLabel() {
        // No selection, no match or a match of type 0 leaves pack null, which shows the default
        // label in the warehouse_edit colour.
        val pack = viewModel.packs.value
            ?.firstOrNull {
                it.type != 0 &&
                    it.uuid == viewModel.selectedPack.value
            }
        bindingHolder.binding.secondText.text = pack?.recordName ?: getString(R.string.warehouse_edit_second_text)
        bindingHolder.binding.secondText.setTextColor(
            ContextCompat.getColor(
                this,
                if (pack == null) R.color.warehouse_edit else R.color.tipping_stats_text_color
            )
        )
    }
}
