/*
 * Shows a list of Ins entries as cards in a RecyclerView and reports taps to an optional listener.
 * Each bind first fills the holder from its entry (picture or video thumbnail, or audio length,
 * plus the diary date and a coloured label), then sizes the card, its content area, square picture
 * box and label from the display width and a column count, so cards scale with the screen. The
 * list passed in is kept as given and read by position. The listener can be set at any time, since
 * it is looked up only when a tap happens.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.LabelColor
import emmo.diary.app.model.Ins
import emmo.diary.app.util.AudioUtils
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.GlideEngine

import java.io.File

class InsAdapter(context: Context, data: List<Ins>) :
    RecyclerView.Adapter<InsAdapter.MyHolder>() {

    /**
     * Null until set; taps are then ignored.
     */
    private var mListener: OnInsItemClickListener? = null
    private val mContext: Context = context
    private val mData: List<Ins> = data

    interface OnInsItemClickListener {
        fun onInsItemClick(ins: Ins)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_ins, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(position)

        //根据设备宽度确定item宽度
        //309/363 原型图宽高，383/309原型图宽比
        //3/10 原型图间距距离
        //40 原型图标签高度
        val itemColumnCnt = mContext.resources.getInteger(R.integer.ins_column_cnt)
        val itemMargin_big = mContext.resources.getDimensionPixelSize(R.dimen.x10)
        val itemMargin_small = mContext.resources.getDimensionPixelSize(R.dimen.x3)
        // Example with a 1080 px display, 2 columns and x10 = 20 px: itemWidth = (1080 - 20*2*4)/2
        // = 460, contentHeight = 363*460/309 = 540, labelHeight = 460/309*40 = 59 and itemHeight =
        // 383*460/309 = 570.
        val itemWidth =
            (F.mDisplayWidth - itemMargin_big * 2 * (itemColumnCnt + 2)) / itemColumnCnt
        val contentWidth = itemWidth
        // The ratios are worked in double and cut off by toInt, so heights can fall up to a pixel
        // short of the exact proportion.
        val contentHeight = (363.0 * (contentWidth / 309.0)).toInt()
        val labelHeight = (contentWidth / 309.0 * 40.0).toInt()
        val labelWidth = labelHeight
        val itemHeight = (383.0 * (contentWidth / 309.0)).toInt()

        //item
        holder.itemView.layoutParams = RelativeLayout.LayoutParams(itemWidth, itemHeight).apply {
            setMargins(
                itemMargin_big,
                itemMargin_small,
                itemMargin_big,
                //最后一个item底部留出更大的间距
                if (position == itemCount - 1) {
                    mContext.resources.getDimensionPixelSize(R.dimen.y160)
                } else {
                    itemMargin_small
                }
            )
        }

        //item-content
        holder.llContent.layoutParams = RelativeLayout.LayoutParams(contentWidth, contentHeight).apply {
            // The top margin is the label height divided by 2.5, which is 23 px in the example
            // above, so the content starts below the top of the label.
            setMargins(0, (labelHeight / 2.5).toInt(), 0, 0)
        }

        //item-content-pic
        val picLen = contentWidth - mContext.resources.getDimensionPixelSize(R.dimen.x18) * 2
        holder.rlImg.layoutParams = FrameLayout.LayoutParams(picLen, picLen)

        //item-label
        holder.topAttach.layoutParams = RelativeLayout.LayoutParams(labelWidth, labelHeight).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }

        holder.itemView.setOnClickListener {
            mListener?.onInsItemClick(mData[position])
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llContent: View = itemView.findViewById(R.id.item_ins_ll_content)

        var rlImg: View = itemView.findViewById(R.id.item_ins_rl_img)
        var rlAudio: View = itemView.findViewById(R.id.item_ins_rl_audio)

        var imgPic: ImageView = itemView.findViewById(R.id.item_ins_img_pic)
        var imgVideoPlay: ImageView = itemView.findViewById(R.id.item_ins_img_video_play)

        //item-label
        var tvDate: TextView = itemView.findViewById(R.id.item_ins_tv_date)
        var topAttach: View = itemView.findViewById(R.id.item_ins_top_attach)
        var tvDuration: TextView = itemView.findViewById(R.id.tv_duration)

        fun setContent(position: Int) {
            val ins = mData[position]

            //图片
            ins.attachAttr?.let {
                // Types 1 and 2 show the picture box, and only type 2 also shows the play icon.
                // Type 3 shows the audio box. INVISIBLE rather than GONE keeps the icon's space in
                // the layout.
                when (it.type) {
                    1, 2 -> {
                        rlImg.visibility = View.VISIBLE
                        rlAudio.visibility = View.GONE

                        imgVideoPlay.visibility =
                            if (it.type == 2) View.VISIBLE else View.INVISIBLE

                        val path = it.path
                        val photoUri = Uri.fromFile(File(path))
                        GlideEngine.getInstance()
                            .loadPhoto(mContext, photoUri, imgPic)
                    }

                    3 -> {
                        rlImg.visibility = View.GONE
                        rlAudio.visibility = View.VISIBLE

                        it.path?.let { path ->
                            val duration = Math.round(AudioUtils.getAudioDurationByPath(path) / 1000.0)
                            val secondsPerMinute = 60L
                            val minutes: Long = duration / secondsPerMinute
                            val seconds: Long = duration % secondsPerMinute

                            tvDuration.text = String.format("%02d:%02d", minutes, seconds)
                        }
                    }

                    else -> {}
                }
            }

            //日期
            ins.diary?.apply {
                tvDate.text = DateUtil.longToString(date, "yyyy.MM.dd")

                (topAttach.background.mutate() as GradientDrawable).setColor(
                    mContext.resources.getColor(
                        LabelColor.values()[titleBgPos].color
                    )
                )
            }
        }
    }

    fun setOnInsItemClickListener(listener: OnInsItemClickListener?) {
        mListener = listener
    }
}
