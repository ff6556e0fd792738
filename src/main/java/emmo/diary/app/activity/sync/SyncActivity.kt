/*
 * Runs the sync screen: three view-model streams are each forwarded through a ForwardingObserver
 * to a SyncUiHandler, and views in the binding get click handlers that are told apart by small
 * integer indexes. The description text ends in a link part that is coloured, underlined and made
 * clickable with ClickSpan. An ExportDialog held in a field is dismissed when the screen is
 * destroyed. The root view is padded by the top and bottom system insets.
 */
package emmo.diary.app.activity.sync

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import activityaction.ClickActionHandler
import activityaction.ForwardingObserver
import app.base.BaseActivity
import app.binding.ProgressPanelBinding
import app.push.notice.PushUtils
import app.sync2.SyncViewModel
import app.sync3.ClickSpan
import app.sync3.SyncUiHandler
import app.util2.AppUtils
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ExportDialog
import androidx.core.graphics.Insets

class SyncActivity : BaseActivity<ProgressPanelBinding, SyncViewModel>() {

    /**
     * Only read in onDestroy, where it is dismissed if set; nothing in this file assigns it.
     */
    var dialog: ExportDialog? = null

    companion object {
        const val defaultIndex = 0

        /**
         * Each call returns a new rectangle drawable with a corner radius of 26 pixels, filled
         * dark when selected and light grey otherwise.
         */
        fun createRoundedBackground(isSelected: Boolean): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 26f // 设置圆角半径
            val colorRes = if (isSelected) {
                AppUtils.getColorRes(R.color.c_292521)
            } else {
                AppUtils.getColorRes(R.color.c_e6e6e6)
            }
            drawable.color = ColorStateList.valueOf(colorRes)
            return drawable
        }

    }

    override fun initView() {
    }

    override fun initData2() {
        // Each stream gets its own SyncUiHandler, and the indexes 0, 1 and 2 tell error, state and
        // lastSync apart; every ForwardingObserver is given the same value 5.
        viewModel.error.observe(this, ForwardingObserver(SyncUiHandler(this, 0), 5))
        viewModel.state.observe(this, ForwardingObserver(SyncUiHandler(this, 1), 5))
        viewModel.lastSync.observe(this, ForwardingObserver(SyncUiHandler(this, 2), 5))
    }

    override fun initListener() {
    }

    override fun initObserver() {
        val v = bindingHolder.binding

        CommonUtils.setClickAction(v.iconImage, SyncUiHandler(this, 3))

        val descText = getString(R.string.sync_des)
        val linkText = getString(R.string.sync_des_link)
        val text = descText + linkText // 完整文本

        // Every span runs from descText.length to text.length, so only the appended link text is
        // styled. For example, a 20-char descText and a 4-char linkText give the range [20, 24).
        val spannable = SpannableString(text)

        // 关键：设置 Span 的 flags 为 SPAN_EXCLUSIVE_EXCLUSIVE，
        // 这样当文字样式改变时，就不会“意外”地扩展到新的范围。

        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

        spannable.setSpan(
            ForegroundColorSpan(AppUtils.getColorRes(R.color.c_ffab82)),
            descText.length,
            text.length,
            flags
        )

        // 2. 设置下划线 Span
        spannable.setSpan(
            UnderlineSpan(), // 这就是下划线
            descText.length,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        v.valueText.text = spannable
        // LinkMovementMethod makes the TextView pass taps on to clickable spans in its text, and
        // the transparent highlight stops a coloured background from showing while the link is
        // pressed.
        v.valueText.movementMethod = LinkMovementMethod.getInstance()
        v.valueText.setLinkTextColor(AppUtils.getColorRes(R.color.c_ffab82))
        v.valueText.highlightColor = Color.TRANSPARENT


        // Repeats the colour and underline spans on a new string and adds ClickSpan over the same
        // range, so the text shown in the end is both styled and clickable.
        val spannableCell = SpannableString(text)
        spannableCell.setSpan(
            ForegroundColorSpan(AppUtils.getColorRes(R.color.c_ffab82)),
            descText.length,
            text.length,
            flags
        )
        spannableCell.setSpan(
            UnderlineSpan(), // 这就是下划线
            descText.length,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableCell.setSpan(
            ClickSpan(this, 0), descText.length,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        v.valueText.text = spannableCell



        CommonUtils.setClickAction(v.captionText, SyncUiHandler(this, 4))

        // Unlike its neighbours, detailText is handled by ClickActionHandler, which is given the
        // whole binding as well as the activity.
        CommonUtils.setClickAction(v.detailText, ClickActionHandler(4, v, this))

        // 添加下划线
        v.footerText.paintFlags = v.footerText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        CommonUtils.setClickAction(v.footerText, SyncUiHandler(this, 5))

        CommonUtils.setClickAction(v.badgeImage, SyncUiHandler(this, 6))
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is gone by the time the
        // activity is torn down.
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

}
