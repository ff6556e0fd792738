/*
 * Feeds a Banner one full-size, fit-centred ImageView per Diary, showing either a built-in emoji
 * chosen by index and month or a picture file loaded through GlideEngine. onCreateHolder stores
 * the parent's context, and onBindView uses it, so a holder must be created before any bind.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter

import emmo.diary.library.util.NumberParser
import emmo.diary.app.model.Diary
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.GlideEngine

import java.io.File
import java.util.Calendar

class DiaryEmjAdapter(imageUrls: List<Diary>) : BannerAdapter<Diary, DiaryEmjAdapter.ImageHolder>(imageUrls) {

    /**
     * Set only in onCreateHolder; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    override fun onCreateHolder(parent: ViewGroup?,
                                viewType: Int): ImageHolder {
        mContext = parent!!.context
        val imageView = ImageView(parent.context)
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder,
                            data: Diary?,
                            position: Int,
                            size: Int) {
        // A null diary binds nothing, so the holder keeps whatever image it showed before.
        data?.run {
            val c = Calendar.getInstance()
            c.setTimeInMillis(date)
            // Calendar.MONTH is zero-based, so a date in March gives 2, which is passed to EmjUtil
            // with the emoji index.
            val month = c.get(Calendar.MONTH)
            // type 0: built-in emoji resource, otherwise a picture file
            if (emjType == 0) {
                holder.imageView.setImageResource(EmjUtil.getEmjImgInArray(
                        mContext,
                        NumberParser.parseInt(emjPath.toString()),
                        month
                ))
            } else {
                GlideEngine.getInstance().loadPhoto2(
                        mContext,
                        File(emjPath),
                        holder.imageView
                )
            }
        }
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder only creates ImageView holders.
         */
        var imageView: ImageView = view as ImageView
    }
}
