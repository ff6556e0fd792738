/*
 * Lists the emails of one pal, passed as JSON in "extra_pal", below a header that shows that pal.
 * Paging, refresh and per-row updates are driven by SearchViewModel LiveData. When the view model
 * emits openEmail, PalMessageDetailActivity opens through resultLauncher, and a RESULT_OK from it
 * triggers a refresh. Each pal the view model reports as updated is kept and shown. Leaving
 * through back, the title icon or closePage returns that pal to the caller as JSON in
 * "extra_updated_pal". A missing, blank or unparsable pal closes the screen before anything is set
 * up.
 */
package emmo.diary.app.activity.pal

import app.pal.ui.PalMessageCallbacks
import app.pal.ui.PalMessageActions
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.binding.ListPageBinding2
import emmo.diary.app.adapter.PalEmailAdapter
import emmo.diary.app.dialog.LoadingDialog
import ext.showToast
import androidx.appcompat.app.AppCompatActivity
import app.net.result.EMPal
import app.net.result.PalEmail
import app.diary.media.getNightModeTheme
import app.util2.setClickAction
import app.sync2.SearchViewModel

/**
 * 牙牙邮件列表
 */
class PalMessageActivity : AppCompatActivity() {
    // Activity 视图
    lateinit var binding: ListPageBinding2

    // 展示消息的牙牙
    var pal: EMPal? = null

    // 消息列表适配器
    var adapter: PalEmailAdapter? = null

    // 更新后的牙牙
    var updatedPal: EMPal? = null

    // 页面数据
    val viewModel by lazy { ViewModelProvider(this)[SearchViewModel::class.java] }

    /** The confirm dialog of the header's certification action (PalMessageActions kind 1), built once. */
    val adapterLazy = lazy(PalMessageActions(this, 1))

    // 加载弹窗
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Registered as a field so the launcher exists before the activity starts, as the Activity
     * Result API requires; a detail screen that ends with RESULT_OK forces a list refresh.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                viewModel.requestRefresh(true)
            }
        }

    // 返回更新数据
    private fun returnResult() {
        // Without an update, no result is set and the caller gets the default canceled result;
        // finish runs in either case.
        updatedPal?.let {
            setResult(
                RESULT_OK,
                Intent().apply {
                    // 将牙牙刷新结果返回
                    putExtra(
                        "extra_updated_pal",
                        AppBootstrap.json.encodeToString(EMPal.serializer(), it),
                    )
                },
            )
        }
        finish()
    }

    /**
     * Back goes through returnResult instead of the default handling, so an updated pal still
     * reaches the caller.
     */
    override fun onBackPressed() {
        // 返回数据
        returnResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置主题
        enableEdgeToEdge(resources.getNightModeTheme(), resources.getNightModeTheme())
        // 绑定视图
        binding = ListPageBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // 系统栏边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the whole page by the system bar insets, because edge-to-edge drawing lets
            // content run under the bars.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // 消息数据
        val palString = intent.getStringExtra("extra_pal")
        // Without a usable pal there is nothing to show, so the screen closes and the rest of
        // setup is skipped.
        if (palString == null || palString.isBlank()) {
            finish()
            return
        }
        try {
            pal = AppBootstrap.json.decodeFromString(EMPal.serializer(), palString)
        } catch (e: Exception) {
            finish()
            return
        }
        val currentPal = pal ?: return

        // 标题
        binding.titleBar.setLeftIconClick {
            returnResult()
        }
        // 展示牙牙信息
        binding.bodyView.setPal(currentPal)

        // 空提示点击事件
        binding.emptyText.setClickAction {
            // 刷新页面
            viewModel.requestRefresh(true)
        }

        // 配置列表适配器
        adapter =
            PalEmailAdapter(
                currentPal,
                PalMessageCallbacks(this, 10),
                PalMessageCallbacks(this, 11),
            )

        // 设置列表布局管理器
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // 添加滚动监听器
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    // 滚到底时触发加载更多
                    if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
                        viewModel.loadMore()
                    }
                }
            },
        )

        // 邮件列表
        viewModel.pager.emails.observe(this) {
            adapter?.submitList(it)
        }
        // 牙牙更新
        viewModel.palUpdated.observe(this) {
            updatedPal = it
            binding.bodyView.setPal(it)
        }
        // loading状态
        viewModel.loading.observe(this) {
            if (it) loadingDialog.show() else loadingDialog.dismiss()
        }
        // 提示信息
        viewModel.toast.observe(this) {
            showToast(it)
        }
        // 空提示
        viewModel.empty.observe(this) {
            binding.emptyText.isVisible = it
        }
        // 回到顶部
        viewModel.scrollToTop.observe(this) {
            if (it) binding.recyclerView.scrollToPosition(0)
        }
        // 邮件状态变化
        viewModel.emailChanged.observe(this) {
            // emailChanged and emailRemoved carry adapter positions, so only that row is redrawn
            // or animated out.
            adapter?.notifyItemChanged(it)
        }
        // 邮件被删除
        viewModel.emailRemoved.observe(this) {
            adapter?.notifyItemRemoved(it)
        }
        // 打开邮件详情
        viewModel.openEmail.observe(this) { email ->
            resultLauncher.launch(
                Intent(this, PalMessageDetailActivity::class.java)
                    .putExtra("extra_email", AppBootstrap.json.encodeToString(PalEmail.serializer(), email))
                    .putExtra("extra_pal", AppBootstrap.json.encodeToString(EMPal.serializer(), currentPal)),
            )
        }
        // 关闭页面
        viewModel.closePage.observe(this) {
            // Closing through the view model also hands back any updated pal.
            if (it) returnResult()
        }
        // 错误提示
        viewModel.errorMessage.observe(this) {
            showToast(it)
        }
        // 刷新整个列表
        viewModel.refreshAll.observe(this) {
            // Rebinds every row when the view model asks for a full refresh.
            adapter?.notifyDataSetChanged()
        }

        // 初始化数据, 只能触发一次
        val palData = viewModel.palData
        // palData lives in the ViewModel, which survives recreation, so the seeding and the unread
        // refresh below run only on first creation, not again after a rotation.
        if (palData.value == null) {
            palData.value = currentPal
            // hasUnreadPalEmail equal to 1 marks unread mail; only then is a fresh load requested
            // right away.
            val hasUnread = currentPal.hasUnreadPalEmail == 1
            viewModel.hasUnread.value = hasUnread
            // 有新消息更新
            if (hasUnread) {
                viewModel.requestRefresh(true)
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
