package emmo.diary.app.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import app.AppBootstrap
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.content.FontStyle
import app.binding.LoadingItemBinding
import emmo.diary.app.R
import app.diary.media.ConfigKeySets
import emmo.diary.app.util.FontHelper
import app.diary.media.FontFileManager

/**
 * FontListAdapter
 * LoadingItemBinding绑定
 */
class FontListAdapter : BaseBindingAdapter<FontStyle, LoadingItemBinding>() {

    // 字体ID
    var selectedId: String? = null
    // 位置
    var selectedPosition = -1

    // 配置绑定 - 设置字体名称、状态(锁定/下载中/下载完成)
    override fun onBindViewHolder(
        holder: BindingHolder<LoadingItemBinding>,
        position: Int,
        item: FontStyle?
    ) {
        item?.let { style ->
            val binding = holder.binding
            binding.secondaryText.setText(style.name)

            // A path listed in excludedNames shows primaryText.
            val isExcluded = ConfigKeySets.excludedNames.contains(style.path)
            binding.primaryText.visibility = if (isExcluded) View.VISIBLE else View.GONE
            val isPathExcluded = ConfigKeySets.excludedNames.contains(style.path)
            // The badge shows only when the path is not excluded and the user is not logged in.
            binding.badge.visibility = if (isPathExcluded) View.GONE else if (AppBootstrap.isLoggedIn()) View.GONE else View.VISIBLE

            // The row whose path equals selectedId shows progress in place of the icon.
            val isCurrent = selectedId == style.path
            binding.progress.visibility = if (isCurrent) View.VISIBLE else View.GONE
            binding.icon.visibility = if (isCurrent) View.GONE else View.VISIBLE

            // Check download state
            val isSelected = position == selectedPosition
            val needsDownload = !isSelected && !FontFileManager.isDownloaded(holder.itemView.context, style.path)
            // The selected row shows sync, an undownloaded font shows the system download icon,
            // and any other row shows close.
            binding.icon.setImageResource(if (isSelected) R.drawable.ic_sync else if (needsDownload) android.R.drawable.stat_sys_download else R.drawable.ic_adf_close)

            // Tint the download icon with the name text color
            if (needsDownload) {
                // The filter is cleared in the other branch so a recycled holder does not keep the
                // tint.
                binding.icon.setColorFilter(binding.secondaryText.currentTextColor)
            } else {
                // Reset color filter
                binding.icon.clearColorFilter()
            }

            // Apply the font to the name text
            if (!TextUtils.isEmpty(style.path)) {
                // A non-empty path lets FontHelper set the typeface. The return skips the SERIF
                // fallback below, which only null or empty paths reach.
                FontHelper.applyFont(binding.secondaryText, style.path, style.isOriginal)
                return
            }
            binding.secondaryText.typeface = Typeface.SERIF
        }
    }
}
