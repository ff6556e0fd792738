/*
 * Shows a grid of emoji entries for management: each Emj gets a square image sized from the screen
 * width, a colour strip chosen by its type, its description and a theme-darkened background. Taps
 * go to the listener set through setOnEmjManageListener. Long presses play feedback and start a
 * drag on the supplied ItemTouchHelper. Type 0 emoji come from built-in resources by index, and
 * other types load from a file path through ImageLoaderUtil.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp

/**
 * This adapter never changes mData, so any reordering after a drag has to be applied to the list
 * by the code driving mItemTouchHelper.
 */
class EmjManageAdapter(context: Context,
                       private val mData: List<Emj>,
                       private val mItemTouchHelper: ItemTouchHelper) : RecyclerView.Adapter<EmjManageAdapter.MyHolder>() {

    private val mContext: Context = context
    /**
     * Stays null until setOnEmjManageListener is called, and taps before then are ignored through
     * the safe call.
     */
    private var mListener: OnEmjManageListener? = null

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_emj_manage, parent, false))
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder,
                                  position: Int) {
        val item = mData[position]
        holder.setContent(item)
        val column = mContext.resources.getInteger(R.integer.search_emj_column_cnt)
        // For example, with x80 at 80 px, 4 columns and F.mDisplayWidth 1080: (1080 - 320)/4 = 190
        // px per side.
        val itemW = (F.mDisplayWidth - mContext.resources.
            getDimensionPixelSize(R.dimen.x80) * column) / column
        val params = LinearLayout.LayoutParams(itemW, itemW)
        params.setMargins(0, mContext.resources.getDimensionPixelSize(R.dimen.y8), 0, 0)
        params.gravity = Gravity.CENTER_HORIZONTAL
        holder.imgEmj.layoutParams = params

        holder.itemView.setOnClickListener {
            mListener?.onEmjManageClick(item)
        }

        holder.itemView.setOnLongClickListener {
            vibratorAndSound()
            // Starts a drag of this row; the helper must be attached to this RecyclerView for the
            // drag to begin.
            mItemTouchHelper.startDrag(holder)
            // Returning false leaves the long press unconsumed.
            false
        }
    }

    private fun vibratorAndSound() {
        // Each effect runs only when its own F flag is true, so both, one or neither may run.
        if (F.mSetVibrate) VibrateHelp.vSimple(mContext, 38)
        if (F.mSetSound) SoundPoolUtil.getInstance(mContext).play(2)
    }

    fun setOnEmjManageListener(listener: OnEmjManageListener) {
        mListener = listener
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var colorBlock: View = itemView.findViewById(R.id.item_emj_manage_color_block)
        var imgEmj: ImageView = itemView.findViewById(R.id.item_emj_manage_img_emj)
        var tvDesc: TextView = itemView.findViewById(R.id.item_emj_manage_tv_desc)

        fun setContent(emj: Emj) {
            // Types 0 and 1 each get their own colour, and every other type shares the third.
            colorBlock.setBackgroundResource(
                    when (emj.type) {
                        0 -> R.color.emj_tl_color_1
                        1 -> R.color.emj_tl_color_2
                        else -> R.color.emj_tl_color_3
                    })
            itemView.setBackgroundColor(F.mThemeType.darken(0.1f))

            if (emj.type == 0) {
                imgEmj.setImageResource(EmjUtil.getEmjImgInArray(mContext, NumberParser.parseInt(emj.path.toString())))
            } else {
                // The image stays transparent while loading and shows img_kx for an empty path or
                // a failed load. It is cached in memory and on disk, and RGB_565 uses two bytes
                // per pixel instead of four for ARGB_8888.
                ImageLoaderUtil.displayFromSDCard(
                        emj.path,
                        imgEmj,
                        DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.img_transparent)
                                .showImageForEmptyUri(R.mipmap.img_kx)
                                .showImageOnFail(R.mipmap.img_kx)
                                .cacheInMemory(true)
                                .cacheOnDisc(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build()
                )
            }

            tvDesc.text = emj.desc
        }
    }

    /**
     * The single callback, fired with the tapped Emj.
     */
    interface OnEmjManageListener {
        fun onEmjManageClick(emj: Emj)
    }
}
