/*
 * Shows a rename editor for the pal passed as JSON in "extra_pal". The pal's skin and accessory
 * images are drawn above a focused text field, and the keyboard opens. The field is disabled while
 * StatusViewModel is loading, and its errors appear as toasts. Tapping the title or the background
 * hides the keyboard and closes the screen, and the editor box rises with the keyboard.
 */
package emmo.diary.app.activity.pal

import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.Insets
import app.base.BaseActivity
import coil3.load
import coil3.request.crossfade
import app.AppBootstrap
import app.binding.EditorBinding2
import ext.showToast
import app.net.result.EMPal
import ext.dpToPx
import app.util2.setClickAction
import app.sync2.StatusViewModel

/**
 * 牙牙改名
 *
 * 提供输入牙牙名称的界面。
 */
class PalNameActivity : BaseActivity<EditorBinding2, StatusViewModel>() {
    // 牙牙信息
    var pal: EMPal? = null

    override fun initView() {
        // 传入的牙牙
        intent.getStringExtra("extra_pal")?.let {
            try {
                // An unparsable pal closes the screen; a missing extra leaves pal null, and the
                // editor opens without images.
                pal = AppBootstrap.json.decodeFromString(EMPal.serializer(), it)
            } catch (e: Exception) {
                finish()
                return
            }
        }
    }

    override fun initData2() {
        // 加载中时禁止输入
        viewModel.loading.observe(this) {
            bindingHolder.binding.editText.isEnabled = !it
        }
        // 错误提示
        viewModel.error.observe(this) {
            showToast(it)
        }
    }

    override fun initListener() {}

    override fun initObserver() {
        val pal = pal
        if (pal != null) {
            // 清除旧皮肤图
            bindingHolder.binding.toolbarBinding.primaryImage.setImageDrawable(null)
            bindingHolder.binding.toolbarBinding.secondaryImage.setImageDrawable(null)
            // 皮肤
            val skinUrl = pal.skin.imageURL
            if (skinUrl != null) {
                bindingHolder.binding.toolbarBinding.primaryImage.load(skinUrl) {
                    crossfade(true)
                }
            }
            // 装饰
            val accessoryUrl = pal.accessories?.imageURL
            if (accessoryUrl != null) {
                bindingHolder.binding.toolbarBinding.secondaryImage.load(accessoryUrl) {
                    crossfade(true)
                }
            }
        }

        val editorBinding = bindingHolder.binding
        // 点击关闭键盘
        editorBinding.titleView.setClickAction {
            // 关闭输入法
            getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(editorBinding.editText.windowToken, 0)
            // 结束活动
            finish()
        }
        // Tapping outside the editor behaves like the title: keyboard hidden, screen closed.
        editorBinding.root.setClickAction {
            // 关闭输入法
            getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(editorBinding.editText.windowToken, 0)
            // 结束活动
            finish()
        }

        // 请求焦点
        bindingHolder.binding.editText.requestFocus()
        // 展示虚拟键盘
        bindingHolder.binding.editText.post {
            getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(bindingHolder.binding.editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun applyInsets(
        keyboardHeight: Int,
        insets: Insets,
    ) {
        // 随键盘高度上移
        bindingHolder.binding.container.translationY = -dpToPx(60).toFloat() - keyboardHeight / 2.0f
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
