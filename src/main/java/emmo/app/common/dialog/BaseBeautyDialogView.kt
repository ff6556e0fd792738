package emmo.app.common.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A dialog drawn as a view over the activity's content: a dim layer filling the screen and, on it, a
 * rounded content panel holding the binding [VB] (inflated through its static inflate method).
 * The content is set up once, on first use of the binding; show() adds the view to the activity,
 * dismiss() removes it. Tapping the dim layer or pressing back dismisses it while [canBack] is true.
 */
abstract class BaseBeautyDialogView<VB : ViewBinding>(context: Context?, attrs: AttributeSet?) :
    FrameLayout(context!!, attrs) {

    /** The panel that holds the binding's root. */
    val contentView: FrameLayout = FrameLayout(context!!)
    private val contentBg = GradientDrawable()
    private var _binding: VB? = null
    @set:JvmName("showDefaultAnimValue")
    var showDefaultAnim = true
    private var dismissListener: (() -> Unit)? = null
    /** Back press while shown dismisses (when [canBack]); registered on show, removed on dismiss. */
    val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (canBack) dismiss()
        }
    }
    private var dismissing = false

    /** Whether back and a tap outside the panel close the dialog. */
    var canBack = true

    /** Whether a tap on the dim layer closes the dialog (back is governed by [canBack] alone). */
    var dimDismiss = true

    init {
        isClickable = true
        isFocusable = true
        contentView.isClickable = true
        contentView.background = contentBg
        contentBg.setColor(initContentBg())
        setBackgroundColor(initDimColor())
        addView(contentView, contentLayoutParams())
        setOnClickListener {
            onDimClick()
            if (canBack && dimDismiss) dismiss()
        }
    }

    @get:JvmName("binding")
    val binding: VB
        get() = _binding ?: createBinding()

    fun getBinding(): VB = binding

    @Suppress("UNCHECKED_CAST")
    private fun createBinding(): VB {
        val type = bindingClass()
        val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        val created = inflate.invoke(null, LayoutInflater.from(context), contentView, false) as VB
        _binding = created
        contentView.addView(created.root)
        initView()
        onContentCreated()
        return created
    }

    private fun bindingClass(): Class<*> {
        var type: java.lang.reflect.Type? = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                type.actualTypeArguments.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
                    ?.let { return it as Class<*> }
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        throw IllegalStateException("${javaClass.name} names no ViewBinding type")
    }

    /** Size and place of the panel on the screen. */
    protected open fun contentLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    /** Colour of the panel. */
    protected open fun initContentBg(): Int = 0xFFFFFFFF.toInt()

    /** Colour of the dim layer. */
    protected open fun initDimColor(): Int = 0x66000000

    /** Called when the dim layer is tapped, before the dialog closes. */
    protected open fun onDimClick() {}

    open fun initView() {}

    /** Runs after [initView] when the binding has been made. */
    protected open fun onContentCreated() {}

    open val supportsRtlLayout: Boolean
        get() = true

    val isShowing: Boolean
        get() = parent != null && visibility == VISIBLE && !dismissing

    fun setDimColor(color: Int) = setBackgroundColor(color)

    /** Panel colour; [elevated] gives the panel a shadow. */
    fun setContentColor(color: Int, elevated: Boolean) {
        contentBg.setColor(color)
        contentView.elevation = if (elevated) 8 * resources.displayMetrics.density else 0f
    }

    fun setContentViewCornerRadius(radius: Float) {
        contentBg.cornerRadius = radius
        contentView.clipToOutline = true
    }

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        contentBg.cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        contentView.clipToOutline = true
    }

    fun setShowDefaultAnim(show: Boolean) {
        showDefaultAnim = show
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    open fun show() {
        // A dialog view placed in a layout waits there, gone, until it is shown.
        if (parent != null) {
            binding
            animate().setListener(null).cancel()
            alpha = 1f
            dismissing = false
            visibility = VISIBLE
            callback.remove()
            (activity() as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(callback)
            return
        }
        binding
        val activity = activity() ?: throw IllegalStateException("A dialog view needs an activity context")
        layoutDirection = if (supportsRtlLayout) LAYOUT_DIRECTION_LOCALE else LAYOUT_DIRECTION_LTR
        dismissing = false
        visibility = VISIBLE
        val root = activity.requireViewById<ViewGroup>(android.R.id.content)
        root.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (activity is ComponentActivity) {
            activity.onBackPressedDispatcher.addCallback(callback)
        }
        if (showDefaultAnim) {
            alpha = 0f
            contentView.scaleX = 0.9f
            contentView.scaleY = 0.9f
            animate().alpha(1f).setDuration(200).setListener(null).start()
            contentView.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }
    }

    fun showDialog() = show()

    fun dismissDialog() = dismiss()

    /** Builds the panel's content now, ahead of [show]. */
    fun prepare() {
        binding
    }

    /** A dialog view placed in a layout has its panel built once the screen shows (its callers' setters need it). */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding
    }

    open fun dismiss() {
        if (parent == null || dismissing) return
        dismissing = true
        callback.remove()
        if (showDefaultAnim) {
            animate().alpha(0f).setDuration(150).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = removeNow()
            }).start()
        } else {
            removeNow()
        }
    }

    private fun removeNow() {
        (parent as? ViewGroup)?.removeView(this)
        // A closed dialog view is gone, as callers that open a new one unless the last is VISIBLE expect.
        visibility = GONE
        dismissing = false
        dismissListener?.invoke()
    }
}
