/*
 * Shows the image file named by extra_image_path under the title from extra_title, and offers two
 * share actions. Both actions pass that file to PalWorldShareHandler.share and differ only in its
 * boolean flag. The activity finishes when the path is absent or the file does not exist.
 */
package emmo.diary.app.activity.pal

import android.graphics.BitmapFactory

import app.base.BaseActivity
import app.base.BillingViewModel
import app.pal.ui.PalWorldShareHandler
import app.reflect.ActivityNavigator
import app.binding.TitleBarLayoutBinding
import app.push.notice.PushUtils
import androidx.core.graphics.Insets
import app.diary.ui.BlendMode
import app.util2.setClickAction

import java.io.File

class PalWorldShareActivity : BaseActivity<TitleBarLayoutBinding, BillingViewModel>() {
    /**
     * Resolved once, so both share clicks receive the same File, or null when the extra is absent.
     */
    val shareFileLazy = lazy {
        intent?.getStringExtra("extra_image_path")?.let { File(it) }
    }

    override fun initView() = Unit

    override fun initData2() = Unit

    override fun initObserver() = Unit

    override fun initListener() {
        val binding = bindingHolder.binding
        val title = intent.getStringExtra("extra_title") ?: ""
        val color = ActivityNavigator.getBlendTint(BlendMode.DARKEN)
        binding.headerLayout.setBackgroundColor(color)
        binding.footerLayout.setBackgroundColor(color)
        binding.topContainer.setBackgroundColor(ActivityNavigator.getThemeColor())
        binding.titleBar.title = title
        binding.titleBar.setLeftIconClick { finish() }
        // The finish call does not stop this method, so the share clicks below are still wired up.
        shareFileLazy.value?.takeIf { it.exists() }?.let { file ->
            binding.icon.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        } ?: finish()
        binding.bottomContainer.setClickAction { PalWorldShareHandler.share(this, shareFileLazy.value, false) }
        binding.middleContainer.setClickAction { PalWorldShareHandler.share(this, shareFileLazy.value, true) }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val binding = bindingHolder.binding
        PushUtils.applyTopPaddingInset(binding.headerLayout, insets)
        // The bottom system inset goes to topContainer, while headerLayout takes the top inset.
        PushUtils.applyBottomPaddingInset(binding.topContainer, insets)
    }
}
