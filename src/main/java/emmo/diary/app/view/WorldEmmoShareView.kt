package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import app.binding.WorldShareBinding
import app.content.EmjWork
import app.diary.media.ShareUtils
import app.share.ShareTarget
import coil3.load

/** The share card of a work (layout world_share): its cover, author, score and link code. */
class WorldEmmoShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        /** Fills the laid-out card: the work's cover; the code of [target]'s link is attached by the caller. */
        @JvmStatic
        fun render(binding: WorldShareBinding, target: ShareTarget, work: EmjWork) {
            binding.coverImage.load(work.emmoUrl)
            binding.qrImage.contentDescription = target.link
        }

        /** Shares the card as drawn on screen. */
        @JvmStatic
        fun share(binding: WorldShareBinding, target: ShareTarget, work: EmjWork) {
            val card = binding.shareView
            if (card.width == 0 || card.height == 0) return
            ShareUtils.shareBitmap(card.context, card.drawToBitmap())
        }
    }
}
