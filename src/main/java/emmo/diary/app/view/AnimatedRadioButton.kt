/*
 * Radio button that, when checked, animates its compound drawables from a shrunken size back up
 * over 300 ms, and snaps them back to full size when unchecked. setChecked starts a ValueAnimator
 * whose updates arrive in onAnimationUpdate. That method stores the current rate and rebuilds each
 * drawable's bounds from a cached copy of its original bounds. The cache is taken on the first
 * update and never refreshed, so every frame scales from those first bounds instead of compounding
 * on the previous frame.
 */
package emmo.diary.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import emmo.diary.app.R

/**
 * 带有边框动画的RadioButton
 *
 * animationOpen: 动画开关
 * maxScaleRate: 最大放大率
 * minScaleRate: 缩小率
 */
class AnimatedRadioButton : AppCompatRadioButton, ValueAnimator.AnimatorUpdateListener {
    /**
     * Original bounds of the start, top, end and bottom drawables, indexed as compoundDrawables
     * is; a null slot means there was no drawable there at capture time.
     */
    private var mDefaultDrawableBounds: Array<Rect?>? = null
    /**
     * Last rate applied; 1.0 means the drawables are at their original size.
     */
    private var animatedScaleRate = 1.0f

    private var animationOpen = true            // 动画开关
    private var maxScaleRate = 1.0f             // 最大放大率
    private var minScaleRate = 0.85f            // 最小缩小率

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Attributes are read by index, so 0, 1 and 2 must match the order of the attributes declared
     * in FixedAnimatedRadioButton.
     */
    private fun init(context: Context?, attrs: AttributeSet?) {
        context?.obtainStyledAttributes(attrs, R.styleable.FixedAnimatedRadioButton)?.apply {
            animationOpen = getBoolean(0, true)
            maxScaleRate = getFloat(1, 1.0f)
            minScaleRate = getFloat(2, 0.85f)
            recycle()
        }
    }

    override fun setButtonDrawable(buttonDrawable: Drawable?) {
        super.setButtonDrawable(buttonDrawable)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Skipped before the first layout, when there are no real bounds to scale.
        if (width == 0 || height == 0) return
        if (checked) {
            ValueAnimator.ofFloat(minScaleRate, maxScaleRate).apply {
                addUpdateListener(this@AnimatedRadioButton)
                duration = 300L
                start()
            }
        } else {
            // A zero-duration animator sends 1.0 through the same update path, restoring the
            // original bounds at once.
            if (animatedScaleRate != 1.0f) {
                ValueAnimator.ofFloat(animatedScaleRate, 1.0f).apply {
                    addUpdateListener(this@AnimatedRadioButton)
                    duration = 0L
                    start()
                }
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animatedScaleRate = animation.animatedValue as Float
        try {
            if (mDefaultDrawableBounds == null) {
                mDefaultDrawableBounds = arrayOfNulls(4)
                for (i in compoundDrawables.indices) {
                    val drawable = compoundDrawables[i]
                    if (drawable != null) {
                        val copyBounds = Rect(drawable.bounds)
                        mDefaultDrawableBounds!![i] = copyBounds
                    }
                }
            }
            var drawableStart: Drawable? = null
            var drawableTop: Drawable? = null
            var drawableEnd: Drawable? = null
            var drawableBottom: Drawable? = null
            for (i in compoundDrawables.indices) {
                val drawable = compoundDrawables[i]
                if (drawable != null && mDefaultDrawableBounds != null && mDefaultDrawableBounds!![i] != null) {
                    val drawableModify = Rect(mDefaultDrawableBounds!![i]!!)
                    drawableModify.left = mDefaultDrawableBounds!![i]!!.left
                    // The left edge stays fixed while the right edge moves in by width times (1 -
                    // rate). Top and bottom each move in by half of height times (1 - rate), using
                    // integer halving. For bounds 0,0,100,100 at rate 0.85: right = 85, top = 7,
                    // bottom = 93.
                    drawableModify.right = mDefaultDrawableBounds!![i]!!.right - (mDefaultDrawableBounds!![i]!!.width() * (1 - animatedScaleRate)).toInt()
                    drawableModify.top = mDefaultDrawableBounds!![i]!!.top + (mDefaultDrawableBounds!![i]!!.height() * (1 - animatedScaleRate)).toInt() / 2
                    drawableModify.bottom = mDefaultDrawableBounds!![i]!!.bottom - (mDefaultDrawableBounds!![i]!!.height() * (1 - animatedScaleRate)).toInt() / 2
                    when (i) {
                        0 -> {
                            drawable.bounds = drawableModify
                            drawableStart = drawable
                        }
                        1 -> {
                            drawable.bounds = drawableModify
                            drawableTop = drawable
                        }
                        2 -> {
                            drawable.bounds = drawableModify
                            drawableEnd = drawable
                        }
                        3 -> {
                            drawable.bounds = drawableModify
                            drawableBottom = drawable
                        }
                    }
                }
            }
            // Reapplies the drawables with their new bounds; any slot without a cached bound is
            // passed as null.
            setCompoundDrawables(drawableStart, drawableTop, drawableEnd, drawableBottom)
        } catch (_: Exception) {
        }
    }
}
