package emmo.diary.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.Diary
import emmo.diary.app.model.FontStyle
import app.view.thumbnail.SpanClickMovement
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.FontHelper
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp
import emmo.diary.app.util.WeatherUtils
import app.view.thumbnail.FileSpan
import emmo.diary.app.view.DiaryAudioView
import emmo.diary.app.view.DiaryPhotoView
import emmo.diary.app.view.DiaryVideoView
import app.view.thumbnail.PhotoSpan
import app.view.thumbnail.TagSpan
import app.view.thumbnail.VideoSpan
import emmo.diary.app.view.sticker.StickerLayout

import java.util.Calendar

/**
 * mWindowManager is used only to read the default display's metrics when attachment preview views
 * are sized; rows are read from mData by position.
 */
class DiaryAdapter(private var mContext: Context, private var mData: MutableList<Diary>, private var mWindowManager: WindowManager) : RecyclerView.Adapter<DiaryAdapter.MyHolder>() {

    /**
     * Stays null until a listener is assigned; every callback goes through a safe call, so taps
     * before then are dropped.
     */
    var mListener: OnDiaryActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_diary, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The position is captured at bind time, and it is this value that the row, the more button
     * and the span click handlers report.
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position], position)
        holder.itemView.setOnClickListener { mListener?.onDiaryClick(position) }
        holder.llMore.setOnClickListener { mListener?.onMoreClick(position, holder.llMore) }
    }


    // 字体设置
    private fun applyFont(tv: TextView, fontStyle: FontStyle?) {
        // A null style leaves the view's current typeface as it is; a style with an empty path
        // uses the serif typeface instead of loading a file.
        if (fontStyle != null) {
            if (!TextUtils.isEmpty(fontStyle.path)) {
                FontHelper.applyFont(tv, fontStyle.path, fontStyle.isOriginal)
            } else {
                tv.typeface = Typeface.SERIF
            }
        }
    }

    // 代办 SPAN 创建
    private fun generateTodoSpan(isChecked: Boolean): TagSpan {
        val resId: Int
        if (isChecked) {
            resId = R.mipmap.checkbox_1
        } else {
            resId = R.mipmap.checkbox_0
        }
        val d = mContext.resources.getDrawable(resId)
        // Scales the checkbox image by 0.04 times F.mFontSize on each axis. For example, a 50 px
        // wide image with F.mFontSize 20 gives 50 × 0.04 × 20 = 40 px, so the box follows the
        // chosen font size.
        d.setBounds(0, 0, ((d.intrinsicWidth * 0.04) * F.mFontSize).toInt(), ((d.intrinsicHeight * 0.04) * F.mFontSize).toInt())
        val span = TagSpan(d);
        span.checked = isChecked
        return span;
    }

    // 图片 SPAN 创建
    private fun generatePhotoSpan(imgPath: String, imgUrl: String): PhotoSpan {
        val imgView = DiaryPhotoView(mContext, imgPath)
        val dm = DisplayMetrics()
        mWindowManager.getDefaultDisplay().getMetrics(dm)
        // The view is first laid out and measured against the full screen (exact width, height at
        // most the screen). It is then laid out again to the fixed x309 by x363 box before
        // createBitmap is called, so that box sets the final bounds.
        imgView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        imgView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        imgView.layout(0, 0, imgView.resources.getDimensionPixelSize(R.dimen.x309), imgView.resources.getDimensionPixelSize(R.dimen.x363))
        imgView.isDrawingCacheEnabled = true
        imgView.drawingCacheQuality = android.view.View.DRAWING_CACHE_QUALITY_HIGH
        return PhotoSpan(mContext, imgView.createBitmap())
    }

    // 视频 SPAN 创建
    private fun generateVideoSpan(videoPath: String): VideoSpan {
        // Follows the same sizing sequence as generatePhotoSpan and ends in the same x309 by x363
        // box.
        val videoView = DiaryVideoView(mContext, videoPath)
        val dm = DisplayMetrics()
        mWindowManager.getDefaultDisplay().getMetrics(dm)
        videoView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        videoView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        videoView.layout(0, 0, videoView.resources.getDimensionPixelSize(R.dimen.x309), videoView.resources.getDimensionPixelSize(R.dimen.x363))
        videoView.isDrawingCacheEnabled = true
        videoView.drawingCacheQuality = android.view.View.DRAWING_CACHE_QUALITY_HIGH
        return VideoSpan(mContext, videoView.createBitmap())
    }

    // 音频 SPAN 创建
    private fun generateAudioSpan(audioPath: String): FileSpan {
        val audioView = DiaryAudioView(mContext, audioPath)
        val dm = DisplayMetrics()
        mWindowManager.getDefaultDisplay().getMetrics(dm)
        audioView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        audioView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        // Unlike the photo and video previews, the final box here is the shorter x309 by y60.
        audioView.layout(0, 0, audioView.resources.getDimensionPixelSize(R.dimen.x309), audioView.resources.getDimensionPixelSize(R.dimen.y60))
        audioView.isDrawingCacheEnabled = true
        audioView.drawingCacheQuality = android.view.View.DRAWING_CACHE_QUALITY_HIGH
        val audioSpan = FileSpan(mContext, audioView.createBitmap(), 2)
        // The path is kept on the span, so the file it stands for travels with the text.
        audioSpan.path = audioPath
        return audioSpan
    }

    // 通用震动声音管理
    fun vibratorAndSound() {
        if (F.mSetVibrate) {
            VibrateHelp.vSimple(mContext, 38)
        }
        if (F.mSetSound) {
            SoundPoolUtil.getInstance(mContext).play(2)
        }
    }

    /**
     * Declared inner so binding can reach the adapter's context, listener and span builders. View
     * references are looked up once in the constructor and reused on every rebind.
     */
    inner class MyHolder : RecyclerView.ViewHolder {

        var stickerLayout: StickerLayout
        var rlContent: View
        var tvWeek: TextView
        var tvDate: TextView
        var imvWeather: ImageView
        var imgEmj: ImageView
        var tvTitle: TextView
        var llContent: LinearLayout
        var tvContent: TextView
        var llMore: View

        constructor(itemView: View) : super(itemView) {
            stickerLayout = itemView.findViewById<StickerLayout>(R.id.stickerLayout)
            rlContent = itemView.findViewById<View>(R.id.item_diary_rl_content)
            tvWeek = itemView.findViewById<TextView>(R.id.item_diary_tv_week)
            tvDate = itemView.findViewById<TextView>(R.id.item_diary_tv_date)
            imvWeather = itemView.findViewById<ImageView>(R.id.imv_weather)
            imgEmj = itemView.findViewById<ImageView>(R.id.item_diary_img_emj)
            tvTitle = itemView.findViewById<TextView>(R.id.item_diary_tv_title)
            llContent = itemView.findViewById<LinearLayout>(R.id.item_diary_ll_content)
            tvContent = itemView.findViewById<TextView>(R.id.item_diary_tv_content)
            llMore = itemView.findViewById<View>(R.id.item_diary_ll_more)
        }

        fun setContent(item: Diary, position: Int) {
            // 背景颜色
            val gd = rlContent.background as GradientDrawable
            // The stroke is reapplied on every bind, so a new F.mStrokeColor shows up as rows are
            // rebound.
            gd.setStroke(mContext.resources.getDimensionPixelSize(R.dimen.x3), F.mStrokeColor)
            // 日期
            val cal = Calendar.getInstance()
            // The calendar is used only to pass the zero-based month (January is 0) to EmjUtil.
            cal.timeInMillis = item.date
            tvWeek.text = DateUtil.longToString(item.date, "E.")
            tvDate.text = DateUtil.longToString(item.date, "MM.dd")
            // 左侧列表图片特殊处理
            if (item.emjType == 0) {
                // emjType 0 picks a built-in image by number and month. The string template turns
                // a null emjPath into the text "null" before it is parsed.
                imgEmj.setImageResource(EmjUtil.getEmjImgInArray(mContext, NumberParser.parseInt("${item.emjPath}"), cal.get(Calendar.MONTH)))
            } else {
                // Any other emjType loads emjPath from storage. A transparent placeholder shows
                // while loading, and img_kx shows when the path is empty or loading fails.
                val options = DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.img_transparent).showImageForEmptyUri(R.mipmap.img_kx).showImageOnFail(R.mipmap.img_kx).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build()
                ImageLoaderUtil.displayFromSDCard(item.emjPath, imgEmj, options)
            }
            // 标签
            tvTitle.text = item.title
            // Looks up the label background at titleBgPos in the label_bg array, falls back to
            // label_3_ when that entry holds no resource, and recycles the TypedArray right after
            // reading.
            tvTitle.setBackgroundResource(mContext.resources.obtainTypedArray(R.array.label_bg).let { ta -> ta.getResourceId(item.titleBgPos, R.mipmap.label_3_).also { ta.recycle() } })
            // 天气
            imvWeather.setImageResource(WeatherUtils.findWeatherByType(item.weather).src)
            // 贴纸
            stickerLayout.reset()
            // The layout is reset just above because holders are reused. Without that reset, a
            // diary with no stickers could show the stickers of an earlier row.
            if (!TextUtils.isEmpty(item.sticker)) {
                stickerLayout.restore(item.sticker)
                stickerLayout.setViewMode()
            }

            // 对齐方式
            llContent.gravity = if (item.align === 1) Gravity.LEFT else Gravity.CENTER
            // align 1 left-aligns; every other value, including 0, centers both the container and
            // the text.
            tvContent.gravity = if (item.align === 1) Gravity.LEFT else Gravity.CENTER

            // 内容
            val fchars = item.content
            // All spans below go on this one builder. Ranges come from the diary's attribute lists
            // and must fall inside the content length, or setSpan throws.
            val sp = SpannableStringBuilder(fchars)
            // 前景色
            val foAttrs = item.foregroundAttrList
            if (foAttrs != null) {
                for (foAttr in foAttrs) {
                    // Color.parseColor throws on a string it cannot parse, so a single bad color
                    // stops the whole bind.
                    sp.setSpan(ForegroundColorSpan(Color.parseColor(foAttr.color)), foAttr.start, foAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // 待办
            val checkboxAttList = item.todoAttrList
            var todoClick: ClickableSpan
            if (checkboxAttList != null) {
                for (checkAttr in checkboxAttList) {
                    var imgSpan: TagSpan = generateTodoSpan(checkAttr.isChecked!!)
                    sp.setSpan(imgSpan, checkAttr.start, checkAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    todoClick = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            vibratorAndSound()
                            checkAttr.isChecked = !checkAttr.isChecked!!
                            // The handler removes the span held in imgSpan and stores the new one
                            // back into the same captured variable, so each later tap removes the
                            // image currently shown. Keeping the first span instead would leave
                            // old images stacked under new ones.
                            sp.removeSpan(imgSpan)
                            imgSpan = generateTodoSpan(checkAttr.isChecked!!)
                            sp.setSpan(imgSpan, checkAttr.start, checkAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tvContent.movementMethod = SpanClickMovement.instance.value
                            // Assigning the same builder again makes the TextView pick up the
                            // swapped span.
                            tvContent.text = sp
                            // 更新 content
                            val diary = item.apply { todoAttr = F.toJson(checkboxAttList) }
                            Diary.addOrUpdate(diary)
                        }
                    }
                    // The clickable span covers the same range as the checkbox image, so a tap on
                    // the box runs the toggle.
                    sp.setSpan(todoClick, checkAttr.start, checkAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // 附件
            val attAttrList = item.attachAttrList
            var attClick: ClickableSpan?
            if (attAttrList != null) {
                for (attAttr in attAttrList) {
                    // Any type other than 1, 2 or 3 gets no span, so its range stays plain text.
                    if (attAttr.type === 1) {// 图片
                        val imgSpan = generatePhotoSpan("${attAttr.path}", "" + attAttr.remoteUrl)
                        attClick = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // The listener receives the local path, not remoteUrl, as curUrl.
                                // A missing path arrives as the text "null".
                                mListener?.onDiaryPhotoView(position, "${attAttr.path}")
                            }
                        }
                        sp.setSpan(imgSpan, attAttr.start, attAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        sp.setSpan(attClick, attAttr.start, attAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else if (attAttr.type === 2) {// 视频
                        val videoSpan = generateVideoSpan("${attAttr.path}")
                        attClick = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                mListener?.onDiaryVideoView(position)
                            }
                        }
                        sp.setSpan(videoSpan, attAttr.start, attAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        sp.setSpan(attClick, attAttr.start, attAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else if (attAttr.type === 3) {// 音频
                        val audioSpan = generateAudioSpan("${attAttr.path}")
                        attClick = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Unlike the photo and video handlers, this one reports nothing
                                // when the path is null.
                                attAttr.path?.let { mListener?.onDiaryAudioView(position, it) }
                            }
                        }
                        sp.setSpan(audioSpan, attAttr.start, attAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        sp.setSpan(attClick, attAttr.start, attAttr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            // 支持点击（用于代办、图片等点击）
            tvContent.movementMethod = SpanClickMovement.instance.value
            tvContent.text = sp
            // Setting a movement method on a TextView turns focusable, clickable and
            // long-clickable back on, so these three calls must stay after that assignment.
            tvContent.setFocusable(false)
            tvContent.setClickable(false)
            tvContent.setLongClickable(false)

            // 字体设置
            val fontStyleStr = F.getString("font_style", "")
            // Fonts are changed only when a font_style preference is stored. It is parsed once per
            // bind and applied to the week, date, label and content views.
            if (!TextUtils.isEmpty(fontStyleStr)) {
                val fontStyle: FontStyle = F.fromJson(fontStyleStr, FontStyle::class.java)
                applyFont(tvWeek, fontStyle) // 星期
                applyFont(tvDate, fontStyle) // 年月日
                applyFont(tvTitle, fontStyle) // 标签
                applyFont(tvContent, fontStyle) // 内容
            }

            // 字体大小
            val textSize = FontHelper.getDimenSizeByFontSize(mContext, F.mFontSize)
            // getDimenSizeByFontSize yields pixels, so the size is set in raw px to avoid a second
            // scaling.
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

    }

    /**
     * Every callback carries the bound position. Only photo and audio also pass a path, and
     * onMoreClick passes the llMore view that was tapped.
     */
    interface OnDiaryActionListener {
        fun onDiaryPhotoView(position: Int, curUrl: String)
        fun onDiaryVideoView(position: Int)
        fun onDiaryAudioView(position: Int, path: String)
        fun onMoreClick(position: Int, view: View)
        fun onDiaryClick(position: Int)
    }

    // 设置监听
    fun setOnDiaryActionListener(listener: OnDiaryActionListener) {
        // Has the same effect as assigning mListener directly; a later call replaces the earlier
        // listener.
        mListener = listener
    }


}
