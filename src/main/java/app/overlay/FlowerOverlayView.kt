package app.overlay

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import emmo.diary.app.view.WorldFlowerView

/**
 * Full-screen layer that shows one flower: the screen behind is blurred (dimmed before Android 12),
 * the [flower] fades in at the centre, and a tap closes the layer.
 */
class FlowerOverlayView(context: Context) : FrameLayout(context) {

    val flower = WorldFlowerView(context)

    private var blurred: View? = null
    private var onDismiss: (() -> Any?)? = null

    init {
        setBackgroundColor(0x99000000.toInt())
        val density = resources.displayMetrics.density
        addView(flower, LayoutParams((112 * density).toInt(), (192 * density).toInt(), Gravity.CENTER))
        alpha = 0f
        setOnClickListener { dismiss() }
    }

    /** Blurs [root] and fades the layer in; [onShown] runs once it is fully shown, [onDismiss] when it closes. */
    fun show(root: View, onShown: () -> Any?, onDismiss: () -> Any?) {
        blurred = root
        this.onDismiss = onDismiss
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            root.setRenderEffect(RenderEffect.createBlurEffect(24f, 24f, Shader.TileMode.CLAMP))
        }
        animate().alpha(1f).setDuration(300L).withEndAction { onShown() }.start()
    }

    fun dismiss() {
        val parent = parent as? ViewGroup ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) blurred?.setRenderEffect(null)
        blurred = null
        parent.removeView(this)
        onDismiss?.invoke()
        onDismiss = null
    }
}
