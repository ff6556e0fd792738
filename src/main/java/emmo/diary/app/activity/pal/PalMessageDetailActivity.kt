/*
 * Shows one pal email as a paper card. The email is either fetched by the id in "extra_email_id"
 * through MembershipViewModel, or decoded from the "extra_email" and "extra_pal" JSON extras; with
 * neither, the screen closes. Both paths end in bindMessage, which fills in title, content, date,
 * signature and image and sets a save action that renders the card as an image. The id path hides
 * the card until the fetch succeeds and lets the load-state view retry.
 */
package emmo.diary.app.activity.pal

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import coil3.load
import coil3.request.allowHardware
import coil3.request.crossfade
import app.AppBootstrap
import app.binding.LoadingPageBinding
import emmo.diary.app.R
import app.util2.bindLoadState
import androidx.appcompat.app.AppCompatActivity
import app.net.result.EMPal
import app.net.result.PalEmail
import app.diary.media.getNightModeTheme
import app.sync2.MembershipViewModel

/**
 * 牙牙邮件详情
 *
 * 通过邮件 id 拉取数据，或直接使用传入的邮件与牙牙数据展示。
 */
class PalMessageDetailActivity : AppCompatActivity() {
    // 布局
    lateinit var binding: LoadingPageBinding

    // 页面数据
    var message: PalEmail? = null

    // 牙牙的完整信息
    private var pal: EMPal? = null

    // 是否正在保存
    private var isSaving: Boolean = false

    /** True while a share runs, so a second one is not started. */
    var isLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置主题
        enableEdgeToEdge(resources.getNightModeTheme(), resources.getNightModeTheme())
        // Activity 布局
        binding = LoadingPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 边缘支持
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // 点击关闭
        binding.view4.setLeftIconClick {
            finish()
        }
        // 邮件id
        val emailId = intent.getStringExtra("extra_email_id")?.trim()
        // 通过邮件 id 进行加载
        if (!emailId.isNullOrEmpty()) {
            // 先隐藏邮件视图，等待拉取数据
            binding.scrollSetup.visibility = View.GONE
            // Only the id path uses a view model; the extras path builds the view at once.
            val viewModel = ViewModelProvider(this)[MembershipViewModel::class.java]
            // 配置加载视图，重试时重新拉取
            binding.stateError.bindLoadState(this, viewModel.stateHolder, loadingView = binding.loadingView1) {
                viewModel.loadMembership(emailId)
            }
            // 加载成功 刷新邮件视图
            viewModel.membership.observe(this) {
                // The cast assumes the loaded value is a PalEmail; pal stays null on this path, so
                // the signature and image come from the email alone.
                message = it as PalEmail?
                binding.scrollSetup.visibility = View.VISIBLE
                bindMessage()
            }
            viewModel.loadMembership(emailId)
            return
        }

        // 通过牙牙数据直接构建视图
        val extraMessage = intent.getStringExtra("extra_email")
        val extraPal = intent.getStringExtra("extra_pal")
        // Both extras are required; only one of them, or a parse failure, closes the screen.
        if (!extraMessage.isNullOrBlank() && !extraPal.isNullOrBlank()) {
            try {
                message = AppBootstrap.json.decodeFromString(PalEmail.serializer(), extraMessage)
                pal = AppBootstrap.json.decodeFromString(EMPal.serializer(), extraPal)
            } catch (e: Exception) {
                finish()
                return
            }
            // 展示完整邮件
            bindMessage()
            return
        }
        finish()
    }

    // 刷新内容
    fun bindMessage() {
        val message = message ?: return
        // 标题
        binding.view4.run {
            // 点击关闭
            setLeftIconClick {
                finish()
            }
            updateRightIcon(
                R.drawable.menuCrop,
                {
                    // isSaving blocks a second save until saveAsImage calls back.
                    if (!isSaving) {
                        isSaving = true
                        binding.textviewSubtitle.saveAsImage {
                            isSaving = false
                        }
                    }
                },
                R.string.action_save
            )
        }
        val pal = pal
        val paper = binding.textviewSubtitle
        val paperBinding = paper.binding
        paperBinding.titleText.text = message.title
        val contentText = paperBinding.contentText
        contentText.text = message.content
        // Requests a new layout after the content text has been laid out, so the paper is measured
        // again with its final text.
        contentText.post {
            paper.requestLayout()
        }
        // 日期
        val date = message.formatCreateTime().replace("-", ".")
        paperBinding.dateText.text =
            if (date.isNotEmpty()) paper.context.getString(R.string.palMessageDate, date) else ""
        // 署名，为空时使用牙牙名字
        val signature = message.palName
        // A blank signature falls back to the pal's name, or to empty text when there is no pal.
        paperBinding.signatureText.text = if (signature.isBlank()) pal?.name ?: "" else signature
        // 图片，优先使用牙牙皮肤
        val imageUrl = pal?.skin?.imageURL?.takeIf { !it.isBlank() } ?: message.palImageUrl
        // Disposes any earlier image request so that a late load cannot overwrite this binding.
        paper.imageDisposable?.dispose()
        paper.imageDisposable = null
        val imageView = paperBinding.imageView
        if (imageUrl.isNotEmpty()) {
            paper.imageDisposable =
                imageView.load(imageUrl) {
                    crossfade(true)
                    allowHardware(false)
                }
            imageView.visibility = View.VISIBLE
            return
        }
        imageView.setImageDrawable(null)
        // INVISIBLE rather than GONE keeps the image's space, so the card layout does not shift.
        imageView.visibility = View.INVISIBLE
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
