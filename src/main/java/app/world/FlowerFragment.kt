package app.world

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
import app.sync2.SyncEntriesTask
import app.sync2.VerificationViewModel
import app.util2.CommonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FlowerFragment : BaseFragment<WorldUniverseBinding, VerificationViewModel>() {
    var loaded = false
    /** Set once a flower planted in the editor came back to this screen. */
    var hasPlantedFlower = false
    var job: Job? = null

    companion object {
        /**
         * Hiệu ứng chuyển cảnh: làm mờ toàn màn hình rồi hiện bông hoa.
         */
        fun showFlowerOverlay(fragment: FlowerFragment, planted: PlantedFlower) {
            // Without a view there is no viewLifecycleOwner to launch on.
            if (fragment.view == null) return
            // Đóng lớp phủ đang hiện (nếu có)
            fragment.overlay?.dismiss()
            val owner = fragment.viewLifecycleOwner
            // Bound to the view lifecycle, so the load is cancelled when the view is destroyed.
            owner.lifecycleScope.launch {
                BlurOverlayCoroutine(fragment, planted)
            }
        }
    }
    val imagePicker =
        registerForActivityResult(androidx.fragment.app.V_2(6), CallbackAdapter(this, 10))

    var overlay: FlowerOverlayView? = null

    override fun initView() {
    }

    override fun initObserver() {
        // Refreshes once per view model; a recreated view reuses already loaded data.
        if (!viewModel.hasLoaded) viewModel.refresh()
    }

    override fun initData() {
        binding.apply {
            flowerView.setShowStem(false)
            flowerField.setOnFlowerClick(WorldFlowerHandler(this@FlowerFragment, 1))
            CommonUtils.setClickAction(primaryButton, WorldFlowerHandler(this@FlowerFragment, 2))
            CommonUtils.setClickAction(secondaryButton, WorldFlowerHandler(this@FlowerFragment, 3))
            loadStateView.setOnClickListener(LoadStateClickListener(this@FlowerFragment, 0))
        }
    }

    override fun initListener() {
        viewModel.listState.loadState.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 4)))
        viewLifecycleOwner.lifecycleScope.launch(block = StartedLifecycleCollector(this))

        viewModel.content.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 5)))
        viewModel.loading.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 6)))
        viewModel.notice.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 7)))
        viewModel.event.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 8)))
        viewModel.locked.observe(viewLifecycleOwner, Observer(WorldFlowerHandler(this, 0)))
    }

    override fun handleResult(i: Int, insets: Insets) {
        
    }

    override fun onResume() {
        super.onResume()
        val vsh = viewModel
        val uid = AppBootstrap.getCurrentUid()
        // No sync without a user id; the loading check stops a second sync from starting while one
        // is running.
        if (!uid.isBlank()) {
            if (vsh.loading.value != true) {
                // The flag is set before launching, so a quick second resume sees it.
                vsh.loading.value = true
                vsh.viewModelScope.launch(block = SyncEntriesTask(uid, vsh))
            }
        }
    }

    fun updateLoadState() {
        val bs = viewModel.listState.loadState.value
        val sv = binding.loadStateView
        
        if (bs is ErrorLoadState) {
            sv.showError(message = bs.message, onRetry = viewModel::refresh)
        } else if (bs == EmptyLoadState) {
            val emptyMessage = getString(2131954298)
            // The action is offered only when there is no content.
            val action = if (viewModel.content.value == null) getString(2131954166) else null
            sv.showEmpty(title = emptyMessage, action = action, onAction = FlowerFragmentCallback(this, 1))
        } else {
            sv.hide()
        }
        
        // Ẩn cả hai nút khi bị khóa hoặc khi tải lỗi
        val empty = viewModel.locked.value == true || viewModel.listState.loadState.value is ErrorLoadState
        // 8 and 0 are View.GONE and View.VISIBLE.
        binding.secondaryButton.setVisibility(if (empty) 8 else 0)
        binding.primaryButton.setVisibility(if (empty) 8 else 0)
    }

    override fun onDestroyView() {
        // Reset so the next view starts unloaded.
        loaded = false
        job?.cancel(null)
        job = null
        // The overlay lives in the activity's content view, outside this fragment's view, so it
        // would stay on screen unless dismissed here.
        overlay?.dismiss()
        overlay = null
        super.onDestroyView()
    }
}
