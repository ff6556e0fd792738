/*
 * Lets the user set the diary font size, font style and the stroke colour of a preview panel,
 * showing each change on example text. Setup reads the size and stroke colour from F and the saved
 * style index, then wires the minus, plus and colour-swatch clicks. Each change is written both to
 * F's fields and through putInt or putString, so the preview, the shared values and the stored
 * ones stay in step. Style picks come back from FontStyleAdapter through onFontStyleChoose.
 */
package emmo.diary.app.fragment

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.FontStyleAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.model.FontStyle
import emmo.diary.app.model.MParam
import emmo.diary.app.util.FontHelper
import emmo.diary.app.view.colorpicker.dialogs.ColorPickerDialog
import app.colorpicker.HsvColorPickerView as HSVPickerView
import app.colorpicker.RgbColorPickerView as RGBPickerView

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class FontFragment : EMMOFragment(), View.OnClickListener, FontStyleAdapter.OnFontStyleChooseListener {

    private lateinit var mLlContent: View

    private lateinit var mTvExampleTitle: TextView
    private lateinit var mTvExampleContent: TextView
    private lateinit var mSvContent: NestedScrollView

    // 字号大小
    private lateinit var mTvFontSize: TextView
    private lateinit var mBtnSub: ImageButton
    private lateinit var mBtnAdd: ImageButton

    // 边框颜色选择
    private lateinit var mBgView: View

    // 字体样式
    private lateinit var mStyleAdapter: FontStyleAdapter
    private lateinit var mRvStyle: RecyclerView
    /**
     * Backs FontStyleAdapter; it is filled once in initView, and setFontStyle indexes it by
     * adapter position.
     */
    private var mStyleList: MutableList<FontStyle> = ArrayList()

    // 当前字号大小
    private var mFontSize = 18

    override fun getLayoutResID(): Int = R.layout.fragment_font

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mLlContent = findViewById(R.id.font_ll_content) as View
        // 设置边框
        (mLlContent.background as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.x3) , F.mStrokeColor)
        mTvExampleTitle = findViewById(R.id.font_tv_example_title) as TextView
        mTvExampleContent = findViewById(R.id.font_tv_example_content) as TextView
        mSvContent = findViewById(R.id.font_sv_content) as NestedScrollView
        OverScrollDecoratorHelper.setUpStaticOverScroll(mSvContent, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

        // 字号调整
        mTvFontSize = findViewById(R.id.font_tv_font_size) as TextView
        mBtnSub = findViewById(R.id.font_btn_sub) as ImageButton
        mBtnAdd = findViewById(R.id.font_btn_add) as ImageButton

        // 颜色背景
        mBgView = findViewById(R.id.font_stroke_color_bg) as View
        (mBgView.background as GradientDrawable).setColor(F.mStrokeColor)

        // 字体样式
        mStyleList.addAll(mutableListOf(
                FontStyle(getString(R.string.font_system), "", true, true),
                FontStyle(getString(R.string.font_azppt), "fonts/azppt.ttf", true, true)))
        // The adapter must exist before setFontStyle runs at the end of initView, because
        // setFontStyle marks the selection on it.
        mStyleAdapter = FontStyleAdapter(mContext!!, mStyleList)
        mStyleAdapter.setOnFontStyleChooseListener(this)
        mRvStyle = findViewById(R.id.font_rv_font_style) as RecyclerView
        mRvStyle.layoutManager = LinearLayoutManager(mContext)
        mRvStyle.isNestedScrollingEnabled = false
        mRvStyle.adapter = mStyleAdapter

        // Starts from the shared F.mFontSize; the saved style index defaults to 0, the system
        // entry.
        mFontSize = F.mFontSize
        updateFontSize()
        setFontStyle(getInt("font_style_pos", 0))
    }

    private fun setListener() {
        intArrayOf(R.id.font_btn_sub, R.id.font_btn_add, R.id.font_ll_stroke_color_bg)
                .forEach { id ->
                    findViewById(id)?.setOnClickListener(this)
                }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.font_btn_sub -> { // 字号减少
                // At the lower bound the value stays put but updateFontSize still runs; for
                // example, at 12 a click leaves 12 and keeps the minus button disabled.
                if (mFontSize > 12) {
                    mFontSize--
                }
                updateFontSize()
            }
            R.id.font_btn_add -> { // 字号增加
                if (mFontSize < 25) {
                    mFontSize++
                }
                updateFontSize()
            }
            R.id.font_ll_stroke_color_bg -> { // 边框颜色
                showSelectStrokeColorDialog()
            }
        }
    }

    private fun showSelectStrokeColorDialog() {
        ColorPickerDialog().clearPickers()
                .withColor(F.mStrokeColor)
                .withPresets()
                .withPicker(RGBPickerView::class.java)
                .withPicker(HSVPickerView::class.java)
                .withListener { _, color ->
                    F.mStrokeColor = color
                    // The new colour is stored, then both the swatch fill and the content border
                    // are repainted so they match straight away.
                    putInt("stroke_color_", F.mStrokeColor)
                    (mBgView.background as GradientDrawable).setColor(color)
                    (mLlContent.background as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.x3), color)
                }
                .show(childFragmentManager, "")
    }

    /**
     * Refreshes the label and enables each button only while a step in its direction stays within
     * 12..25, so at 25 plus is disabled. It then converts the size to pixels through FontHelper
     * for the example text and publishes it to F and storage.
     */
    private fun updateFontSize() {
        mTvFontSize.text = mFontSize.toString()
        mBtnSub.isEnabled = mFontSize > 12
        mBtnAdd.isEnabled = mFontSize < 25
        val exampleFontSizePx = FontHelper.getDimenSizeByFontSize(mContext, mFontSize)
        mTvExampleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, exampleFontSizePx)
        F.mFontSize = mFontSize
        putInt("font_size", mFontSize)
    }

    override fun onFontStyleChoose(position: Int) {
        vibratorAndSound()
        setFontStyle(position)
    }

    // 设置字体
    private fun setFontStyle(position: Int) {
        putInt("font_style_pos", position)
        val style = mStyleList[position]
        putString("font_style", toJson(style))
        applyFont(mTvExampleTitle, style)
        applyFont(mTvExampleContent, style)
        mStyleAdapter.setSelectedPos(position)
    }

    // 应用字体
    private fun applyFont(textView: TextView, fontStyle: FontStyle?) {
        if (fontStyle != null) {
            // A style with an empty path, such as the system entry, gets Typeface.SERIF; otherwise
            // FontHelper loads the font from path. A null style leaves the view unchanged.
            if (!TextUtils.isEmpty(fontStyle.path)) {
                FontHelper.applyFont(textView, fontStyle.path, fontStyle.isOriginal)
            } else {
                textView.typeface = Typeface.SERIF
            }
        }
    }

    override fun initParams(param: MParam) {
        when(param.api) {
            API.FONT_LIST -> {
                // Requests for the FONT_LIST API get a type parameter of font; other APIs are left
                // unchanged.
                param.addParam("type", "font")
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        if (response == null) return
        when(api) {

            else -> {}
        }
    }

}
