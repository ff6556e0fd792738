/*
 * Shows a flower image file in a card sized to the image's aspect ratio. initObserver binds the
 * back icon and two click targets, then resolves the file through shareFileLazy and decodes it. It
 * then either displays the image or closes the screen. onFlowerImageSaved reports a save result
 * with a toast.
 */
package emmo.diary.app.activity.world

import android.graphics.BitmapFactory
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.ScrollCardBinding
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import app.util2.CommonUtils
import app.util.ArrayUtils
import emmo.diary.app.R
import app.world.flower.WorldFlowerShareFactory
import app.world.flower.WorldFlowerShareHandler
import java.io.File

class WorldFlowerShareActivity : BaseActivity<ScrollCardBinding, BillingViewModel>() {

    override fun initView() = Unit

    override fun initData2() = Unit

    override fun initListener() = Unit

    override fun initObserver() {
        val binding = bindingHolder.get()
        binding.apply {
            titleBar.setLeftIconClick(WorldFlowerShareFactory(this@WorldFlowerShareActivity, 1)::invoke)
            CommonUtils.setClickAction(content, WorldFlowerShareHandler(this@WorldFlowerShareActivity, 0))
            CommonUtils.setClickAction(header, WorldFlowerShareHandler(this@WorldFlowerShareActivity, 1))
        }
        // The file must exist and decode to a bitmap; a null file, a missing file or undecodable
        // data all end in finish, with the card left empty.
        val shareFile = shareFileLazy.value
            ?.takeIf(File::exists)
        val bitmap = shareFile
            ?.absolutePath
            ?.let(BitmapFactory::decodeFile)
        if (bitmap == null) {
            finish()
            return
        }
        binding.apply {
            image.setImageBitmap(bitmap)
            card.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The "H," prefix makes the layout derive the card's height from its width. A
                // 1080×1920 bitmap gives "H,1080:1920", so the height is the width times
                // 1920/1080.
                dimensionRatio =
                    "H,${bitmap.width}:${bitmap.height}"
            }
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val binding = bindingHolder.get()
        PushUtils.applyTopPaddingInset(binding.frame, insets)
        PushUtils.applyBottomPaddingInset(binding.background, insets)
    }

    /**
     * Lazy, so the factory runs once, on first access in initObserver.
     */
    val shareFileLazy = lazy { WorldFlowerShareFactory(this, 0)() as File? }

    /** Tells whether the flower image reached the album. */
    fun onFlowerImageSaved(success: Boolean) {
        ArrayUtils.showToast(this, if (success) R.string.sticker_saved_to_album else R.string.save_failed)
    }
}
