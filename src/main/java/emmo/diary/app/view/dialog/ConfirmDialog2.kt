/*
 * Fills a dialog with the cloud backup explanation texts and wires its two buttons to
 * CancelClickListener, kind 0 for close and kind 1 for confirm. Both body texts take the typeface
 * of the second entry in the diary font list, provided that font has a path.
 */
package emmo.diary.app.view.dialog

import app.base.BeautyDialogView
import app.binding.DiaryItemBinding2
import app.content.FontStyle
import app.diary.media.FontCache
import app.diary.media.DiaryUtils
import app.util2.CommonUtils
import android.content.Context
import android.util.AttributeSet
import emmo.diary.app.R

class ConfirmDialog2(context: Context, attrs: AttributeSet) :
    BeautyDialogView<DiaryItemBinding2>(context, attrs) {
    var onAccept: (() -> Unit)? = null

    override fun setupContent() {
        CommonUtils.setClickAction(binding.closeButton, CancelClickListener(this, 0))
        CommonUtils.setClickAction(binding.confirmButton, CancelClickListener(this, 1))

        val fontList = DiaryUtils.buildFontList(context)
        // Assumes the list has at least two entries and that the second is a FontStyle; otherwise
        // the indexing or the cast throws.
        val defaultFont = fontList[1] as FontStyle
        // An empty path leaves both text views on their default typeface.
        if (defaultFont.path.isNotEmpty()) {
            val typeface = FontCache.loadTypeface(context, defaultFont.path, defaultFont.isOriginal)
            binding.descriptionText.typeface = typeface
            binding.secondaryText.typeface = typeface
        }

        binding.titleText.text = context.getString(R.string.cloud_backup_title)
        binding.descriptionText.text = context.getString(R.string.cloud_backup_desc)
        binding.secondaryText.text = context.getString(R.string.sync_cloud_backup_help_second)
        binding.confirmButton.text = context.getString(R.string.action_got_it)
    }

    companion object {
        const val defaultStyle = 0
    }
}
