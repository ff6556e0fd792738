/*
 * Shows one mood image. setData picks a built-in image by parsed index when type is 0, and
 * otherwise decodes path as an image file.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import emmo.diary.library.util.NumberParser
import emmo.diary.app.R
import emmo.diary.app.util.EmjUtil

class ShareEmjView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private lateinit var mImgEmj: ImageView
    private lateinit var mContext: Context

    init {
        mContext = context
        View.inflate(context, R.layout.share_emj_view, this)
        init()
    }

    private fun init() {
        mImgEmj = findViewById(R.id.share_emj_img_emj)
    }

    fun setData(type: Int, path: String) {
        if (type == 0) {
            // Passes 1 as the third argument, where ShareDiaryView passes the diary's month.
            mImgEmj.setImageResource(EmjUtil.getEmjImgInArray(mContext, NumberParser.parseInt(path), 1))
        } else {
            mImgEmj.setImageBitmap(BitmapFactory.decodeFile(path))
        }
    }
}
