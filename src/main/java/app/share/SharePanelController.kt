package app.share

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import app.binding.TitleBarPageBinding
import app.diary.media.ShareUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * The share page around a card: its title bar closes the page ([onClose]), [attach] shows the
 * QR code of [link] in an image view, and its bottom bar's button hands the card, as drawn, to the share sheet.
 */
class SharePanelController(
    private val binding: TitleBarPageBinding,
    override val link: String,
    private val onClose: () -> Any?,
) : ShareTarget {

    init {
        binding.myTitleBar.setLeftIconClick { onClose() }
        binding.downloadTxtView.setOnClickListener {
            val card = binding.frameContent.getChildAt(0)
            if (binding.bottomLayout.isEnabled && card != null && card.width > 0 && card.height > 0) ShareUtils.shareBitmap(card.context, card.drawToBitmap())
        }
    }

    /** Whether the card is fully drawn; the page's share actions wait for it. */
    var ready = false
        set(value) {
            field = value
            binding.bottomLayout.isEnabled = value
            binding.bottomLayout.alpha = if (value) 1f else 0.5f
        }

    init {
        ready = false
    }

    /** The size, in px, to load a card image of [width] at: never below [MIN_SIZE]. */
    fun measureWidth(width: Int): Int = width.coerceAtLeast(MIN_SIZE)

    /** Draws the QR code of [link] at the view's size (at least [MIN_SIZE] px). */
    fun attach(view: ImageView) {
        val size = maxOf(view.width, view.height, MIN_SIZE)
        view.setImageBitmap(qrCode(link, size))
    }

    companion object {
        const val MIN_SIZE = 256

        /** The link a user's share card encodes. */
        fun userLink(userId: String?): String =
            android.net.Uri.parse("https://share.example/user/").buildUpon()
                .appendQueryParameter("userId", userId.orEmpty()).build().toString()

        fun qrCode(text: String, size: Int): Bitmap {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
            val pixels = IntArray(size * size) { i -> if (matrix[i % size, i / size]) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }
}
