/*
 * Lists the diaries of a single day as emoji images, with one row per Diary. Tapping a row passes
 * its position to a DayMultiDiaryDialog.OnDateDiarySelectListener. Until
 * setOnDateDiarySelectListener is called, that listener is null and taps are ignored. emjType 0
 * picks a built-in image by index and month; any other type loads emjPath as an image file.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.library.util.NumberParser
import emmo.diary.app.R
import emmo.diary.app.dialog.DayMultiDiaryDialog
import emmo.diary.app.model.Diary
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.GlideEngine

import java.io.File
import java.util.Calendar

/**
 * CLASSNAME DateMultiDiaryAdapter
 * FUNCTION 某天日记多条adapter
 */
class DateMultiDiaryAdapter(private val mContext: Context, private val mData: List<Diary>) : RecyclerView.Adapter<DateMultiDiaryAdapter.MyHolder>() {

    private var mListener: DayMultiDiaryDialog.OnDateDiarySelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_date_multi_diary, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        holder.itemView.setOnClickListener {
            mListener?.onDateDiarySelect(position)
        }
    }

    fun setOnDateDiarySelectListener(listener: DayMultiDiaryDialog.OnDateDiarySelectListener) {
        mListener = listener
    }

    inner class MyHolder(item: View) : RecyclerView.ViewHolder(item) {
        var imgEmj: ImageView = item.findViewById(R.id.item_date_multi_diary_img_emj)

        fun setContent(item: Diary) {
            // For type 0, emjPath holds a numeric index as text; the month from Calendar.MONTH is
            // zero-based, so a January date passes 0.
            if (item.emjType == 0) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = item.date
                val m = calendar[Calendar.MONTH]
                val imgId = EmjUtil.getEmjImgInArray(mContext, NumberParser.parseInt(item.emjPath.toString()), m)
                imgEmj.setImageResource(imgId)
            } else {
                // Every nonzero emjType treats emjPath as a file path on the device.
                GlideEngine.getInstance().loadPhoto2(mContext, File(item.emjPath), imgEmj)
            }
        }
    }
}
