package app.gamerank

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.core.view.ViewCompat
import app.base.BeautyDialogView
import app.binding.GameRankCardBinding
import app.diary.edit.ClickHandler
import app.diary.ui.DispatchTask
import app.util2.CommonUtils
import listeners2.MultiTypeListener

/**
 * Card listing the games over the home screen. [populate] takes the pal picture (a PNG data url, or
 * null) that JUMP and FLY get; a tapped game opens once the card is gone ([pendingAction]).
 */
class GameRankCard(context: Context) : BeautyDialogView<GameRankCardBinding>(context, null) {
    var pal: String? = null
    var pendingAction: (() -> Any?)? = null
    var insetHeight = 0
    var dismissing = false
        private set

    override fun setupContent() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, MultiTypeListener(this, 12))
        CommonUtils.setClickAction(binding.palImage, ClickHandler(this, 2)::invoke)
        for ((row, game) in listOf(binding.mergeText to GameType.MERGE, binding.jumpText to GameType.JUMP, binding.flyText to GameType.FLY)) {
            CommonUtils.setClickAction(row) { open(game) }
        }
        setOnDismissListener {
            dismissing = false
            val action = pendingAction
            pendingAction = null
            action?.invoke()
        }
    }

    fun populate(pal: String?) {
        this.pal = pal
        val bytes = pal?.substringAfter("base64,", "")?.takeIf { it.isNotEmpty() }?.let { Base64.decode(it, Base64.DEFAULT) }
        binding.palImage.setImageBitmap(bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
        binding.palImage.visibility = if (bytes != null) View.VISIBLE else View.GONE
    }

    fun open(game: GameType) {
        if (dismissing) return
        pendingAction = DispatchTask(this, game, pal.orEmpty(), 5)
        dismiss()
    }

    /** The close tap. */
    fun onClick() = dismiss()

    override fun dismiss() {
        if (!isShowing) return
        dismissing = true
        super.dismiss()
    }

    /** Keeps the card within the screen height left over by the system bars ([height]). */
    fun applyInsetHeight(height: Int) {
        val available = resources.displayMetrics.heightPixels - height
        val params = binding.rootLayout.layoutParams ?: return
        if (binding.rootLayout.height > available) {
            params.height = available
            binding.rootLayout.layoutParams = params
        }
    }
}
