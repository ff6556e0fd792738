/*
 * Shows a color-choosing dialog with three interchangeable picker tabs (grid, spectrum and RGB
 * sliders), an alpha bar, presets and a preview. `onCreate` builds the window and then calls
 * `initView`. `initView` routes every control through ColorPickerCallback objects distinguished by
 * an integer code, restores the last tab from `AppBootstrap` storage, and seeds the color.
 * `currentColor` holds the full ARGB value, while the pickers only ever see its opaque base color,
 * so alpha is kept apart from hue. Each picker view is created the first time its tab is shown and
 * reused afterwards. Each pick is reported through `onColorChanged`.
 */
package app.colorpicker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import app.AppBootstrap
import app.diary.ui.BlendMode
import app.diary.ui.CallbackHandler
import app.draw.DrawActivityAction
import app.draw.DrawActivityCallback
import app.task.DispatchTask2
import app.reflect.ActivityNavigator
import app.util2.CommonUtils

import emmo.diary.app.R
import emmo.diary.app.view.colorpicker.AlphaSeekBar
import emmo.diary.app.view.colorpicker.ColorPresetPagerView
import emmo.diary.app.view.colorpicker.CurrentColorView

class ColorPickerDialog(
    context: Context,
    val initialColor: Int,
    val clearAction: DrawActivityAction?,
    var isInitialColor: Boolean,
    val onColorChanged: DrawActivityCallback
) : Dialog(context) {

    /**
     * Full ARGB value including alpha. It starts at `initialColor` and is replaced by `setColor`
     * or `setColorFromPicker`.
     */
    var currentColor: Int = initialColor

    /**
     * The lateinit views are assigned in `initView`; calling `setColor` or `selectTab` before
     * `onCreate` would throw UninitializedPropertyAccessException.
     */
    lateinit var colorPickerContainer: FrameLayout
    lateinit var alphaSeekBar: AlphaSeekBar
    lateinit var tvAlphaPercent: TextView
    lateinit var currentColorView: CurrentColorView
    lateinit var colorPresetPager: ColorPresetPagerView
    lateinit var tvTabGrid: TextView
    lateinit var tvTabSpectrum: TextView
    lateinit var tvTabSlider: TextView

    /**
     * Each picker stays null until its tab is first selected. The slider picker is wrapped in
     * `scrollView`, and both are created together, so `scrollView` is non-null whenever
     * `sliderPicker` is.
     */
    var gridPicker: ColorGridView? = null
    var spectrumPicker: HsvColorPickerView? = null
    var sliderPicker: RgbColorPickerView? = null
    var scrollView: ScrollView? = null

    /**
     * The GRID default is overwritten in `initView` by the saved tab.
     */
    var selectedTab = ColorPickerTab.GRID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `requestWindowFeature` must come before `setContentView`; Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_color_picker)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The transparent window background lets the layout's own background shape show, with a
        // light 0.3 dim behind the dialog.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0.3f)
        initView()
    }

    private fun initView() {
        // The root view is the first child of the content frame, which is the inflated dialog
        // layout.
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // Flags the dialog's root view with a Boolean tag
        rootView.setTag(R.id.color_picker, true)
        colorPickerContainer = findViewById(R.id.color_picker_container)
        alphaSeekBar = findViewById(R.id.alpha_seekbar)
        tvAlphaPercent = findViewById(R.id.tv_alpha_percent)
        currentColorView = findViewById(R.id.current_color_view)
        colorPresetPager = findViewById(R.id.color_preset_pager)
        tvTabGrid = findViewById(R.id.tv_tab_grid)
        tvTabSpectrum = findViewById(R.id.tv_tab_spectrum)
        tvTabSlider = findViewById(R.id.tv_tab_slider)

        CommonUtils.setClickAction(findViewById<View>(R.id.btn_confirm), ColorPickerCallback(this, 8))
        val ivClear = findViewById<ImageView>(R.id.iv_clear_color)
        // With no clear action the icon is hidden, though its click handler is still attached.
        ivClear.visibility = if (clearAction != null) View.VISIBLE else View.GONE
        CommonUtils.setClickAction(ivClear, ColorPickerCallback(this, 1))

        CommonUtils.setClickAction(tvTabGrid, ColorPickerCallback(this, 5))
        CommonUtils.setClickAction(tvTabSpectrum, ColorPickerCallback(this, 6))
        CommonUtils.setClickAction(tvTabSlider, ColorPickerCallback(this, 7))

        val savedTabName = AppBootstrap.getString("emmo.drawing.color_picker_tab", ColorPickerTab.GRID.name)
        // A stored name that matches no enum value, or a missing one, falls back to GRID.
        val tab = ColorPickerTab.values().find { it.name == savedTabName } ?: ColorPickerTab.GRID
        // The tab is selected before `setColor` so the active picker already exists when the color
        // is pushed into it.
        selectTab(tab)

        alphaSeekBar.setOnAlphaChangedListener(ColorPickerCallback(this, 0))
        colorPresetPager.setOnColorSelectedListener(ColorPickerCallback(this, 2))
        colorPresetPager.setOnAddColorListener(DispatchTask2(this, 14))

        setColor(initialColor = initialColor, isDefault = isInitialColor)
    }

    /**
     * Splits the color into alpha and an opaque base. For example, 0x80FF0000 gives alpha 128 for
     * the seek bar and base 0xFFFF0000 for the picker. Only the visible tab's picker is updated;
     * the others receive `currentColor` when `selectTab` shows them.
     */
    fun setColor(initialColor: Int, isDefault: Boolean) {
        currentColor = initialColor
        isInitialColor = isDefault
        val alpha = Color.alpha(initialColor)
        val baseColor = Color.argb(255, Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor))
        alphaSeekBar.baseColor = baseColor
        alphaSeekBar.alphaValue = alpha
        tvAlphaPercent.text = "${alphaSeekBar.alphaPercentage}%"
        when (selectedTab) {
            // The grid receives `!isDefault` alongside the color, so a default color is passed
            // with the flag false.
            ColorPickerTab.GRID -> gridPicker?.setSelectedColor(baseColor, !isDefault)
            ColorPickerTab.SPECTRUM -> spectrumPicker?.setColor(baseColor)
            ColorPickerTab.SLIDER -> sliderPicker?.setColor(baseColor)
        }
        currentColorView.setColor(currentColor)
    }

    fun selectTab(tab: ColorPickerTab) {
        selectedTab = tab
        // The tab is saved on every call, including the one made during `initView`, so the next
        // dialog reopens on it.
        AppBootstrap.putString("emmo.drawing.color_picker_tab", tab.name)
        val textViews = listOf(tvTabGrid, tvTabSpectrum, tvTabSlider)
        for (tv in textViews) {
            tv.setBackgroundResource(R.drawable.bg_tab_default)
            tv.isSelected = false
        }
        when (selectedTab) {
            // The grid tab's selected background is built in code, with 8dp corners and a blended
            // color, rather than using the `bg_tab_selected` resource the other tabs get.
            ColorPickerTab.GRID -> {
                val drawable = GradientDrawable()
                drawable.cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    AppBootstrap.getApp().resources.displayMetrics
                )
                drawable.setColor(ActivityNavigator.blendColor(BlendMode.LIGHTEN))
                tvTabGrid.background = drawable
                tvTabGrid.isSelected = true
            }
            ColorPickerTab.SPECTRUM -> {
                tvTabSpectrum.setBackgroundResource(R.drawable.bg_tab_selected)
                tvTabSpectrum.isSelected = true
            }
            ColorPickerTab.SLIDER -> {
                tvTabSlider.setBackgroundResource(R.drawable.bg_tab_selected)
                tvTabSlider.isSelected = true
            }
        }
        tvTabGrid.invalidate()
        tvTabSpectrum.invalidate()
        tvTabSlider.invalidate()
        // The container is emptied before a picker is added. Because picker views are reused,
        // re-adding one that still had a parent would throw IllegalStateException.
        colorPickerContainer.removeAllViews()
        when (selectedTab) {
            ColorPickerTab.GRID -> {
                if (gridPicker == null) {
                    gridPicker = ColorGridView(context).apply {
                        setOnColorSelectedListener(ColorPickerCallback(this@ColorPickerDialog, 3))
                    }
                }
                colorPickerContainer.addView(gridPicker, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                // Each picker is handed `currentColor` with alpha forced to 255, since alpha is
                // handled only by the seek bar.
                gridPicker?.setSelectedColor(Color.argb(255, Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor)), !isInitialColor)
            }
            ColorPickerTab.SPECTRUM -> {
                if (spectrumPicker == null) {
                    spectrumPicker = HsvColorPickerView(context).apply {
                        setOnColorSelectedListener(ColorPickerCallback(this@ColorPickerDialog, 3))
                    }
                }
                colorPickerContainer.addView(spectrumPicker, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                spectrumPicker?.setColor(Color.argb(255, Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor)))
            }
            ColorPickerTab.SLIDER -> {
                if (sliderPicker == null) {
                    sliderPicker = RgbColorPickerView(context).apply {
                        setOnColorChangedListener(ColorPickerCallback(this@ColorPickerDialog, 4))
                    }
                    scrollView = ScrollView(context).apply {
                        isFillViewport = true
                        isNestedScrollingEnabled = true
                        addView(sliderPicker, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    }
                }
                colorPickerContainer.addView(scrollView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                sliderPicker?.setColor(Color.argb(255, Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor)))
            }
        }
    }

    /**
     * Keeps the current alpha and takes RGB from the picker. For example, current 0x80123456 and
     * picked 0xFFFF0000 give 0x80FF0000. The seek bar's base and the preview are updated, and the
     * listener is called on every pick, while the inactive pickers are left untouched.
     */
    fun setColorFromPicker(color: Int) {
        isInitialColor = false
        currentColor = Color.argb(Color.alpha(currentColor), Color.red(color), Color.green(color), Color.blue(color))
        alphaSeekBar.baseColor = color
        currentColorView.setColor(currentColor)
        onColorChanged(currentColor)
    }
}
