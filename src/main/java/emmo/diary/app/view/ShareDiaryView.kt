/*
 * Builds a read-only card for one Diary. Construction inflates the layout, applies theme colours
 * and any saved font style, and looks up every view that setData later writes to. setData fills in
 * the date, mood image, title, content and stickers. The content is a SpannableStringBuilder that
 * gets colour, checkbox and attachment spans over the diary's stored character ranges. Each
 * attachment becomes a bitmap by measuring and laying out a view off screen. getSvHeight reports
 * the summed child heights once the view has been laid out.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import emmo.diary.library.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.Diary
import emmo.diary.app.model.FontStyle
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.FontHelper
import emmo.diary.app.util.WeatherUtils
import emmo.diary.app.view.sticker.StickerLayout
import app.view.thumbnail.FileSpan
import app.view.thumbnail.PhotoSpan
import app.view.thumbnail.TagSpan
import app.view.thumbnail.VideoSpan

import java.util.Calendar

class ShareDiaryView(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private lateinit var tvWeek: TextView
    private lateinit var tvDate: TextView
    private lateinit var imgEmj: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var imvWeather: ImageView
    private lateinit var rlContent: View
    private lateinit var stickerLayout: StickerLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mContext: Context

    init {
        mContext = context
        View.inflate(context, R.layout.share_diary_view, this)
        init()
    }

    private fun init() {
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        setBackgroundColor(F.mThemeType.bgColor)
        rlContent = findViewById(R.id.share_diary_rl_content)
        // The layout must give this view a GradientDrawable background, or the cast throws
        // ClassCastException; the stroke is set on that drawable with the x3 width and
        // F.mStrokeColor.
        val drawable: GradientDrawable = rlContent.getBackground() as GradientDrawable
        drawable.setStroke(resources.getDimensionPixelSize(R.dimen.x3), F.mStrokeColor)
        tvWeek = findViewById(R.id.share_diary_tv_week)
        tvDate = findViewById(R.id.share_diary_tv_date)
        imgEmj = findViewById(R.id.share_diary_img_emj)
        tvTitle = findViewById(R.id.share_diary_tv_title)
        tvContent = findViewById(R.id.share_diary_tv_content)
        imvWeather = findViewById(R.id.imv_weather)
        stickerLayout = findViewById(R.id.stickerLayout)
        // An empty stored style, which is the default, leaves all four text views with their
        // layout typeface; otherwise the JSON is parsed once and applied to each of them.
        val fontStyleJson: String = F.getString("font_style", "")
        if (!TextUtils.isEmpty(fontStyleJson)) {
            val fontStyle: FontStyle = F.fromJson(fontStyleJson, FontStyle::class.java)
            applyFont(tvWeek, fontStyle)
            applyFont(tvDate, fontStyle)
            applyFont(tvTitle, fontStyle)
            applyFont(tvContent, fontStyle)
        }
    }

    /**
     * Child heights stay 0 until layout has run, so call this after layout; as a side effect, each
     * child's background is repainted with the theme colour.
     */
    fun getSvHeight(): Int {
        var height: Int = 0
        for (i in 0 until childCount) {
            height += getChildAt(i).height
            getChildAt(i).setBackgroundColor(F.mThemeType.bgColor)
        }
        return height
    }

    fun setData(diary: Diary, windowManager: WindowManager) {
        val now: Calendar = Calendar.getInstance()
        now.setTimeInMillis(diary.date)
        val week: String = DateUtil.longToString(diary.date, "E.")
        val date: String = DateUtil.longToString(diary.date, "MM.dd")
        tvWeek.setText(week)
        tvDate.setText(date)
        // For emjType 0, emjPath holds a number used as an index into the built-in set, chosen
        // together with the zero-based Calendar.MONTH (March gives 2). Any other type treats
        // emjPath as an image file; a file that fails to decode gives a null bitmap, which clears
        // the image.
        if (diary.emjType == 0) {
            val month: Int = now.get(Calendar.MONTH)
            imgEmj.setImageResource(EmjUtil.getEmjImgInArray(mContext, NumberParser.parseInt(diary.emjPath.toString()), month))
        } else {
            imgEmj.setImageBitmap(BitmapFactory.decodeFile(diary.emjPath))
        }
        tvTitle.setText(diary.title)
        // titleBgPos indexes the label_bg typed array, with label_3_ as the fallback when that
        // entry has no resource id; the id is read before recycle() hands the array back.
        tvTitle.setBackgroundResource(mContext.resources.obtainTypedArray(R.array.label_bg).let { ta -> ta.getResourceId(diary.titleBgPos, R.mipmap.label_3_).also { ta.recycle() } })

        // Only align 1 is left-aligned; every other value, 0 included, centres the text.
        tvContent.gravity=if (diary.align == 1) Gravity.LEFT else Gravity.CENTER
        val ssb: SpannableStringBuilder = SpannableStringBuilder(diary.content)
        // Each span range must lie inside diary.content or setSpan throws
        // IndexOutOfBoundsException, and each colour must be a string Color.parseColor accepts,
        // such as "#FF0000".
        if (diary.foregroundAttrList != null && !diary.foregroundAttrList!!.isEmpty()) {
            for (foregroundAttr in diary.foregroundAttrList!!) {
                ssb.setSpan(ForegroundColorSpan(Color.parseColor(foregroundAttr.color)), foregroundAttr.start, foregroundAttr.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (!diary.todoAttrList.isNullOrEmpty()) {
            for (todoAttr in diary.todoAttrList!!) {
                ssb.setSpan(generateTodoSpan(todoAttr.isChecked), todoAttr.start, todoAttr.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Type 1 becomes a photo span, 2 a video span and 3 an audio FileSpan; any other type is
        // skipped, and its range shows as plain text.
        if (!diary.attachAttrList.isNullOrEmpty()) {
            for (attachAttr in diary.attachAttrList!!) {
                if (attachAttr.type == 1) {
                    ssb.setSpan(generatePhotoSpan(attachAttr.path.toString(), windowManager), attachAttr.start, attachAttr.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (attachAttr.type == 2) {
                    ssb.setSpan(generateVideoSpan(attachAttr.path.toString(), windowManager), attachAttr.start, attachAttr.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (attachAttr.type == 3) {
                    ssb.setSpan(generateAudioSpan(attachAttr.path.toString(), windowManager), attachAttr.start, attachAttr.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        tvContent.text=ssb
        imvWeather.setImageResource(WeatherUtils.findWeatherByType(diary.weather).src)
        // Only non-empty sticker data is restored and switched to view mode; otherwise the sticker
        // layout is left untouched.
        if (!TextUtils.isEmpty(diary.sticker)) {
            stickerLayout.restore(diary.sticker)
            stickerLayout.viewMode = true
        }
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontHelper.getDimenSizeByFontSize(mContext, F.mFontSize))
    }

    /**
     * The size scales as intrinsic size × 0.04 × F.mFontSize, so a 50 px checkbox is drawn 50 px
     * wide at font size 25 and 40 px wide at size 20; the checked state is also stored on the
     * TagSpan.
     */
    private fun generateTodoSpan(isChecked: Boolean): TagSpan {
        val drawable: Drawable
        if (isChecked) {
            drawable = mContext.resources.getDrawable(R.mipmap.checkbox_1)
        } else {
            drawable = mContext.resources.getDrawable(R.mipmap.checkbox_0)
        }
        // Checkbox size scales with the configured font size
        drawable.setBounds(0, 0, (drawable.intrinsicWidth * 0.04 * F.mFontSize).toInt(), (drawable.intrinsicHeight * 0.04 * F.mFontSize).toInt())
        val todoSpan = TagSpan(drawable)
        todoSpan.checked = isChecked
        return todoSpan
    }

    /**
     * The view is measured at exactly the display width, with its height capped at the display
     * height, and is then laid out to the fixed x309 by x363 size. The bitmap from createBitmap,
     * made with high drawing-cache quality, is wrapped in a PhotoSpan.
     */
    private fun generatePhotoSpan(path: String, windowManager: WindowManager): PhotoSpan {
        val diaryPhotoView: DiaryPhotoView = DiaryPhotoView(mContext, path)
        val dm: DisplayMetrics = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(dm)
        diaryPhotoView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        diaryPhotoView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        diaryPhotoView.layout(0, 0, diaryPhotoView.getResources().getDimensionPixelSize(R.dimen.x309), diaryPhotoView.getResources().getDimensionPixelSize(R.dimen.x363))
        diaryPhotoView.setDrawingCacheEnabled(true)
        diaryPhotoView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH)
        return PhotoSpan(mContext, diaryPhotoView.createBitmap())
    }

    /**
     * This follows the photo procedure with the shorter y60 height, and it keeps the path on the
     * FileSpan as well as the bitmap.
     */
    private fun generateAudioSpan(path: String, windowManager: WindowManager): FileSpan {
        val diaryAudioView: DiaryAudioView = DiaryAudioView(mContext, path)
        val dm: DisplayMetrics = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(dm)
        diaryAudioView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        diaryAudioView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        diaryAudioView.layout(0, 0, diaryAudioView.getResources().getDimensionPixelSize(R.dimen.x309), diaryAudioView.getResources().getDimensionPixelSize(R.dimen.y60))
        diaryAudioView.setDrawingCacheEnabled(true)
        diaryAudioView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH)
        val audioSpan = FileSpan(mContext, diaryAudioView.createBitmap())
        audioSpan.path = path
        return audioSpan
    }

    private fun generateVideoSpan(path: String, windowManager: WindowManager): VideoSpan {
        val diaryVideoView: DiaryVideoView = DiaryVideoView(mContext, path)
        val dm: DisplayMetrics = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(dm)
        diaryVideoView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        diaryVideoView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        diaryVideoView.layout(0, 0, diaryVideoView.getResources().getDimensionPixelSize(R.dimen.x309), diaryVideoView.getResources().getDimensionPixelSize(R.dimen.x363))
        diaryVideoView.setDrawingCacheEnabled(true)
        diaryVideoView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH)
        return VideoSpan(mContext, diaryVideoView.createBitmap())
    }

    /**
     * A null style changes nothing; a style without a font path falls back to SERIF, and otherwise
     * FontHelper loads the font from the path along with the isOriginal flag.
     */
    private fun applyFont(textView: TextView, fontStyle: FontStyle?) {
        if (fontStyle != null) {
            if (!TextUtils.isEmpty(fontStyle.path)) {
                FontHelper.applyFont(textView, fontStyle.path, fontStyle.isOriginal)
            } else {
                textView.setTypeface(Typeface.SERIF)
            }
        }
    }
}
