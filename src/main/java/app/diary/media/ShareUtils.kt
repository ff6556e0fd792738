/*
 * Helpers for decoding URL text, converting between hex strings and ARGB ints, sending a bitmap or
 * file through the system share chooser, and resetting a marquee view.
 */
package app.diary.media

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.SoundPool
import android.view.View
import androidx.core.content.FileProvider
import app.binding.MarqueeBinding
import emmo.diary.app.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

object ShareUtils {
    var soundPool: SoundPool? = null

    fun decodeUrl(u: String?): String {
        if (u.isNullOrEmpty()) return ""
        return runCatching {
            // A % not followed by two hex digits would make URLDecoder throw, so it is escaped to
            // %25 first: "50%off%20x" decodes to "50%off x". Any other failure returns the input
            // unchanged.
            val p = Pattern.compile("%(?![0-9a-fA-F]{2})")
            val protectedUrl = p.matcher(u).replaceAll("%25")
            URLDecoder.decode(protectedUrl, "UTF-8")
        }.getOrDefault(u)
    }

    fun parseHexColor(colorValue: String?): Int? {
        val hex = colorValue?.trim()?.removePrefix("#") ?: return null
        // Accepts an optional leading # and then exactly 6 or 8 hex digits; anything else gives
        // null.
        if ((hex.length != 6 && hex.length != 8) || hex.any {
                Character.digit(
                    it,
                    16
                ) < 0
            }) {
            return null
        }
        val value = hex.toLongOrNull(16) ?: return null
        // Six digits get full alpha, so "FF8000" becomes 0xFFFF8000. Eight digits are read as
        // ARGB, and the Long-to-Int cast keeps the bits.
        return if (hex.length == 6) {
            (value or -0x1000000L).toInt()
        } else {
            value.toInt()
        }
    }

    fun formatHexColor(color: Int, fallback: String?, alpha: Boolean): String? {
        // When alpha is false, the fallback string is parsed instead, and a fallback that cannot
        // be parsed is returned unchanged, possibly null.
        val parsedColor = if (alpha) color else parseHexColor(fallback) ?: return fallback
        // The alpha byte is always dropped: 0x80FF8000 formats as "FF8000".
        return String.format(Locale.ROOT, "%06X", parsedColor and 0xFFFFFF)
    }

    fun decodeUrlOrDefault(u: String?): String {
        return decodeUrl(u).ifBlank { "emmo" }
    }

    fun shareBitmap(context: Context, bitmap: Bitmap) {
        val file = File(context.cacheDir, "share_${UUID.randomUUID()}.png")
        try {
            FileOutputStream(file).use { stream ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    throw IOException("Failed to encode shared PNG")
                }
            }
            shareFile(context, file, "image/png")
        } catch (e: IOException) {
            // Only a failed write removes the file. After a successful share it stays in the cache
            // so the receiver can read it through the URI.
            file.delete()
            e.printStackTrace()
        }
    }

    fun shareFile(context: Context, file: File, mimeType: String?) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            // getUriForFile needs a FileProvider registered under this authority whose paths cover
            // the file.
            val fileUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.FileProvider", file
            )
            putExtra(Intent.EXTRA_STREAM, fileUri)
            // Setting clipData lets the read grant reach the chooser's target app together with
            // EXTRA_STREAM.
            clipData = ClipData.newRawUri("EMMO", fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(
            Intent.createChooser(
                intent,
                context.getString(R.string.emmo_session_empty_101)
            )
        )
    }

    fun hideMarquee(binding: MarqueeBinding) {
        binding.infoRow.visibility = View.VISIBLE
        binding.marqueeText.apply {
            visibility = View.GONE
            reset()
        }
    }
}
