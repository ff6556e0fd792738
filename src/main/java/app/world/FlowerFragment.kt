/*
 * Hosts the flower world screen, wiring clicks and view-model observers to WorldFlowerHandler
 * instances that differ only by a mode number. It starts a sync on each resume when a user id
 * exists and maps the billing client's load state onto the state view and the two buttons.
 * Overlays are launched through the companion in the view lifecycle scope and kept in the overlay
 * field, which onDestroyView dismisses along with the stored job.
 */
package app.world

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BaseFragment
import app.binding.WorldUniverseBinding
import androidx.core.graphics.Insets
import app.net.result.PlantedFlower
import app.overlay.FlowerOverlayView
import app.sdk.CallbackAdapter
import app.sync2.EmptyLoadState
import app.sync2.ErrorLoadState
import app.sync2.syncEntries
import app.sync2.VerificationViewModel
import app.util2.CommonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import emmo.diary.app.R

class FlowerFragment : BaseFragment<WorldUniverseBinding, VerificationViewModel>() {
    /**
     * Reset to false in onDestroyView so a recreated view starts unloaded.
     */
    var loaded = false
    /** Set once a flower planted in the editor came back to this screen. */
    var hasPlantedFlower = false
    /**
     * Cancelled and cleared in onDestroyView.
     */
    var job: Job? = null

    companion object {
        /**
         * Hiệu ứng chuyển cảnh: làm mờ toàn màn hình rồi hiện bông hoa.
         */
        fun showFlowerOverlay(fragment: FlowerFragment, planted: PlantedFlower) {
            // viewLifecycleOwner throws when the fragment has no view, so the call is skipped
            // then.
            if (fragment.view == null) return
            // Đóng lớp phủ đang hiện (nếu có)
            fragment.overlay?.dismiss()
            val owner = fragment.viewLifecycleOwner
            // The coroutine is cancelled when the view is destroyed, so a pending overlay is never
            // attached to a dead screen.
            owner.lifecycleScope.launch {
                BlurOverlayCoroutine(fragment, planted)
            }
        }
    }
    val imagePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 10))

    /**
     * Set by BlurOverlayCoroutine once an overlay is attached; dismissed and cleared in
     * showFlowerOverlay and onDestroyView.
     */
    var overlay: FlowerOverlayView? = null

    override fun initView() {
    }

    override fun initObserver() {
        // Skips refreshing when the view model already loaded, so a recreated view keeps the
        // existing data.
        if (!viewModel.hasLoaded) viewModel.refresh()
    }

    override fun initData() {
        binding.apply {
            flowerView.setShowStem(false)
            universeView.flowerClickListener = WorldFlowerHandler(this@FlowerFragment, 1)
            CommonUtils.setClickAction(frame, WorldFlowerHandler(this@FlowerFragment, 2))
            CommonUtils.setClickAction(container, WorldFlowerHandler(this@FlowerFragment, 3))
            stateView.setOnClickListener { WorldFlowerHandler(this@FlowerFragment, 3)(it) }
        }
    }

    override fun initListener() {
        viewModel.billingClient.state.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 4)))
        viewLifecycleOwner.lifecycleScope.launch { collectWhenStarted(this@FlowerFragment) }

        viewModel.diaries.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 5)))
        viewModel.loading.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 6)))
        viewModel.items.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 7)))
        viewModel.countingDown.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 8)))
        viewModel.codeSent.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 0)))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        
    }

    override fun onResume() {
        super.onResume()
        val vsh = viewModel
        val uid = AppBootstrap.getCurrentUid()
        if (!uid.isBlank()) {
            // Setting loading to true before launching keeps repeated resumes from starting a
            // second sync while one runs; a blank uid starts nothing.
            if (vsh.loading.value != true) {
                vsh.loading.value = true
                vsh.viewModelScope.launch { vsh.syncEntries(uid) }
            }
        }
    }

    fun updateLoadState() {
        val bs = viewModel.billingClient.state.value
        val sv = binding.stateView
        
        // An error shows a retry that calls refresh, the empty state shows a title, and any other
        // state hides the state view.
        if (bs is ErrorLoadState) {
            sv.showError(message = bs.message, onRetry = viewModel::refresh)
        } else if (bs == EmptyLoadState) {
            val emptyMessage = getString(R.string.flowers_empty)
            // The action button appears only while diaries is still null; tapping it runs handler
            // mode 2 with a null argument.
            val action = if (viewModel.diaries.value == null) getString(R.string.world_flower_content_2) else null
            sv.showState(title = emptyMessage, buttonText = action, onRetry = if (action != null) ({ WorldFlowerHandler(this, 2)(null) }) else null)
        } else {
            sv.hide()
        }
        
        // Ẩn cả hai nút khi bị khóa hoặc khi tải lỗi
        val empty = viewModel.codeSent.value == true || viewModel.billingClient.state.value is ErrorLoadState
        // 8 and 0 are View.GONE and View.VISIBLE.
        binding.container.setVisibility(if (empty) 8 else 0)
        binding.frame.setVisibility(if (empty) 8 else 0)
    }

    override fun onDestroyView() {
        // Cleanup runs before super so the job and overlay are released while the view still
        // exists.
        loaded = false
        job?.cancel(null)
        job = null
        overlay?.dismiss()
        overlay = null
        super.onDestroyView()
    }
}
