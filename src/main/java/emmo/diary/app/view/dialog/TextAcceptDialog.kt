/*
 * Backup-now prompt whose close and accept buttons go to DialogClickHandler2: kind 0 dismisses,
 * and kind 1 runs onAccept and then dismisses. The content text takes the typeface of the second
 * font in the diary font list when that font has a non-empty path.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.ThemeLinearBinding2
import app.content.FontStyle
import app.diary.media.FontCache
import app.diary.media.DiaryUtils
import app.util2.CommonUtils
import emmo.diary.app.R

class TextAcceptDialog(context: Context, attrs: AttributeSet) :
    BeautyDialogView<ThemeLinearBinding2>(context, attrs) {
    var onAccept: (() -> Unit)? = null

    override fun setupContent() {
        CommonUtils.setClickAction(binding.closeButton, DialogClickHandler2(this, 0))
        CommonUtils.setClickAction(binding.acceptButton, DialogClickHandler2(this, 1))

        val fontList = DiaryUtils.buildFontList(context)
        // Indexing and the cast throw if the list has fewer than two entries or its second entry
        // is not a FontStyle.
        val defaultFont = fontList[1] as FontStyle
        if (defaultFont.path.isNotEmpty()) {
            val typeface = FontCache.loadTypeface(context, defaultFont.path, defaultFont.isOriginal)
            binding.contentText.typeface = typeface
        }

        binding.titleText.text = context.getString(R.string.backup_now_title)
        // This button invokes onAccept before dismissing; the close button is the way to decline.
        binding.acceptButton.text = context.getString(R.string.confirm)
    }

    companion object {
        const val defaultStyle = 0
    }
}
