/*
 * Handles two alignment events for the diary editor, chosen by action. A nonzero action treats the
 * argument as a clicked View and advances the diary view's content alignment. Zero treats the
 * argument as an Alignment and shows the matching icon on shareIcon.
 */
package app.diary.edit

import android.view.View
import app.binding.DiaryEditBinding
import format.Alignment
import emmo.diary.app.R

internal class AlignmentCallback(private val binding: DiaryEditBinding, private val action: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (action != 0) {
            val it = p1 as View
            val currentAlignment = binding.diaryView.contentAlign
            // Alignments cycle START to CENTER to END and back to START, so three clicks restore
            // the starting alignment.
            binding.diaryView.contentAlign = when (currentAlignment) {
                    Alignment.CENTER -> Alignment.END
                    Alignment.END -> Alignment.START
                    Alignment.START -> Alignment.CENTER
                }
            // The new alignment is assigned first and then applied, so the view uses the value
            // just set.
            binding.diaryView.applyContentAlign()
            return Unit
        } else {
            val alignment = p1 as Alignment
            when (alignment) {
                Alignment.CENTER -> binding.shareIcon.setImageResource(R.drawable.ic_align_center)
                Alignment.END -> binding.shareIcon.setImageResource(R.drawable.ic_align_right)
                Alignment.START -> binding.shareIcon.setImageResource(R.drawable.ic_align_left)
            }
            return Unit
        }
    }
}
