/*
 * Binds each diary attachment wrapper to a media-wall tile. The tile gets a day-of-month number, a
 * date caption whose format depends on `wallStyle`, a key passed to the root view's `bind`, and an
 * image or placeholder chosen by the attachment type. `wallStyle` is read on every bind, so tiles
 * already bound keep their old caption until they are bound again.
 */
package emmo.diary.app.view.adapter

import android.graphics.Color
import android.text.format.DateFormat
import android.view.View
import androidx.core.os.ConfigurationCompat
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import coil3.load
import app.binding.MediaWallItemBinding
import app.diary.media.DiaryUtils
import app.content.InsAttachWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.diary.ui.WallLayoutStyle
import emmo.diary.app.R

internal class DiaryMediaWallAdapter : BaseBindingAdapter<InsAttachWrapper, MediaWallItemBinding>() {

    var wallStyle: WallLayoutStyle = WallLayoutStyle.POLAROID

    /**
     * `monthFormat` and `dayFormat` take the JVM default locale when the adapter is built. The
     * polaroid caption instead uses the first locale in the view's configuration.
     */
    private val monthFormat = SimpleDateFormat("MMMM yyyy")

    private val dayFormat = SimpleDateFormat("dd")

    override fun onBindViewHolder(
        holder: BindingHolder<MediaWallItemBinding>,
        position: Int,
        item: InsAttachWrapper?
    ) {
        if (item == null) return

        val binding = holder.binding
        val diary = item.diary

        val date = Date(diary.date)
        binding.textOne.text = dayFormat.format(date)
        val root = binding.root
        val locale = ConfigurationCompat.getLocales(root.resources.configuration).get(0) ?: Locale.getDefault()
        // Only `POLAROID` uses a locale-ordered pattern with year, abbreviated month and day.
        // Every other style uses the shared month-year format.
        val bestPattern = if (wallStyle == WallLayoutStyle.POLAROID) {
            DateFormat.getBestDateTimePattern(locale, "yyyyMMMd")
        } else {
            null
        }
        val formatted = if (wallStyle == WallLayoutStyle.POLAROID) {
            SimpleDateFormat(bestPattern, locale).format(date)
        } else {
            monthFormat.format(date)
        }
        binding.textTwo.text = formatted

        val attach = item.attachAttr
        // `fileName` falls back in order: the local path if it is non-blank, then the remote URL
        // with its query and fragment stripped, then `"position:"` plus `attach.start`. For
        // example, `"a.jpg?w=1#top"` becomes `"a.jpg"`.
        val fileName = run {
            val path = attach.path
            if (path.isNullOrBlank()) {
                val rawUrl = attach.remoteUrl
                val sanitizedUrl = rawUrl?.takeIf { !it.isBlank() }
                    ?.substringBefore('?')
                    ?.substringBefore('#')
                sanitizedUrl ?: ("position:" + attach.start)
            } else {
                path
            }
        }

        // The key looks like `"42|a.jpg"`. It stays the same across rebinds as long as the diary
        // id and file name do.
        val diaryKey = diary.id.toString() + "|" + fileName

        // the key seeds the item's tilt and offsets in the polaroid style
        root.bind(wallStyle, diaryKey, diary.titleBgPos)

        // Type 1 shows the image alone. Type 2 adds a replay overlay. Type 3 shows a solid color
        // with a play overlay. Any other type touches neither image view, so the recycled holder
        // keeps its previous content.
        when (attach.type) {
            1 -> {
                // The background is cleared because a type-3 bind may have left a color on this
                // recycled view.
                binding.imageOne.background = null
                val filePath = DiaryUtils.getAttachmentPath(attach)

                binding.imageOne.load(filePath)

                binding.imageTwo.visibility = View.GONE
            }
            2 -> {
                val filePath = DiaryUtils.getAttachmentPath(attach)

                binding.imageOne.load(filePath)

                binding.imageOne.background = null
                binding.imageTwo.visibility = View.VISIBLE

                val replay = R.mipmap.diary_media_wall_replay

                binding.imageTwo.load(replay)
            }
            3 -> {
                // Loading an empty string replaces any image left from an earlier bind before the
                // color is set.
                binding.imageOne.load("")

                binding.imageOne.setBackgroundColor(Color.parseColor("#F8A4A3"))
                binding.imageTwo.visibility = View.VISIBLE

                val play = R.mipmap.diary_media_wall_play

                binding.imageTwo.load(play)
            }
        }
    }
}
